/*
 * One shift with open, close and z-report info, each null when its storage entry is absent.
 */
package su.obvaza.metro.mip.unloader.domen;

public record Shift(
        String shopcode,
        Integer checkNum1,
        Integer shift,
        MetroAdditionalInfo metroAdditionalInfoOpen,
        MetroAdditionalInfo metroAdditionalInfoClose,
        MetroAdditionalInfo metroAdditionalInfoZReport
) {
}
