/*
 * Holds a location reply that Gson maps through the KEY_ constants. It has a status string checked
 * against the SUCCESS and FAILURE values, plus three boolean flags for object validity, user
 * authorisation and whether the data was saved.
 */
package com.ralrelio.newconn.httpdto;

import com.google.gson.annotations.SerializedName;

public class LocationHTTPDTO {
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	/**
	 * Gson uses this string exactly as written for isValidObject, so the JSON on the other side
	 * must carry the same spelling.
	 */
	public static final String KEY_IS_VALID_OBJECT = "isValidObejct";
	public static final String KEY_IS_USER_AUTHORISED= "isUserAuthorised";
	/**
	 * The key is "Saved" with a capital S, unlike the lowercase "saved" in HttpResponseDto; Gson
	 * keys are case-sensitive.
	 */
	public static final String KEY_IS_SAVED= "Saved";
	
	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";
	
	/**
	 * Fields are package-private, so classes in this package can read them directly as well as
	 * through the accessors.
	 */
	@SerializedName(KEY_RESPONSE_STATUS)
	String responseStatus;
	@SerializedName(KEY_IS_VALID_OBJECT)
	boolean isValidObject;
	@SerializedName(KEY_IS_USER_AUTHORISED)
	boolean isUserAuthorised;
	@SerializedName(KEY_IS_SAVED)
	boolean saved;
	

	public LocationHTTPDTO() {
	}

	
	public LocationHTTPDTO(String responseStatus, boolean isValidObject,
			boolean isUserAuthorised, boolean saved) {
		super();
		this.responseStatus = responseStatus;
		this.isValidObject = isValidObject;
		this.isUserAuthorised = isUserAuthorised;
		this.saved = saved;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public boolean isValidObject() {
		return isValidObject;
	}

	public void setValidObject(boolean isValidObject) {
		this.isValidObject = isValidObject;
	}

	public boolean isUserAuthorised() {
		return isUserAuthorised;
	}

	public void setUserAuthorised(boolean isUserAuthorised) {
		this.isUserAuthorised = isUserAuthorised;
	}

	public boolean isSaved() {
		return saved;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}


	@Override
	public String toString() {
		return "LocationHTTPDTO [responseStatus=" + responseStatus
				+ ", isValidObject=" + isValidObject + ", isUserAuthorised="
				+ isUserAuthorised + ", saved=" + saved + "]";
	}
	
	
}
