package su.obvaza.metro.mip.unloader.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withNoContent;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.client.ResponseActions;
import org.springframework.web.client.RestTemplate;

import su.obvaza.metro.mip.unloader.config.MipServerConfig;
import su.obvaza.metro.mip.unloader.db.dao.Status5xxAndNotJsonBodyResponseDao;
import su.obvaza.metro.mip.unloader.db.repository.Status5xxAndNotJsonBodyResponseRepository;
import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.dto.ResponseDto;
import su.obvaza.metro.mip.unloader.service.api.MipAuthenticationTokenService;
import su.obvaza.metro.mip.unloader.service.api.RequestAuditService;

class MipRestClientServiceImplTest {
    private static final String ANSWER = "{\"DANA\": \"ok\", \"MMS-ST\": \"u-1\"}";

    private final RestTemplate restTemplate = new RestTemplate();
    private final MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).build();
    private final MipAuthenticationTokenService tokenService = mock(MipAuthenticationTokenService.class);
    private final RequestAuditService requestAuditService = mock(RequestAuditService.class);
    private final Status5xxAndNotJsonBodyResponseRepository errorRepository = mock(Status5xxAndNotJsonBodyResponseRepository.class);
    private final MipRestClientServiceImpl client = new MipRestClientServiceImpl(new MipServerConfig("http://mip.local/api/", "/upload", 0),
            tokenService, restTemplate, requestAuditService, errorRepository);
    private final RequestDto request = new RequestDto(RequestDto.MsbHeader.builder().uuid("u-1").build(), "payload");

    private ResponseActions expectPut() {
        return server.expect(requestTo("http://mip.local/upload")).andExpect(method(HttpMethod.PUT));
    }

    @Test
    void sendsWithBearerTokenAndAuditsTheAnswer() {
        when(tokenService.get()).thenReturn("tok");
        expectPut().andExpect(header("Authorization", "Bearer tok"))
                .andExpect(jsonPath("$.msbHeader.UUID").value("u-1"))
                .andExpect(jsonPath("$.payload").value("payload"))
                .andRespond(withSuccess(ANSWER, MediaType.APPLICATION_JSON));

        var response = client.send(request);

        assertEquals(new ResponseDto("ok", null, "u-1", null, null, null, null), response);
        verify(requestAuditService).save(request, response);
        server.verify();
    }

    @Test
    void rejectedTokenIsDroppedAndTheRequestResent() {
        when(tokenService.get()).thenReturn("old", "older", "new");
        expectPut().andExpect(header("Authorization", "Bearer old")).andRespond(withStatus(HttpStatus.UNAUTHORIZED));
        expectPut().andExpect(header("Authorization", "Bearer older")).andRespond(withStatus(HttpStatus.FORBIDDEN));
        expectPut().andExpect(header("Authorization", "Bearer new")).andRespond(withSuccess(ANSWER, MediaType.APPLICATION_JSON));

        client.send(request);

        verify(tokenService, times(2)).invalidate();
        server.verify();
    }

    @Test
    void acceptedRequestWithoutBodyIsAuditedAndNotResent() {
        when(tokenService.get()).thenReturn("tok");
        expectPut().andRespond(withNoContent());

        assertNull(client.send(request));

        verify(requestAuditService).save(request, null);
        server.verify();
    }

    @Test
    void serverErrorWithoutJsonBodyIsStoredAndNotResent() {
        when(tokenService.get()).thenReturn("tok");
        expectPut().andRespond(withStatus(HttpStatus.BAD_GATEWAY).body("503 Service Unavailable"));

        assertNull(client.send(request));

        verify(errorRepository).save(new Status5xxAndNotJsonBodyResponseDao("502 BAD_GATEWAY", "503 Service Unavailable", request));
        verify(requestAuditService, never()).save(any(), any());
        server.verify();
    }

    @Test
    void otherFailuresAreRetried() {
        when(tokenService.get()).thenReturn("tok");
        expectPut().andRespond(withStatus(HttpStatus.INTERNAL_SERVER_ERROR).body("{\"error\": \"busy\"}"));
        expectPut().andRespond(withStatus(HttpStatus.BAD_REQUEST));
        expectPut().andRespond(withSuccess(ANSWER, MediaType.APPLICATION_JSON));

        client.send(request);

        verify(errorRepository, never()).save(any());
        verify(tokenService, never()).invalidate();
        server.verify();
    }
}
