/*
 * Binds the OAuth2 client credentials, realm, grant type and token endpoint from properties, plus
 * a retry pause fixed at 1000 by a literal. None of the five placeholders has a default, so the
 * context fails to start if any of those properties is missing.
 */
package su.obvaza.metro.mip.unloader.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class OAuth2Config {

    @Value("${oauth2.client.secret}")
    private String clientSecret;
    @Value("${oauth2.realm.id}")
    private String realmId;
    @Value("${oauth2.client.id}")
    private String clientId;
    @Value("${oauth2.grant.type}")
    private String grantType;
    @Value("${oauth2.token.uri}")
    private String uri;

    @Value("1000")
    private int sleepOnErrorBeforeRetry;

    public String getClientSecret() {
        return clientSecret;
    }

    public String getRealmId() {
        return realmId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getGrantType() {
        return grantType;
    }

    public String getUri() {
        return uri;
    }

    public int getSleepOnErrorBeforeRetry() {
        return sleepOnErrorBeforeRetry;
    }


    public OAuth2Config() {
    }

    /**
     * Direct construction sets all six values, including the retry pause, without any property
     * lookup or placeholder resolution.
     */
    public OAuth2Config(final String clientSecret, final String realmId, final String clientId, final String grantType, final String uri, final int sleepOnErrorBeforeRetry) {
        this.clientSecret = clientSecret;
        this.realmId = realmId;
        this.clientId = clientId;
        this.grantType = grantType;
        this.uri = uri;
        this.sleepOnErrorBeforeRetry = sleepOnErrorBeforeRetry;
    }
}
