/*
 * Wraps a list of CtPtDetails in the response shape inherited from JsonCommonResponse.
 */
package com.ralrelio.newconn.dto.ctpt;

import com.ralrelio.newconn.dto.JsonCommonResponse;

import java.util.List;

public class CtPtResponse  extends JsonCommonResponse {

	private List<CtPtDetails> ctPtDetailsList;

	public CtPtResponse(List<CtPtDetails> ctPtDetailsList) {
		super();
		this.ctPtDetailsList = ctPtDetailsList;
	}

	/**
	 * Starts as a failure with an empty exception and message and a null list, so the caller must
	 * set the status itself on success.
	 */
	public CtPtResponse() {
		super();
		this.exception = "";
		this.message = "";
		this.responseStatus = "FAILURE";
	}

	public List<CtPtDetails> getCtPtDetailsList() {
		return ctPtDetailsList;
	}

	public void setCtPtDetailsList(List<CtPtDetails> ctPtDetailsList) {
		this.ctPtDetailsList = ctPtDetailsList;
	}

	@Override
	public String toString() {
		return "CtPtResponse [ctPtDetailsList=" + ctPtDetailsList + "]";
	}
	
}
