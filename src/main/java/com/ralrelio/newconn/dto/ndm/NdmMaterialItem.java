/*
 * Material code and description that callers can only read; the ndmdtc MaterialCode subclass joins
 * them into a dropdown label.
 */
package com.ralrelio.newconn.dto.ndm;

public class NdmMaterialItem {
    private String materialCode;
    private String materialDescription;

    public String getMaterialCode() {
        return materialCode;
    }

    public String getMaterialDescription() {
        return materialDescription;
    }
}
