/*
 * Carries the result of a forgot-password lookup: a response code, an account-exists value and an
 * email id, plus a separate numeric status code.
 */
package com.ralrelio.newconn.dto;

public class ForgotPasswordDTO {

	/**
	 * Fixed key strings exposed as public constants; no code in this class reads them.
	 */
	public static final String EMAIL_ID = "EmailId";
	public static final String LOGIN_ID_EXIST = "AccountExist";
	
	/**
	 * This int defaults to 0; neither constructor sets it and toString leaves it out, so it is
	 * reached only through its own accessors.
	 */
	private int responseStatusCode;
	
	private String responseCode;
	

	
	  private String loginidExist;
	  private String emailID;
	  

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	
	public String getLoginidExist() {
		return loginidExist;
	}

	public void setLoginidExist(String loginidExist) {
		this.loginidExist = loginidExist;
	}
	

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}
	

	public ForgotPasswordDTO() {
		super();
	}

	
	
	/**
	 * Sets the three String fields in argument order; responseStatusCode stays 0.
	 */
	public ForgotPasswordDTO(String responseCode, String loginidExist, String emailID) {
		super();
		this.responseCode = responseCode;
		this.loginidExist = loginidExist;
		this.emailID = emailID;
	}

	@Override
	public String toString() {
		return "ForgotPasswordDTO [responseCode=" + responseCode + ", loginidExist=" + loginidExist + ", emailID="
				+ emailID + "]";
	}

	public int getResponseStatusCode() {
		return responseStatusCode;
	}

	public void setResponseStatusCode(int responseStatusCode) {
		this.responseStatusCode = responseStatusCode;
	}

	

}
