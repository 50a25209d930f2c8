/*
 * Next-button callback passing a JsonRequestMeterReplacement on from a consumer info step.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;

public interface IUnmeteredConsumerInfo {
    public void onNextButtonConsumerInfoClick(JsonRequestMeterReplacement dto);
}
