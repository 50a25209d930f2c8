/*
 * Holds a buCode and a buName, set only by the constructor; with no setters, a BU instance is
 * fixed once built.
 */
package com.ralrelio.newconn.dto;

public class BU {

    private String buCode;
    private String buName;

    public BU(String buCode, String buName) {
        this.buCode = buCode;
        this.buName = buName;
    }

    public String getBuCode() {
        return buCode;
    }

    public String getBuName() {
        return buName;
    }
}
