/*
 * Wraps a list of DtcMeter entries in a JsonCommonResponse subtype. The list has no initializer,
 * so getDtcMeterList returns null until setDtcMeterList runs.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class DtcMeterResponse extends JsonCommonResponse {

    private List<DtcMeter> dtcMeterList;

    public List<DtcMeter> getDtcMeterList() {
        return dtcMeterList;
    }

    public void setDtcMeterList(List<DtcMeter> dtcMeterList) {
        this.dtcMeterList = dtcMeterList;
    }

    @Override
    public String toString(){
        return "DtcMeterResponse [dtcMeterList=" + dtcMeterList + "]";
    }

}
