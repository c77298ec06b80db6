package su.obvaza.metro.mip.unloader.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static su.obvaza.metro.mip.unloader.domen.AifText.aif;
import static su.obvaza.metro.mip.unloader.domen.AifText.sale;
import static su.obvaza.metro.mip.unloader.domen.AifText.shift;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import su.obvaza.metro.mip.unloader.config.MsbHeaderDefaultValuesConfig;
import su.obvaza.metro.mip.unloader.db.dao.LoggedError;
import su.obvaza.metro.mip.unloader.db.repository.ErrorLogRepository;
import su.obvaza.metro.mip.unloader.dto.RequestDto;
import su.obvaza.metro.mip.unloader.service.api.MipRestClientService;
import su.obvaza.metro.mip.unloader.service.impl.RequestDtoFactoryServiceImpl;

class SalesUnloaderTest {
    private final List<RequestDto> sent = new ArrayList<>();
    private final MipRestClientService mipRestClientService = request -> {
        sent.add(request);
        return null;
    };
    private final ErrorLogRepository errorLogRepository = mock(ErrorLogRepository.class);

    /** Runs the loop over the given AIF texts; the provider then throws, which ends it. */
    private List<String> sentPayloads(final String... aifs) {
        var queue = new ArrayDeque<>(List.of(aifs));
        var config = new MsbHeaderDefaultValuesConfig("send", "1.1", "INV", "ZR", "OPEN", "CLOSE", "1", "RU", "MCC", "SCO", "", "", "", "");
        var salesUnloader = new SalesUnloader(queue::pop, new RequestDtoFactoryServiceImpl(config), mipRestClientService, errorLogRepository);

        assertThrows(NoSuchElementException.class, salesUnloader::run);
        return sent.stream().map(RequestDto::payload).toList();
    }

    private static Map<String, String> info(final String payload) {
        return Map.of("key4", "4", "key3", "3", "key2", "2", "key1", "1", "payload", payload);
    }

    private static Map<String, String> close(final String payload) {
        return Map.of("date", "d", "key2", "2", "key1", "1", "payload", payload, "z-report", "z-" + payload);
    }

    @Test
    void sendsOpenInvoicesByDocNumZReportAndClose() {
        var payloads = sentPayloads(aif(
                List.of(sale(12, 5, info("inv-12")), sale(10, 5, info("inv-10")), sale(11, 5, null)),
                List.of(shift(5, 10, info("open"), close("close")))));

        assertEquals(List.of("open", "inv-10", "inv-12", "z-close", "close"), payloads);
    }

    @Test
    void ordersShiftGroupsAndSkipsShiftsWithoutOpenInfo() {
        var payloads = sentPayloads(aif(
                List.of(sale(1, 1, info("inv-1")), sale(20, 2, info("inv-20")), sale(30, 3, info("inv-30")),
                        sale(41, 4, info("inv-41")), sale(50, 5, info("inv-50"))),
                List.of(shift(1, 0, info("open-1"), null),
                        shift(2, 20, info("open-2"), null),
                        shift(3, 30, info("open-3"), close("close-3")),
                        shift(4, 40, info("open-4"), close("close-4")),
                        shift(5, 50, null, close("close-5")))));

        // closed without first check, closed with it, open with it, open without it; no open
        // request where the first check is absent; shift 5 has no open info and is not sent
        assertEquals(List.of("inv-41", "z-close-4", "close-4",
                "open-3", "inv-30", "z-close-3", "close-3",
                "open-2", "inv-20",
                "inv-1"), payloads);
    }

    @Test
    void aifWithoutPayloadOrZReportIsLoggedAndSkipped() {
        var payloads = sentPayloads(
                aif(List.of(sale(1, 1, Map.of("key1", "1"))), List.of()),
                aif(List.of(), List.of(shift(1, 1, info("open"), Map.of("payload", "close")))),
                aif(List.of(sale(1, 1, info("inv-1"))), List.of(shift(1, 1, info("open"), null))));

        var captor = ArgumentCaptor.forClass(LoggedError.class);
        verify(errorLogRepository, times(2)).save(captor.capture());
        assertTrue(captor.getAllValues().get(0).value().contains("does not contain payload"));
        assertTrue(captor.getAllValues().get(1).value().contains("does not contain z-report"));
        assertEquals(List.of("open", "inv-1"), payloads);
    }
}
