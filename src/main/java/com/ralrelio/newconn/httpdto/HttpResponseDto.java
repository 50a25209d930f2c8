/*
 * Holds a three-field status reply that Gson maps to and from JSON under the key names declared as
 * constants. Value constants are given for the two string fields. Callers either build it through
 * the full constructor or let Gson fill it through the no-arg one.
 */
package com.ralrelio.newconn.httpdto;

import com.google.gson.annotations.SerializedName;

public class HttpResponseDto {
	
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	public static final String KEY_IS_METER_VALID = "isMeterValid";
	public static final String KEY_IS_SAVED = "saved";
	
	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";
	public static final String VALUE_IS_METER_VALID_YES = "YES";
	public static final String VALUE_IS_METER_VALID_NO = "NO";

	@SerializedName(KEY_RESPONSE_STATUS)
	private String responseStatus;
	@SerializedName(KEY_IS_METER_VALID)
	private String isMeterValid;
	/**
	 * A primitive, so a reply without a "saved" key reads as false rather than null.
	 */
	@SerializedName(KEY_IS_SAVED)
	private boolean isSaved;
	
	
	public HttpResponseDto() {
		super();
	}
	
	public HttpResponseDto(String responseStatus, String isMeterValid,
			boolean isSaved) {
		super();
		this.responseStatus = responseStatus;
		this.isMeterValid = isMeterValid;
		this.isSaved = isSaved;
	}


	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getIsMeterValid() {
		return isMeterValid;
	}

	public void setIsMeterValid(String isMeterValid) {
		this.isMeterValid = isMeterValid;
	}

	public boolean getIsSaved() {
		return isSaved;
	}

	public void setIsSaved(boolean isSaved) {
		this.isSaved = isSaved;
	}

	@Override
	public String toString() {
		return "conRelResHTTP [responseStatus=" + responseStatus
				+ ", isMeterValid=" + isMeterValid + ", isSaved=" + isSaved
				+ "]";
	}
	
}
