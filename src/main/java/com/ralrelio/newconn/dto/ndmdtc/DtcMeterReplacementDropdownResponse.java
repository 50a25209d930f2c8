/*
 * Wraps one DtcMeterReplacementDropdowns bundle inside a JsonCommonResponse, so a single object
 * carries the inherited status, exception and message fields alongside the option lists.
 */
package com.ralrelio.newconn.dto.ndmdtc;

import com.ralrelio.newconn.dto.JsonCommonResponse;

public class DtcMeterReplacementDropdownResponse extends JsonCommonResponse {

	private DtcMeterReplacementDropdowns dtcMeterReplacementDropdowns;

	public DtcMeterReplacementDropdownResponse(
			DtcMeterReplacementDropdowns dtcMeterReplacementDropdowns) {
		super();
		this.dtcMeterReplacementDropdowns = dtcMeterReplacementDropdowns;
	}

	/**
	 * Leaves the bundle null, so the getter returns null until the setter has been called.
	 */
	public DtcMeterReplacementDropdownResponse() {
		super();
	}

	public DtcMeterReplacementDropdowns getDtcMeterReplacementDropdowns() {
		return dtcMeterReplacementDropdowns;
	}

	public void setDtcMeterReplacementDropdowns(
			DtcMeterReplacementDropdowns dtcMeterReplacementDropdowns) {
		this.dtcMeterReplacementDropdowns = dtcMeterReplacementDropdowns;
	}

	@Override
	public String toString() {
		// Mixes this class's own field with responseStatus, exception and message inherited from
		// the superclass; the bundle's part of the text comes from its own toString.
		return "DtcMeterReplacementDropdownResponse [dtcMeterReplacementDropdowns="
				+ dtcMeterReplacementDropdowns
				+ ", responseStatus="
				+ responseStatus
				+ ", exception=" + exception + ", message=" + message + "]";
	}

}
