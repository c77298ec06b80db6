/*
 * Supplies the remote server's base URL and upload endpoint, each overridable by property with a
 * built-in default, plus a retry pause fixed at 1000. Spring fills the fields through the
 * no-argument constructor, while the three-argument one sets the same values directly without
 * property lookup.
 */
package su.obvaza.metro.mip.unloader.config;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MipServerConfig {

    @Value("${mip.base.url:https://api.sandbox.example/}")
    private String baseUrl;

    @Value("${mip.unload.endpoint:/scoinvoice_ru/RUObvazaPOSInvoiceUpload}")
    private String endpoint;

    public String getBaseUrl() {
        return baseUrl;
    }

    @Value("1000")
    private int sleepOnErrorBeforeRetry;

    public String getEndpoint() {
        return endpoint;
    }

    public int getSleepOnErrorBeforeRetry() {
        return sleepOnErrorBeforeRetry;
    }

    public MipServerConfig() {
    }

    public MipServerConfig(final String baseUrl, final String endpoint, final int sleepOnErrorBeforeRetry) {
        this.baseUrl = baseUrl;
        this.endpoint = endpoint;
        this.sleepOnErrorBeforeRetry = sleepOnErrorBeforeRetry;
    }

}
