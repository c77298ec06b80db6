/*
 * Records each successful exchange by wrapping the request and its reply in one ResponseDao and
 * saving it through the repository.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;

import su.obvaza.metro.mip.unloader.db.dao.ResponseDao;
import su.obvaza.metro.mip.unloader.db.repository.ResponseRepository;
import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.ResponseDto;
import su.obvaza.metro.mip.unloader.service.api.RequestAuditService;

@Service
@RequiredArgsConstructor
public class RequestAuditServiceImpl implements RequestAuditService {
    private final ResponseRepository responseRepository;

    @Override
    public void save(RequestDto request, ResponseDto response) {
        ResponseDao responseDao = new ResponseDao(request, response);
        responseRepository.save(responseDao);
    }
}
