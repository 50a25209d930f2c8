/*
 * Wraps a list of verification consumers in the shared response type, so the list travels
 * alongside the inherited status, exception and message fields.
 */
package com.ralrelio.newconn.dto;

import java.util.List;

public class MeterAssignmentVerificationConsumerResponse extends JsonCommonResponse {

	private List<MeterAssignmentVerificationConsumer> consumerList;

	public MeterAssignmentVerificationConsumerResponse(List<MeterAssignmentVerificationConsumer> consumerList) {
		super();
		this.consumerList = consumerList;
	}

	/**
	 * Leaves consumerList null rather than empty, so readers must check for null before iterating.
	 */
	public MeterAssignmentVerificationConsumerResponse() {
		super();
	}

	public List<MeterAssignmentVerificationConsumer> getConsumerList() {
		return consumerList;
	}

	public void setConsumerList(List<MeterAssignmentVerificationConsumer> consumerList) {
		this.consumerList = consumerList;
	}

	@Override
	public String toString() {
		// Reads responseStatus, exception and message directly from the parent, so those fields
		// must stay visible to this subclass for it to compile.
		return "MeterAssignmentVerificationConsumerResponse [consumerList=" + consumerList + ", responseStatus="
				+ responseStatus + ", exception=" + exception + ", message=" + message + "]";
	}

}
