package su.obvaza.metro.mip.unloader.domen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static su.obvaza.metro.mip.unloader.domen.AifText.aif;
import static su.obvaza.metro.mip.unloader.domen.AifText.sale;
import static su.obvaza.metro.mip.unloader.domen.AifText.shift;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import su.obvaza.metro.mip.unloader.service.impl.DataProviderServicePlugImpl;

class AifTest {

    @Test
    void parsesShiftsAndDocuments() {
        var aif = new Aif(aif(
                List.of(sale(7, 3, Map.of("key4", "k4", "key3", "k3", "key2", "k2", "key1", "k1", "payload", "sale-7")),
                        sale(8, 3, null)),
                List.of(shift(3, 7,
                        Map.of("key4", "o4", "key3", "o3", "key2", "o2", "key1", "o1", "payload", "open"),
                        Map.of("date", "2024-04-10", "key4", "c4", "key3", "c3", "key2", "c2", "key1", "c1",
                                "payload", "close", "z-report", "z")))));

        assertEquals(List.of(new Shift("1001", 7, 3,
                new MetroAdditionalInfo("o4", "o3", "o2", "o1", "open"),
                new MetroAdditionalInfo("2024-04-10", "c3", "c2", "c1", "close"),
                new MetroAdditionalInfo("c4", "", "c2", "c1", "z"))), aif.getShifts());
        assertEquals(List.of(
                new Document(7, "1001", 3, new MetroAdditionalInfo("k4", "k3", "k2", "k1", "sale-7")),
                new Document(8, "1001", 3, null)), aif.getDocuments());
    }

    @Test
    void plugSampleParses() {
        var aif = new Aif(new DataProviderServicePlugImpl().getNext());

        assertEquals(List.of(new Shift("1", 1, 10, null, null, null)), aif.getShifts());
        assertEquals(List.of(new Document(1, "1", 10, null)), aif.getDocuments());
    }
}
