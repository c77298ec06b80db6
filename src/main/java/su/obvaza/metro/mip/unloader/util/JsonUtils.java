package su.obvaza.metro.mip.unloader.util;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class JsonUtils {
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .enable(DeserializationFeature.FAIL_ON_TRAILING_TOKENS);

    private JsonUtils() {
    }

    /**
     * True only when the whole text is one JSON value; an empty body or a value followed by other
     * text, such as "503 Service Unavailable", is not JSON.
     */
    public static boolean isValidJson(final String str) {
        try {
            return !objectMapper.readTree(str).isMissingNode();
        } catch (JsonProcessingException jsonProcessingException) {
            return false;
        }
    }
}
