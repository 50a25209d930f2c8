/*
 * Describes one material record from a login reply's MATERIAL_LIST: its billing unit and DTC,
 * serial number and make, a call ID and date, inspection and commissioning flags with the
 * commissioning date, DTC capacity and name, substation and feeder numbers, workflow status,
 * installation date and coordinates. Gson fills each private field from the key in its annotation,
 * and an absent key leaves it null. Every value, flags, dates, capacity and coordinates included,
 * stays a raw string, so comparisons and conversions happen in the code that reads it.
 */
package com.ralrelio.newconn.hvds.dto.Login;

import com.google.gson.annotations.SerializedName;

public final class Material {
	/**
	 * Uses the same BILLING_UNIT and DTC_NUMBER keys as DTC, so these two values line up with a
	 * DTC entry's fields.
	 */
	@SerializedName("BILLING_UNIT")
	private String bu;
	
	@SerializedName("DTC_NUMBER")
	private String dtc_number;
	
	@SerializedName("SERIAL_NUMBER")
	private String serial_number;
	
	@SerializedName("MAKE_CODE")
	private String make_code;
	
	@SerializedName("CALL_ID")
	private String call_id;
	
	@SerializedName("CALL_DATE")
	private String call_date;
	
	/**
	 * This and the commissioned flag are strings compared by callers; no boolean conversion
	 * happens here.
	 */
	@SerializedName("INSPECTION_APPROVED_FLAG")
	private String insp_approved_flag;
	
	@SerializedName("COMMISSIONED_FLAG")
	private String is_Commissioned;
	
	@SerializedName("COMMISSIONED_DATE")
	private String Commissioned_Date;
	
	@SerializedName("DTC_CAPACITY")
	private String DTC_Capacity;
	
	@SerializedName("DTC_NAME")
	private String DTC_Name;
	
	@SerializedName("SS_NO")
	private String ss_no;

	@SerializedName("FEEDER_NO")
	private String feeder_no;
	
	@SerializedName("MAKE_NAME")
	private String make_name;
	
	@SerializedName("WF_STATUS")
	private String WF_STATUS;
	
	@SerializedName("INSTALLATION_DATE")
	private String Installation_date;
	
	/**
	 * Latitude and longitude are kept as text, so turning them into numbers, and handling a null
	 * from a missing key, falls to the reader.
	 */
	@SerializedName("LATITUDE")
	private String latitude;
	
	/**
	 * JSON keys match case-sensitively, so this one must arrive in lower case, unlike the
	 * upper-case keys above.
	 */
	@SerializedName("longitude")
	private String longitude;
	
	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getDtc_number() {
		return dtc_number;
	}

	public void setDtc_number(String dtc_number) {
		this.dtc_number = dtc_number;
	}

	public String getSerial_number() {
		return serial_number;
	}

	public void setSerial_number(String serial_number) {
		this.serial_number = serial_number;
	}

	public String getMake_code() {
		return make_code;
	}

	public void setMake_code(String make_code) {
		this.make_code = make_code;
	}

	public String getCall_id() {
		return call_id;
	}

	public void setCall_id(String call_id) {
		this.call_id = call_id;
	}

	public String getCall_date() {
		return call_date;
	}

	public void setCall_date(String call_date) {
		this.call_date = call_date;
	}

	public String getInsp_approved_flag() {
		return insp_approved_flag;
	}

	public void setInsp_approved_flag(String insp_approved_flag) {
		this.insp_approved_flag = insp_approved_flag;
	}

	public String getIs_Commissioned() {
		return is_Commissioned;
	}

	public void setIs_Commissioned(String is_Commissioned) {
		this.is_Commissioned = is_Commissioned;
	}

	public String getCommissioned_Date() {
		return Commissioned_Date;
	}

	public void setCommissioned_Date(String commissioned_Date) {
		Commissioned_Date = commissioned_Date;
	}

	public String getDTC_Capacity() {
		return DTC_Capacity;
	}

	public void setDTC_Capacity(String dTC_Capacity) {
		DTC_Capacity = dTC_Capacity;
	}

	public String getDTC_Name() {
		return DTC_Name;
	}

	public void setDTC_Name(String dTC_Name) {
		DTC_Name = dTC_Name;
	}

	public String getSs_no() {
		return ss_no;
	}

	public void setSs_no(String ss_no) {
		this.ss_no = ss_no;
	}

	public String getFeeder_no() {
		return feeder_no;
	}

	public void setFeeder_no(String feeder_no) {
		this.feeder_no = feeder_no;
	}

	public String getMake_name() {
		return make_name;
	}

	public void setMake_name(String make_name) {
		this.make_name = make_name;
	}

	public String getWF_STATUS() {
		return WF_STATUS;
	}

	public void setWF_STATUS(String wF_STATUS) {
		WF_STATUS = wF_STATUS;
	}

	public String getInstallation_date() {
		return Installation_date;
	}

	public void setInstallation_date(String installation_date) {
		Installation_date = installation_date;
	}

	
	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
