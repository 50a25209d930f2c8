/*
 * Holds a CT ratio id and code as text, read by Gson from the JSON keys "CTRatioId" and
 * "CTRatioCode". These are the same keys CTRatioMaster uses, but here they are written as
 * literals.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class CtRatio {

    @SerializedName("CTRatioId")
    private String ctRatioId;

    @SerializedName("CTRatioCode")
    private String ctRatioCode;

    public CtRatio() {
    }

    public CtRatio(String ctRatioId, String ctRatioCode) {
        this.ctRatioId = ctRatioId;
        this.ctRatioCode = ctRatioCode;
    }

    public String getCtRatioId() {
        return ctRatioId;
    }

    public void setCtRatioId(String ctRatioId) {
        this.ctRatioId = ctRatioId;
    }

    public String getCtRatioCode() {
        return ctRatioCode;
    }

    public void setCtRatioCode(String ctRatioCode) {
        this.ctRatioCode = ctRatioCode;
    }

    @Override
    public String toString(){
         // The printed label is "CTRationDTO" rather than the class name, which matters when
         // searching log output for these objects.
         return "CTRationDTO [ctRatioId=" + ctRatioId + ", ctRatioCode=" + ctRatioCode + "]";
    }

    
}
