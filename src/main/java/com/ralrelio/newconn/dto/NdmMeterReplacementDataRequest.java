/*
 * Wraps a list of meter replacement records under the JSON key transaction_data for Gson.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NdmMeterReplacementDataRequest {

    /**
     * Gson reads this private field directly, so serializing needs no getter.
     */
    @SerializedName("transaction_data")
    private List<NdmMeterReplacementData> ndmMeterReplacementDataList;

    public void setNdmMeterReplacementDataList(List<NdmMeterReplacementData> ndmMeterReplacementDataList) {
        this.ndmMeterReplacementDataList = ndmMeterReplacementDataList;
    }

}
