/*
 * Id and description pair that callers can only read; no member here sets either.
 */
package com.ralrelio.newconn.dto;

public class MeterType {

    private String id;
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
