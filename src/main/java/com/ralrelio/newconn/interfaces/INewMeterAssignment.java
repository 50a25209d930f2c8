/*
 * Next-button callback carrying request data, a meter number and an IDataUpdateInterface the
 * implementer can call.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;

public interface INewMeterAssignment {
    void onNextButtonMeterAssignmentClick(JsonRequestMeterReplacement requestData, String meterno, IDataUpdateInterface dataUpdater);
}
