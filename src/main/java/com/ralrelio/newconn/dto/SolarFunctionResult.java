/*
 * Holds the "Message" and "SubmitRequestFlag" values read by Gson from a response. The flag stays
 * text, and with no constructor declared, Gson fills the fields after using the implicit default
 * constructor.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class SolarFunctionResult {
	@SerializedName("Message") private String message;
	@SerializedName("SubmitRequestFlag") private String submitRequestFlag;
	
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSubmitRequestFlag() {
		return submitRequestFlag;
	}
	public void setSubmitRequestFlag(String submitRequestFlag) {
		this.submitRequestFlag = submitRequestFlag;
	}
	
	@Override
	public String toString() {
		return "SolarFunctionResult [message=" + message
				+ ", submitRequestFlag=" + submitRequestFlag + "]";
	}

	
}
