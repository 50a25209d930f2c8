/*
 * Final submit callback handing over a JsonRequestMeterReplacement.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;

public interface IUnmeteredConsFinal {
    public void onNextButtonFinalSubmitClick(JsonRequestMeterReplacement dto);
}
