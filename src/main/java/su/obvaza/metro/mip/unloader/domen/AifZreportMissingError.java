/*
 * Unchecked error thrown when a tillClose map has no z-report entry; the message lists its fields.
 */
package su.obvaza.metro.mip.unloader.domen;

import java.util.Map;

public class AifZreportMissingError extends RuntimeException{
    public AifZreportMissingError(Map<String, String> params) {
        super("The document does not contain z-report. There are fields: " + params.toString());
    }
}
