/*
 * Code and description pair that callers can only read; no member here assigns either field.
 */
package com.ralrelio.newconn.dto;

public class MaterialCode {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
