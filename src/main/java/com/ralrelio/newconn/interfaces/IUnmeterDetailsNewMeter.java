/*
 * Next-button callback passing a JsonRequestMeterReplacement on from a meter details step.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;

public interface IUnmeterDetailsNewMeter {
    public void onNextButtonMeterDetailsClick(JsonRequestMeterReplacement dto);
}
