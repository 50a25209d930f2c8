/*
 * Single-method callback that receives a JsonRequestMeterReplacement object.
 */
package com.ralrelio.newconn.interfaces;

import com.ralrelio.newconn.dto.JsonRequestMeterReplacement;

public interface IDataUpdateInterface {
    void onDataUpdate(JsonRequestMeterReplacement meterDataObj);
}
