/*
 * Record for the errors collection keeping the status code and raw response body with the request
 * behind them.
 */
package su.obvaza.metro.mip.unloader.db.dao;

import org.springframework.data.mongodb.core.mapping.Document;

import su.obvaza.metro.mip.unloader.dto.RequestDto;

@Document(collection = "errors")
public record Status5xxAndNotJsonBodyResponseDao(
        String statusCode,
        String responseBody,
        RequestDto requestDto
) {
}
