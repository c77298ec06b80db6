/*
 * Parses a text export holding shift JSON objects and sales JSON objects between marker lines into
 * Shift and Document records. The constructor cuts each marked section into separate JSON strings,
 * reads each with JsonPath, picks the storagePositions entries keyed tillOpen, tillClose or
 * cartPaid, decodes their values as JSON text into maps and turns the first match into
 * MetroAdditionalInfo. Shifts are built before documents because every document takes its shopcode
 * from the first shift. All parsing happens once in the constructor; the getters only return the
 * resulting lists.
 */
package su.obvaza.metro.mip.unloader.domen;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.Option;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class Aif {
    /**
     * One entry per non-blank sales chunk in input order; unmodifiable since it comes from
     * Stream.toList.
     */
    private final List<Document> documents;
    /**
     * One entry per non-blank shift chunk in input order, also unmodifiable.
     */
    private final List<Shift> shifts;

    /**
     * Keys read from decoded storage-position maps; Z_REPORT takes the place of payload for
     * z-report info.
     */
    private static final String KEY_4 = "key4";
    private static final String KEY_3 = "key3";
    private static final String KEY_2 = "key2";
    private static final String KEY_1 = "key1";
    private static final String PAYLOAD = "payload";
    private static final String Z_REPORT = "z-report";

    /**
     * aifStr must not be null, because jsonsBetween calls contains on it.
     */
    public Aif(final String aifStr) {
        var salesDataMarkerBegin = "### sales data begin ###";
        var salesDataMarkerEnd = "### sales data end ###";

        var shiftDataMarkerBegin = "### shift info begin ###";
        var shiftDataMarkerEnd = "### shift info end ###";

        // A missing marker gives an empty list, so text without a shift section yields no shifts
        // and a null shopcode on every document.
        var saleJsons = jsonsBetween(aifStr, salesDataMarkerBegin, salesDataMarkerEnd);
        var shiftJsons = jsonsBetween(aifStr, shiftDataMarkerBegin, shiftDataMarkerEnd);

        shifts = shiftJsons.stream()
                .map(shiftJson -> {
                    // SUPPRESS_EXCEPTIONS makes reads of absent fields return null instead of
                    // throwing, so missing values become null components.
                    var documentContext = JsonPath
                            .using(Configuration.defaultConfiguration().addOptions(Option.SUPPRESS_EXCEPTIONS))
                            .parse(shiftJson);

                    // These casts throw ClassCastException when the JSON holds another type, for
                    // example shift written as the string "3".
                    var shopcode = (String) documentContext.read("$.shopcode");
                    var checkNum1 = (Integer) documentContext.read("$.checkNum1");
                    var shift = (Integer) documentContext.read("$.shift");

                    // The filter path is indefinite, so the read returns every matching value as a
                    // list; with no tillOpen entry the list is empty and openShift stays null.
                    var tillOpen = jsonToHashMap(documentContext.read("$.storagePositions[?(@.key == 'tillOpen')].value"));

                    MetroAdditionalInfo openShift = null;
                    if(tillOpen != null && !tillOpen.isEmpty()){
                        // Only the first tillOpen entry counts; any later duplicates are ignored.
                        openShift = metroAdditionalInfoFromMap(tillOpen.getFirst());
                    }

                    var tillClose = jsonToHashMap(documentContext.read("$.storagePositions[?(@.key == 'tillClose')].value"));

                    MetroAdditionalInfo closeShift = null;
                    MetroAdditionalInfo zReport = null;
                    if(tillClose != null && !tillClose.isEmpty()){
                        // The same tillClose map feeds both close and z-report info, and each call
                        // throws if its own content key is missing.
                        closeShift = metroAdditionalInfoShiftCloseFromMap(tillClose.getFirst());
                        zReport = metroAdditionalInfoSendZReportFromMap(tillClose.getFirst());
                    }

                    return new Shift(shopcode, checkNum1, shift, openShift, closeShift, zReport);
                })
                .toList();

        // Shopcode of the first shift, or null when there are no shifts or that shift has none.
        var shopcode = shifts.stream().findFirst().map(Shift::shopcode).orElse(null);

        documents = saleJsons.stream().map(saleJson -> {
                    var documentContext = JsonPath
                            .using(Configuration.defaultConfiguration().addOptions(Option.SUPPRESS_EXCEPTIONS))
                            .parse(saleJson);
                    var docNum = (Integer) documentContext.read("$.docNum");
                    var shift = (Integer) documentContext.read("$.shift");

                    var cartPaid = jsonToHashMap(documentContext.read("$.storagePositions[?(@.key == 'cartPaid')].value"));

                    // A sale without a cartPaid entry still produces a Document, with null
                    // additional info.
                    if(cartPaid != null && !cartPaid.isEmpty()) {
                        var salesMetro = metroAdditionalInfoFromMap(cartPaid.getFirst());

                        return new Document(docNum, shopcode, shift, salesMetro);
                    }

                    return new Document(docNum, shopcode, shift, null);
                }
        ).toList();
    }

    /**
     * Takes the text between the first begin marker and the next end marker, splits it on "---",
     * drops blank pieces and strips the rest. Example: "B {a} --- {b} E" with markers B and E
     * gives ["{a}", "{b}"].
     */
    private List<String> jsonsBetween(final String str, final String begin, final String end) {
        if (str.contains(begin) && str.contains(end)) {
            var substring = StringUtils.substringBetween(str, begin, end).strip();
            return Arrays.stream(substring.split("---"))
                    .filter(StringUtils::isNotBlank)
                    .map(String::strip).toList();
        }

        return List.of();
    }

    /**
     * Keys 4 to 1 are taken as stored and become null when absent; only a missing payload key
     * throws.
     */
    private MetroAdditionalInfo metroAdditionalInfoFromMap(Map<String, String> map) {
        if(!map.containsKey(PAYLOAD)){
            throw new AifPayloadMissingError(map);
        }
        return new MetroAdditionalInfo(
                map.get(KEY_4),
                map.get(KEY_3),
                map.get(KEY_2),
                map.get(KEY_1),
                map.get(PAYLOAD)
        );
    }

    /**
     * Z-report variant: content comes from the z-report key, key3 is always the empty string, and
     * a missing z-report key throws AifZreportMissingError.
     */
    private MetroAdditionalInfo metroAdditionalInfoSendZReportFromMap(Map<String, String> map) {
        if(!map.containsKey(Z_REPORT)){
            throw new AifZreportMissingError(map);
        }
        return new MetroAdditionalInfo(
                map.get(KEY_4),
                "",
                map.get(KEY_2),
                map.get(KEY_1),
                map.get(Z_REPORT)
        );

    }

    /**
     * Shift-close variant: the key4 slot is filled from the date entry, and payload is required as
     * in metroAdditionalInfoFromMap.
     */
    private MetroAdditionalInfo metroAdditionalInfoShiftCloseFromMap(Map<String, String> map) {
        if(!map.containsKey(PAYLOAD)){
            throw new AifPayloadMissingError(map);
        }
        return new MetroAdditionalInfo(
                map.get("date"),
                map.get(KEY_3),
                map.get(KEY_2),
                map.get(KEY_1),
                map.get(PAYLOAD)
        );
    }


    /**
     * Decodes each JSON text into a map with Jackson; null input returns null, so callers
     * null-check, and the first invalid text aborts the whole Aif with IllegalArgumentException.
     */
    private static List<Map<String, String>> jsonToHashMap(final List<String> jsonContent) {
        if (jsonContent == null) {
            return null;
        }

        var mapper = new ObjectMapper();
        List<Map<String, String>> result = new ArrayList<>(jsonContent.size());
        for (var json : jsonContent) {
            try {
                result.add(mapper.readValue(json, HashMap.class));
            } catch (JsonProcessingException e) {
                throw new IllegalArgumentException("Can't parse json: " + jsonContent);
            }
        }

        return result;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public List<Shift> getShifts() {
        return shifts;
    }
}
