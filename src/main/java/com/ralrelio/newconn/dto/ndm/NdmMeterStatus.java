/*
 * Code and status text pair that callers can only read; no member here assigns either field.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmMeterStatus {
    private String code;
    private String status;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }
}
