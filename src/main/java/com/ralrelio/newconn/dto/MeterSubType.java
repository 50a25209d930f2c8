/*
 * A meter type entry read from or written to JSON through Gson, with its id, code and description
 * mapped to capitalised JSON keys. A separate boolean marks whether the entry counts as a smart
 * meter sub type, and it defaults to false when not set.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class MeterSubType {

	/**
	 * Has no SerializedName, so Gson uses the field name itself as the JSON key. The
	 * three-argument constructor leaves it false.
	 */
	private boolean smartMeterSubType;

	/**
	 * The annotation binds this field to the JSON key MeterTypeID. Renaming the Java field keeps
	 * that mapping, but changing the annotation value breaks it.
	 */
	@SerializedName("MeterTypeID")
	private String meterTypeId;

	@SerializedName("MeterTypeCode")
	private String meterTypeCode;

	@SerializedName("MeterTypeDesc")
	private String meterTypeDesc;

	public MeterSubType() {

	}

	/**
	 * Sets only the three mapped fields. The smart flag keeps its false default until
	 * setSmartMeterSubType is called.
	 */
	public MeterSubType(String meterTypeId, String meterTypeCode, String meterTypeDesc) {
		this.meterTypeId = meterTypeId;
		this.meterTypeCode = meterTypeCode;
		this.meterTypeDesc = meterTypeDesc;
	}

	public String getMeterTypeId() {
		return meterTypeId;
	}

	public void setMeterTypeId(String meterTypeId) {
		this.meterTypeId = meterTypeId;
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

	public boolean isSmartMeterSubType() {
		return smartMeterSubType;
	}

	public void setSmartMeterSubType(boolean smartMeterSubType) {
		this.smartMeterSubType = smartMeterSubType;
	}

	/**
	 * The output follows the class's own field order plus the flag. The JSON key names do not
	 * appear in it.
	 */
	@Override
	public String toString() {
		return "MeterSubType{" +
				"meterTypeId='" + meterTypeId + '\'' +
				", meterTypeCode='" + meterTypeCode + '\'' +
				", meterTypeDesc='" + meterTypeDesc + '\'' +
				", smartMeterSubType=" + smartMeterSubType +
				'}';
	}

}
