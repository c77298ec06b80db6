/*
 * Unchecked error thrown when a decoded storage-position map lacks payload; the message lists its
 * fields.
 */
package su.obvaza.metro.mip.unloader.domen;

import java.util.Map;

public class AifPayloadMissingError extends RuntimeException {

    public AifPayloadMissingError(Map<String, String> params) {
        super("The document does not contain payload field. There are fields " + params.toString());
    }

}
