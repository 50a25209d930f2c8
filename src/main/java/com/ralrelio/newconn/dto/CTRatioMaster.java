/*
 * Holds one CT ratio entry as an id and a code, both as text. Gson fills it from the JSON keys
 * held in the class constants, and CtRatio reads the same two keys.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class CTRatioMaster {

    /**
     * The annotation can name a constant declared further down because that constant is a
     * compile-time String constant.
     */
    @SerializedName(KEY_CT_RATIO_ID)
    private String ctRatioId;
    
    @SerializedName(KEY_CT_RATIO_CODE)
    private String ctRatioCode;
    
    public static final String KEY_CT_RATIO_ID = "CTRatioId";
    
    public static final String KEY_CT_RATIO_CODE = "CTRatioCode";

    public CTRatioMaster(String ctRatioId, String ctRatioCode) {
        this.ctRatioId = ctRatioId;
        this.ctRatioCode = ctRatioCode;
    }
    public CTRatioMaster(){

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
    public String toString() {
        return "CTRatioMaster [ctRatioId=" + ctRatioId + ", ctRatioCode=" + ctRatioCode + "]";
    }
    
}
