/*
 * Reason code and description pair that callers can only read; MeterReplacementReason reuses it by
 * extension.
 */
package com.ralrelio.newconn.dto;

public class MeterReplacementReasonMaster {

    private String reasonCode;
    private String reasonDesc;

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }
}
