/*
 * Code and name pair that callers can only read; no member here assigns either field.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmSubstation {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
