/*
 * Supplies the next input item as text, one item per call.
 */
package su.obvaza.metro.mip.unloader.service.api;

public interface DataProviderService {
    String getNext();
}
