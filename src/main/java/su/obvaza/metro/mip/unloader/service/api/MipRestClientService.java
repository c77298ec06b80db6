/*
 * Sends one RequestDto and returns the ResponseDto that comes back for it.
 */
package su.obvaza.metro.mip.unloader.service.api;

import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.ResponseDto;

public interface MipRestClientService {
    public ResponseDto send(RequestDto request);
}
