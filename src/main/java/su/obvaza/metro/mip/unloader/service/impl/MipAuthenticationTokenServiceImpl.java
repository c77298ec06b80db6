/*
 * Obtains an access token by posting a form-encoded request to the configured OAuth2 endpoint,
 * keeps it in the token field, and returns that cached value on later calls until invalidate
 * clears it; the next get then requests a new one. Failed requests are retried after a configured
 * pause, so get blocks until the server answers.
 */
package su.obvaza.metro.mip.unloader.service.impl;

import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;

import lombok.RequiredArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

import su.obvaza.metro.mip.unloader.config.OAuth2Config;
import su.obvaza.metro.mip.unloader.service.api.MipAuthenticationTokenService;
import su.obvaza.metro.mip.unloader.util.Sleeper;

@Service
@RequiredArgsConstructor
public class MipAuthenticationTokenServiceImpl implements MipAuthenticationTokenService {
    private static final Logger log = LoggerFactory.getLogger(MipAuthenticationTokenServiceImpl.class);

    private final OAuth2Config oAuth2Config;
    private final RestTemplate restTemplate;

    private String token = null;

    public String get() {
        if (token == null) {
            final HttpHeaders headers = new HttpHeaders();
            // Spring's single-argument setBasicAuth sends the value after "Basic " as
            // already-encoded credentials, so the configured secret must be in that encoded form.
            headers.setBasicAuth(oAuth2Config.getClientSecret());
            headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);

            final MultiValueMap<String, String> dataUrlencoded = new LinkedMultiValueMap<>();
            dataUrlencoded.add("realm_id", oAuth2Config.getRealmId());
            dataUrlencoded.add("client_id", oAuth2Config.getClientId());
            dataUrlencoded.add("grant_type", oAuth2Config.getGrantType());

            // Built once and reused by every retry.
            final HttpEntity<MultiValueMap<String, String>> request = new HttpEntity<>(dataUrlencoded, headers);

            String response = null;
            do {
                log.debug("Try request new access token");

                try {
                    // Any exception, including an error HTTP status from RestTemplate's default
                    // handler, is logged and followed by a pause; the loop ends once a non-null
                    // body arrives.
                    response = restTemplate.postForObject(oAuth2Config.getUri(), request, String.class);
                } catch (Exception e) {
                    log.error("Failed to request new access token: ", e);
                    Sleeper.sleep(oAuth2Config.getSleepOnErrorBeforeRetry());
                }
            } while (response == null);

            final DocumentContext documentContext = JsonPath.parse(response);
            // With JsonPath's default settings a body lacking access_token throws here, leaving
            // token null so the next get asks again.
            token = documentContext.read("$.access_token");

            log.trace("New access token received successfully");
        }

        return token;
    }

    public void invalidate() {
        // Only clears the cache; the next get performs the request.
        this.token = null;

        log.debug("Access token invalidated");
    }
}
