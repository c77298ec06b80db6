package su.obvaza.metro.mip.unloader;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.mockito.Mockito.verify;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.bean.override.mockito.MockitoBean;

import su.obvaza.metro.mip.unloader.app.SalesUnloader;
import su.obvaza.metro.mip.unloader.service.api.DataProviderService;
import su.obvaza.metro.mip.unloader.service.impl.DataProviderServiceKafkaImpl;

@SpringBootTest(properties = {
        "oauth2.client.secret=c2VjcmV0", "oauth2.realm.id=realm", "oauth2.client.id=client",
        "oauth2.grant.type=client_credentials", "oauth2.token.uri=http://localhost:1/token"})
class MetroMipUnloaderApplicationTests {

    @MockitoBean
    private SalesUnloader salesUnloader;

    @Autowired
    private DataProviderService dataProviderService;

    @Test
    void contextStartsAndRunnerEntersTheUnloadLoop() {
        verify(salesUnloader).run();
        assertInstanceOf(DataProviderServiceKafkaImpl.class, dataProviderService);
    }
}
