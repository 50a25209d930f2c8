/*
 * Code and description pair fixed by the constructor; after that the fields are only read, never
 * reassigned.
 */
package com.ralrelio.newconn.dto;

public class Material {

    private String code;
    private String description;

    public Material(String code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
