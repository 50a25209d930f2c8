/*
 * Holds a meter phase ID and description, both exposed to Gson under MeterPhaseID and
 * MeterPhaseDesc, and orders instances by the numeric value of the ID, highest first. toString
 * joins the ID and description with a hyphen.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MeterTypePhaseMaster implements Comparable<MeterTypePhaseMaster> {

    @Expose
    @SerializedName("MeterPhaseID")
    private String meterPhaseID;

    @Expose
    @SerializedName("MeterPhaseDesc")
    private String meterPhaseDesc;

    public static final String KEY_METER_PHASE_ID = "MeterPhaseID";
    public static final String KEY_METER_PHASE_DESC = "MeterPhaseDesc";

    public String getMeterPhaseID() {
        return meterPhaseID;
    }

    public void setMeterPhaseID(String meterPhaseID) {
        this.meterPhaseID = meterPhaseID;
    }

    public String getMeterPhaseDesc() {
        return meterPhaseDesc;
    }

    public void setMeterPhaseDesc(String meterPhaseDesc) {
        this.meterPhaseDesc = meterPhaseDesc;
    }

    @Override
    public String toString() {
        return meterPhaseID + "-" + meterPhaseDesc;
    }

    /**
     * Parses both IDs as int on each call and reverses natural order: for IDs 1 and 3, 1 < 3
     * returns 1, so 3 sorts first. A null or non-numeric ID throws NumberFormatException partway
     * through a sort.
     */
    @Override
    public int compareTo(MeterTypePhaseMaster another) {
        int phaseID = Integer.parseInt(meterPhaseID);
        int anotherPhaseID = Integer.parseInt(another.meterPhaseID);
        if (phaseID < anotherPhaseID)
            return 1;
        else if (phaseID > anotherPhaseID)
            return -1;
        else
            return 0;
    }
}
