package su.obvaza.metro.mip.unloader.domen;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds AIF text for tests: sale and shift JSON blocks between the marker lines, storage
 * positions holding their info as a JSON string.
 */
public final class AifText {
    private static final ObjectMapper objectMapper = new ObjectMapper();

    private AifText() {
    }

    public static String aif(final List<String> sales, final List<String> shifts) {
        return "### sales data begin ###\n" + String.join("\n---\n", sales) + "\n---\n### sales data end ###\n"
                + "### shift info begin ###\n" + String.join("\n---\n", shifts) + "\n---\n### shift info end ###\n";
    }

    /** A null tillOpen or tillClose leaves that storage position out. */
    public static String shift(final int shift, final int checkNum1, final Map<String, String> tillOpen, final Map<String, String> tillClose) {
        final List<Map<String, String>> positions = new ArrayList<>();
        if (tillOpen != null) {
            positions.add(Map.of("key", "tillOpen", "value", json(tillOpen)));
        }
        if (tillClose != null) {
            positions.add(Map.of("key", "tillClose", "value", json(tillClose)));
        }
        final Map<String, Object> block = new LinkedHashMap<>();
        block.put("shopcode", "1001");
        block.put("checkNum1", checkNum1);
        block.put("shift", shift);
        block.put("storagePositions", positions);
        return json(block);
    }

    /** A null cartPaid gives a sale with no storage position. */
    public static String sale(final int docNum, final int shift, final Map<String, String> cartPaid) {
        final List<Map<String, String>> positions = cartPaid == null
                ? List.of() : List.of(Map.of("key", "cartPaid", "value", json(cartPaid)));
        return json(Map.of("docNum", docNum, "shift", shift, "storagePositions", positions));
    }

    private static String json(final Object value) {
        try {
            return objectMapper.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
