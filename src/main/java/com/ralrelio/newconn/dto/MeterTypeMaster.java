/*
 * Holds one meter type entry as three string fields, ID, code and description, which Gson maps to
 * and from the JSON names MeterTypeID, MeterTypeCode and MeterTypeDesc. The KEY_ constants repeat
 * those same names, so renaming a JSON key means changing both the annotation and its matching
 * constant.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class MeterTypeMaster {

	@SerializedName("MeterTypeID")
	private String meterTypeID;
	@SerializedName("MeterTypeCode")
	private String meterTypeCode;
	@SerializedName("MeterTypeDesc")
	private String meterTypeDesc;

	public static final String KEY_METER_TYPE_ID = "MeterTypeID";
	public static final String KEY_METER_TYPE_CODE = "MeterTypeCode";
	public static final String KEY_METER_TYPE_DESC = "MeterTypeDesc";

	public MeterTypeMaster(String meterTypeID, String meterTypeCode,
                           String meterTypeDesc) {
		this.meterTypeID = meterTypeID;
		this.meterTypeCode = meterTypeCode;
		this.meterTypeDesc = meterTypeDesc;
	}

	/**
	 * Leaves every field null; Gson can use this no-argument constructor to build the object
	 * before it sets fields from JSON.
	 */
	public MeterTypeMaster() {
	}

	public String getMeterTypeID() {
		return meterTypeID;
	}

	public void setMeterTypeID(String meterTypeID) {
		this.meterTypeID = meterTypeID;
	}

	public String getMeterTypeCode() {
		return meterTypeCode;
	}

	public void setMeterTypeCode(String meterTypeCode) {
		this.meterTypeCode = meterTypeCode;
	}

	public String getMeterTypeDesc() {
		return meterTypeDesc;
	}

	public void setMeterTypeDesc(String meterTypeDesc) {
		this.meterTypeDesc = meterTypeDesc;
	}

	@Override
	public String toString() {
		return "MeterTypeMaster [meterTypeID=" + meterTypeID
				+ ", meterTypeCode=" + meterTypeCode + ", meterTypeDesc="
				+ meterTypeDesc + "]";
	}

}
