/*
 * Registers one RestTemplate bean built from a fresh builder, so customizers registered with
 * Spring Boot's auto-configured builder are not applied.
 */
package su.obvaza.metro.mip.unloader.config;

import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplateBuilder().build();
    }

}
