/*
 * Response body of seven string fields with upper-case JSON names such as MMS-ST; ResponseDao
 * stores it whole.
 */
package su.obvaza.metro.mip.unloader.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

public record ResponseDto(
        @JsonProperty("DANA")
        String dana,
        @JsonProperty("MCFM")
        String mcfm,
        @JsonProperty("MMS-ST")
        String mmsSt,
        @JsonProperty("MMC")
        String mmc,
        @JsonProperty("DAM")
        String dam,
        @JsonProperty("LOYALTY")
        String loyalty,
        @JsonProperty("MDW")
        String mdw) {

    /**
     * Accessors repeat the component JSON names so output uses the same upper-case names as input,
     * for example mmsSt is written as MMS-ST.
     */
    @JsonProperty("DANA")
    public String dana() {
        return dana;
    }

    @JsonProperty("MCFM")
    public String mcfm() {
        return mcfm;
    }

    @JsonProperty("MMS-ST")
    public String mmsSt() {
        return mmsSt;
    }

    @JsonProperty("MMC")
    public String mmc() {
        return mmc;
    }

    @JsonProperty("DAM")
    public String dam() {
        return dam;
    }

    @JsonProperty("LOYALTY")
    public String loyalty() {
        return loyalty;
    }

    @JsonProperty("MDW")
    public String mdw() {
        return mdw;
    }

}
