/*
 * Id and name that callers can only read; MeterType in ndmdtc extends it for dropdown labels.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmMeterType {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
