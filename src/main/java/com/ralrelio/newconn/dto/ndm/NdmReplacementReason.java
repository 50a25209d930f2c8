/*
 * Id and reason text pair that callers can only read; no member here assigns either field.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmReplacementReason {
    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }
}
