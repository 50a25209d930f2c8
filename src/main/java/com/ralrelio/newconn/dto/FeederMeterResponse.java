/*
 * Adds a list of FeederMeter entries to the fields inherited from JsonCommonResponse.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class FeederMeterResponse extends JsonCommonResponse{
	
	private List<FeederMeter> feederMeterList;

	public List<FeederMeter> getFeederMeterList() {
		return feederMeterList;
	}

	public void setFeederMeterList(List<FeederMeter> feederMeterList) {
		this.feederMeterList = feederMeterList;
	}

	/**
	 * Prints only the list, because super.toString() is not called.
	 */
	@Override
	public String toString() {
		return "FeederMeterResponse [feederMeterList=" + feederMeterList + "]";
	}
	
	

}
