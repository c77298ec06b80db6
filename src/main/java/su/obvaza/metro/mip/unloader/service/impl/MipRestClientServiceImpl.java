/*
 * Sends a request DTO to the configured server with an HTTP PUT, looping until an answer is
 * handled, and records the outcome. Each pass asks the token service for a bearer token, builds
 * fresh headers and sends. On success it passes the request and reply to the audit service, then
 * returns the body. A 401 or 403 makes the token service invalidate its token, and the loop tries
 * again at once. Other failures sleep for the configured delay and retry. A 5xx whose body is not
 * valid JSON is saved through its own repository and ends the loop.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import java.net.URI;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

import su.obvaza.metro.mip.unloader.config.MipServerConfig;
import su.obvaza.metro.mip.unloader.db.dao.Status5xxAndNotJsonBodyResponseDao;
import su.obvaza.metro.mip.unloader.db.repository.Status5xxAndNotJsonBodyResponseRepository;
import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.ResponseDto;
import su.obvaza.metro.mip.unloader.service.api.MipAuthenticationTokenService;
import su.obvaza.metro.mip.unloader.service.api.MipRestClientService;
import su.obvaza.metro.mip.unloader.service.api.RequestAuditService;
import su.obvaza.metro.mip.unloader.util.JsonUtils;
import su.obvaza.metro.mip.unloader.util.Sleeper;

/**
 * Sends a request with a bearer token and keeps retrying until the server accepts it with a 2xx
 * reply. Only a 5xx reply whose body is not JSON ends the loop early.
 */
@Slf4j
@Service
public class MipRestClientServiceImpl implements MipRestClientService {
    /**
     * The injected collaborators are the only fields besides the URI; send keeps its per-call
     * state in locals.
     */
    private final MipAuthenticationTokenService mipAuthenticationTokenService;
    private final RestTemplate restTemplate;
    private final MipServerConfig mipServerConfig;
    private final RequestAuditService requestAuditService;
    private final Status5xxAndNotJsonBodyResponseRepository status5xxAndNotJsonBodyResponseRepository;

    /**
     * The URI is computed once at construction, so later changes to the base URL or endpoint in
     * the config are not seen.
     */
    private final URI uri;

    @Autowired
    public MipRestClientServiceImpl(
            MipServerConfig mipServerConfig,
            MipAuthenticationTokenService mipAuthenticationTokenService,
            RestTemplate restTemplate,
            RequestAuditService requestAuditService,
            Status5xxAndNotJsonBodyResponseRepository status5xxAndNotJsonBodyResponseRepository) {
        this.mipServerConfig = mipServerConfig;
        this.mipAuthenticationTokenService = mipAuthenticationTokenService;
        this.restTemplate = restTemplate;
        this.requestAuditService = requestAuditService;
        this.status5xxAndNotJsonBodyResponseRepository = status5xxAndNotJsonBodyResponseRepository;

        // Standard URI resolution applies: a base path of /api/ plus endpoint send gives
        // /api/send, but a base path of /api without the trailing slash gives /send.
        this.uri = URI.create(mipServerConfig.getBaseUrl()).resolve(mipServerConfig.getEndpoint());
    }

    /**
     * Send request to MIP server
     */
    @Override
    public ResponseDto send(RequestDto requestDto) {
        // Stays null until a reply body is read; the loop condition and both late returns read it.
        ResponseDto response = null;
        do {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // Headers are rebuilt on every pass, so the token sent is whatever the service returns
            // after any invalidate call on the previous pass.
            headers.setBearerAuth(mipAuthenticationTokenService.get());

            HttpEntity<RequestDto> requestEntity = new HttpEntity<>(requestDto, headers);

            log.trace("Sending request: {}", requestDto);
            try {
                // With RestTemplate's default error handler, a 4xx raises HttpClientErrorException
                // and a 5xx raises HttpServerErrorException, which routes control to the catches
                // below.
                ResponseEntity<ResponseDto> responseEntity = restTemplate.exchange(uri, HttpMethod.PUT, requestEntity, ResponseDto.class);
                log.trace("Mip response: {}", responseEntity);
                // Assigned before auditing. If the audit save throws, the generic catch only
                // sleeps, and the loop still ends because response is set, so the request is not
                // resent. A 2xx reply with an empty body returns null once audited.
                response = responseEntity.getBody();
                this.requestAuditService.save(requestDto, response);
                return response;
            } catch (HttpClientErrorException httpClientErrorException) {
                // Only 401 and 403 lead to invalidate. This branch does not sleep, so the next
                // pass starts immediately.
                if (httpClientErrorException.getStatusCode().value() == HttpStatus.FORBIDDEN.value()
                        || httpClientErrorException.getStatusCode().value() == HttpStatus.UNAUTHORIZED.value()) {
                    log.debug("Access denied, try update token");
                    this.mipAuthenticationTokenService.invalidate();
                } else {
                    log.error("Error when trying to send request: ", httpClientErrorException);
                    // Other 4xx codes, such as 400 or 404, resend the same request, with the same
                    // header uuid, after the configured delay.
                    Sleeper.sleep(mipServerConfig.getSleepOnErrorBeforeRetry());
                }
            } catch (HttpServerErrorException httpServerErrorException) {
                // A 5xx with a JSON body is treated like any other error and retried after the
                // delay.
                if (!JsonUtils.isValidJson(httpServerErrorException.getResponseBodyAsString())) {
                    log.error("Server return not json response body, request will not be resent: ", httpServerErrorException);
                    // The status text, raw body and request are stored in this repository; the
                    // audit service is not called on this path.
                    this.status5xxAndNotJsonBodyResponseRepository.save(new Status5xxAndNotJsonBodyResponseDao(httpServerErrorException.getStatusCode().toString(), httpServerErrorException.getResponseBodyAsString(), requestDto));
                    // Any pass that reaches this point still has a null response, because a
                    // non-null value would already have ended the loop. The caller therefore
                    // receives null.
                    return response;
                }
                log.error("Error when trying to send request: ", httpServerErrorException);
                Sleeper.sleep(mipServerConfig.getSleepOnErrorBeforeRetry());
            } catch (Exception exception) {
                // Catches everything else, including I/O failures, body mapping errors and an
                // exception thrown by the audit save.
                log.error("Error when trying to send request: ", exception);
                Sleeper.sleep(mipServerConfig.getSleepOnErrorBeforeRetry());
            }
        } while (response == null);

        // Reached only when the generic catch ran after response had been set from a non-empty
        // body.
        return response;
    }
}
