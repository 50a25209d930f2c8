/*
 * Code and name pair that callers can only read; CtRatio extends it to build dropdown labels.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmCtRatio {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
