/*
 * Describes one make code entry with a code, a full name and a short name, mapped to JSON through
 * the KEY_ constants.
 */
package com.ralrelio.newconn.dto.ndm;

import com.google.gson.annotations.SerializedName;

public class NdmMakeCodeItem {
    public static final String KEY_MAKE_CODE   = "makeCode";
    public static final String KEY_FULL_NAME   = "name";
    public static final String KEY_SHORT_NAME  = "shortName";

    public NdmMakeCodeItem(String makeCode, String name, String shortName) {
        this.makeCode = makeCode;
        this.name = name;
        this.shortName = shortName;
    }

    /**
     * Fields stay null until they are set or filled by Gson from matching keys.
     */
    public NdmMakeCodeItem() {
    }

    @SerializedName(KEY_MAKE_CODE)
    private String makeCode;

    @SerializedName(KEY_FULL_NAME)
    private String name;

    @SerializedName(KEY_SHORT_NAME)
    private String shortName;

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        return "NdmMakeCodeItem [makeCode=" + makeCode + ", name=" + name + ", shortName=" + shortName + "]";
    }

}
