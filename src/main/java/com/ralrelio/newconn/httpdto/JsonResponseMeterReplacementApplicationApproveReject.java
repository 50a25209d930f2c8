/*
 * Holds the status and saved flag returned for a meter replacement approve or reject call, with
 * Gson reading them under the keys "ResponseStatus" and "IsSaved".
 */
package com.ralrelio.newconn.httpdto;

import com.google.gson.annotations.SerializedName;

public class JsonResponseMeterReplacementApplicationApproveReject {
	
	@SerializedName("ResponseStatus")
	private String responseStatus;
	
	/**
	 * Gson matches keys case-sensitively, so this needs the capitalised "IsSaved"; a missing key
	 * leaves the primitive at false.
	 */
	@SerializedName("IsSaved")
	private boolean isSaved;
	
	public JsonResponseMeterReplacementApplicationApproveReject() {
		
	}
	
	public JsonResponseMeterReplacementApplicationApproveReject(
			String responseStatus, boolean isSaved) {
		super();
		this.responseStatus = responseStatus;
		this.isSaved = isSaved;
	}

	public String getResponseStatus() {
		return responseStatus;
	}
	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}
	public boolean isSaved() {
		return isSaved;
	}
	public void setSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}
	
	@Override
	public String toString() {
		return "JsonResponseApplicationApproveReject [responseStatus="
				+ responseStatus + ", saved=" + isSaved + "]";
	}
	

}
