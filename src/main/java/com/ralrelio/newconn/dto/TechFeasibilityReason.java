/*
 * Reason code and description for a technical feasibility choice. Both fields have setters, so an
 * instance can be built field by field.
 */
package com.ralrelio.newconn.dto;

public class TechFeasibilityReason {

    private String reasonCode;
    private String reasonDescription;

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }
}
