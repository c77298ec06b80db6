/*
 * Stores one response in the responses collection under the request header's UUID, alongside the
 * header's insert timestamp and four keys, so a stored response can be matched back to its
 * request.
 */
package su.obvaza.metro.mip.unloader.db.dao;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.ResponseDto;

@Document("responses")
public record ResponseDao(
        @Id
        String uuid,
        String insertTimestamp,
        String key4,
        String key3,
        String key2,
        String key1,
        ResponseDto responseDto
) {

  public ResponseDao(RequestDto requestDto, ResponseDto responseDto) {
    // Copies header fields in component order; a request whose msbHeader is null fails here with
    // NullPointerException.
    this(
            requestDto.msbHeader().uuid(),
            requestDto.msbHeader().insertTimestamp(),
            requestDto.msbHeader().key4(),
            requestDto.msbHeader().key3(),
            requestDto.msbHeader().key2(),
            requestDto.msbHeader().key1(),
            responseDto);
  }
}
