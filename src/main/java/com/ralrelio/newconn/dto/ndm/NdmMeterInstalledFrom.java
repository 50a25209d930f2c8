/*
 * Code and description pair that no member changes after construction.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmMeterInstalledFrom {
    private String code;
    private String description;

    public NdmMeterInstalledFrom(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * MeterInstalledFrom declares no constructor, so its implicit one calls this no-argument
     * constructor, which leaves both fields null.
     */
    public NdmMeterInstalledFrom() {
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
