/*
 * Four key strings and a content text extracted from one storage-position map.
 */
package su.obvaza.metro.mip.unloader.domen;

public record MetroAdditionalInfo(
        String key4,
        String key3,
        String key2,
        String key1,
        String payload
) {
}
