/*
 * Reason code and description pair that callers can only read; no member here assigns either
 * field.
 */
package com.ralrelio.newconn.dto;

public class TodAssessmentReason {

    private String reasonCode;
    private String reasonDescription;

    public String getReasonCode() {
        return reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }
}
