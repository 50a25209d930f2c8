/*
 * Pairs a make code with its short name, mapped from the JSON keys MakeCode and ShortName and
 * editable through setters.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class MakeCodeMaster {
    @SerializedName("MakeCode")
    private String makeCode;
    @SerializedName("ShortName")
    private String shortName;

    /**
     * Leaves both fields null until setters or a deserializer fill them.
     */
    public MakeCodeMaster() {

    }

    public MakeCodeMaster(String makeCode, String shortName) {
        this.makeCode = makeCode;
        this.shortName = shortName;
    }

    public String getMakeCode() {
        return makeCode;
    }

    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public String toString() {
        // E.g. code M1 with short name ABC prints MakeCodeDTO [makeCode=M1, shortName=ABC]; a null
        // field prints as null.
        return "MakeCodeDTO [makeCode=" + makeCode + ", shortName=" + shortName + "]";
    }

}
