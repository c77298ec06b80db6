package su.obvaza.metro.mip.unloader.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

import su.obvaza.metro.mip.unloader.config.OAuth2Config;

class MipAuthenticationTokenServiceImplTest {

    @Test
    void fetchesTokenOnceAndAgainAfterInvalidate() {
        var restTemplate = new RestTemplate();
        var server = MockRestServiceServer.bindTo(restTemplate).build();
        var form = new LinkedMultiValueMap<String, String>();
        form.add("realm_id", "realm");
        form.add("client_id", "client");
        form.add("grant_type", "client_credentials");
        for (var token : new String[] {"first", "second"}) {
            server.expect(ExpectedCount.once(), requestTo("http://auth.local/token"))
                    .andExpect(method(HttpMethod.POST))
                    .andExpect(header("Authorization", "Basic Y2xpZW50OnNlY3JldA=="))
                    .andExpect(content().formData(form))
                    .andRespond(withSuccess("{\"access_token\": \"" + token + "\"}", MediaType.APPLICATION_JSON));
        }
        var tokenService = new MipAuthenticationTokenServiceImpl(
                new OAuth2Config("Y2xpZW50OnNlY3JldA==", "realm", "client", "client_credentials", "http://auth.local/token", 0), restTemplate);

        assertEquals("first", tokenService.get());
        assertEquals("first", tokenService.get());
        tokenService.invalidate();
        assertEquals("second", tokenService.get());
        server.verify();
    }
}
