/*
 * Code and description that callers can only read; MeterPhase extends it to format dropdown
 * labels.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmMeterPhase {
    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
