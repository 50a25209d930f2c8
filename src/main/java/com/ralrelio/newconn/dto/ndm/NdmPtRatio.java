/*
 * Code and name pair that callers can only read; PtRatio extends it to build dropdown labels.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmPtRatio {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
