/*
 * Records a request together with the response it received, one pair per call.
 */
package su.obvaza.metro.mip.unloader.service.api;

import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.ResponseDto;

public interface RequestAuditService {
    public void save(RequestDto request, ResponseDto response);
}
