/*
 * One sale: number, shopcode, shift, and paid-cart info or null.
 */
package su.obvaza.metro.mip.unloader.domen;

public record Document(
        Integer docNum,
        String shopcode,
        Integer shift,
        MetroAdditionalInfo metroAdditionalInfo
) {
}
