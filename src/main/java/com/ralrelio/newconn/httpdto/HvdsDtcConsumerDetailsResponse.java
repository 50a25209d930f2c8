/*
 * Pairs a list of HvdsDtcConsumerDetails with a count of submitted remarks, built either empty and
 * filled by setters or all at once through the two-argument constructor.
 */
package com.ralrelio.newconn.httpdto;

import java.util.List;

public class HvdsDtcConsumerDetailsResponse {

	private List<HvdsDtcConsumerDetails> hvdsDtcConsumerDetailsList;
	
	/**
	 * Kept separately from the list, so nothing here ties it to the list's size; a new instance
	 * starts at 0.
	 */
	private int numberOfSubmittedRemarks;

	public HvdsDtcConsumerDetailsResponse() {
		super();
	}

	public HvdsDtcConsumerDetailsResponse(
			List<HvdsDtcConsumerDetails> hvdsDtcConsumerDetailsList,
			int numberOfSubmittedRemarks) {
		super();
		// Stores the caller's list reference as given, so later changes the caller makes to that
		// list show through this object.
		this.hvdsDtcConsumerDetailsList = hvdsDtcConsumerDetailsList;
		this.numberOfSubmittedRemarks = numberOfSubmittedRemarks;
	}

	public List<HvdsDtcConsumerDetails> getHvdsDtcConsumerDetailsList() {
		return hvdsDtcConsumerDetailsList;
	}

	public void setHvdsDtcConsumerDetailsList(
			List<HvdsDtcConsumerDetails> hvdsDtcConsumerDetailsList) {
		this.hvdsDtcConsumerDetailsList = hvdsDtcConsumerDetailsList;
	}

	public int getNumberOfSubmittedRemarks() {
		return numberOfSubmittedRemarks;
	}

	public void setNumberOfSubmittedRemarks(int numberOfSubmittedRemarks) {
		this.numberOfSubmittedRemarks = numberOfSubmittedRemarks;
	}

	@Override
	public String toString() {
		return "HvdsDtcConsumerDetailsResponse [hvdsDtcConsumerDetailsList="
				+ hvdsDtcConsumerDetailsList + ", numberOfSubmittedRemarks="
				+ numberOfSubmittedRemarks + "]";
	}
	
}
