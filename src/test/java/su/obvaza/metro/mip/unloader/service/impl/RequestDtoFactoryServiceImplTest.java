package su.obvaza.metro.mip.unloader.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import su.obvaza.metro.mip.unloader.config.MsbHeaderDefaultValuesConfig;
import su.obvaza.metro.mip.unloader.domen.MetroAdditionalInfo;
import su.obvaza.metro.mip.unloader.domen.Shift;
import su.obvaza.metro.mip.unloader.dto.RequestDto.MsbHeader;

class RequestDtoFactoryServiceImplTest {

    @Test
    void closeShiftHeaderComesFromSettingsAndTheShift() {
        var config = new MsbHeaderDefaultValuesConfig("send", "1.1", "INV", "ZR", "OPEN", "CLOSE", "2", "RU", "MCC", "SCO", "t-inv", "t-zr", "t-open", "t-close");
        var factory = new RequestDtoFactoryServiceImpl(config);
        var shift = new Shift("1001", 1, 3, null, new MetroAdditionalInfo("date", "k3", "k2", "k1", "close-payload"), null);

        var request = factory.closeShiftRequestDtoFromShift(shift);
        MsbHeader header = request.msbHeader();

        assertEquals("close-payload", request.payload());
        assertEquals(new MsbHeader("send", "1.1", "CLOSE", "1001", header.uuid(), header.insertTimestamp(), "2", "RU",
                "date", "k3", "k2", "k1", "MCC", "SCO", "t-close"), header);
        UUID.fromString(header.uuid());
        assertTrue(header.insertTimestamp().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertNotEquals(header.uuid(), factory.closeShiftRequestDtoFromShift(shift).msbHeader().uuid());
    }
}
