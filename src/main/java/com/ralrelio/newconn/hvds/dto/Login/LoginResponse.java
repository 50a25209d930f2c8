/*
 * Models the login reply that Gson builds from the server's JSON: a message and response status,
 * version-check fields, whether the user exists, details of invalid input, lists of billing units,
 * DTCs and materials, and the officer's details. Any key absent from the reply leaves its field
 * null, or 0 for the version code, so callers check each list and userInfo before use.
 */
package com.ralrelio.newconn.hvds.dto.Login;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class LoginResponse {

	@SerializedName("MESSAGE")
	private String Message ;
	
	/**
	 * Parsed as an int; a value Gson cannot read as a whole number makes parsing fail rather than
	 * leaving 0.
	 */
	@SerializedName("LATEST_VERSION_CODE")
	int latest_ver_avaialble_code;
	
	@SerializedName("LATEST_VERSION_NAME")
	String latest_ver_avaialble_name;
	
	/**
	 * Kept as a string, so callers compare it against the server's text values rather than test a
	 * boolean.
	 */
	@SerializedName("IS_VALID_VERSION")
	String isValidVersion;
	
	@SerializedName("USER_EXISTS")
	String userExist;
	
	@SerializedName("RESPONSE_STATUS")
	private String ResponseStatus ;
	
	@SerializedName("INVALID_INPUT_DETAILS")
	String InvalidInputDetails;
	
	
	@SerializedName("BU_LIST")
	List<BillingUnit> mBUList;
	
	@SerializedName("DTC_LIST")
	List<DTC> dtc_list ;
	
	/**
	 * Not annotated, so Gson maps it under the name its naming policy derives from the field; it
	 * can also be filled in after parsing through its setter.
	 */
	private String serverTimeStamp;
	
	@SerializedName("USER_INFO")
	EmployeeDetailDTO userInfo ;
public List<BillingUnit> getmBUList() {
		return mBUList;
	}

	public void setmBUList(List<BillingUnit> mBUList) {
		this.mBUList = mBUList;
	}

	public String getServerTimeStamp() {
		return serverTimeStamp;
	}

	public void setServerTimeStamp(String serverTimeStamp) {
		this.serverTimeStamp = serverTimeStamp;
	}

	/**
	 * Declared among the accessors; its position has no effect on how Gson binds the MATERIAL_LIST
	 * key.
	 */
	@SerializedName("MATERIAL_LIST")
	List<Material> Material_list ;
	
	public List<Material> getMaterial_list() {
		return Material_list;
	}

	public void setMaterial_list(List<Material> material_list) {
		Material_list = material_list;
	}

	public List<DTC> getDtc_list() {
		return dtc_list;
	}

	public void setDtc_list(List<DTC> dtc_list) {
		this.dtc_list = dtc_list;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public int getLatest_ver_avaialble_code() {
		return latest_ver_avaialble_code;
	}

	public void setLatest_ver_avaialble_code(int latest_ver_avaialble_code) {
		this.latest_ver_avaialble_code = latest_ver_avaialble_code;
	}

	public String getLatest_ver_avaialble_name() {
		return latest_ver_avaialble_name;
	}

	public void setLatest_ver_avaialble_name(String latest_ver_avaialble_name) {
		this.latest_ver_avaialble_name = latest_ver_avaialble_name;
	}

	public String getIsValidVersion() {
		return isValidVersion;
	}

	public void setIsValidVersion(String isValidVersion) {
		this.isValidVersion = isValidVersion;
	}

	public String getUserExist() {
		return userExist;
	}

	public void setUserExist(String userExist) {
		this.userExist = userExist;
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public EmployeeDetailDTO getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(EmployeeDetailDTO userInfo) {
		this.userInfo = userInfo;
	}

	public String getInvalidInputDetails() {
		return InvalidInputDetails;
	}

	public void setInvalidInputDetails(String invalidInputDetails) {
		InvalidInputDetails = invalidInputDetails;
	}

	
	
	
}
