/*
 * Scheme code and name pair that callers can only read, inherited unchanged by MaterialScheme.
 */
package com.ralrelio.newconn.dto;

public class MaterialSchemeMaster {

    private String schemeCode;
    private String schemeName;

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getSchemeName() {
        return schemeName;
    }
}
