/*
 * Holds a meter reading reply for one consumer: a response status and a validity flag, both
 * strings compared against the VALUE_ constants. It also holds the consumer number, billing unit,
 * meter serial number, reading and meter status. Gson maps each field through its KEY_ constant.
 * Every field is a String, so the reading arrives as text and any numeric use needs parsing by the
 * caller.
 */
package com.ralrelio.newconn.httpdto;

import com.google.gson.annotations.SerializedName;

public class TDPDHTTPDTO {
	
	public static final String KEY_METER_CONSUMER_NUMBER = "ConsumerNo";
	public static final String KEY_METER_BILLNG_UNIT = "BU";
	public static final String KEY_METER_SERIAL_NUMBER = "SerialNo";
	public static final String KEY_METER_METER_READING = "Reading";
	public static final String KEY_METER_METER_STATUS = "MeterStatus";
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	/**
	 * With a reply such as {"ResponseStatus":"SUCCESS","ValidInfo":"NO"}, Gson sets responseStatus
	 * to "SUCCESS" and validInfo to "NO" and leaves the five meter fields null.
	 */
	public static final String KEY_IS_VALID_INFO = "ValidInfo";
	
	/**
	 * These are plain strings, so a check like VALUE_IS_VALID_INFO_YES.equals(getValidInfo()) is
	 * false for null as well as for "NO", and it is case-sensitive.
	 */
	public static final String VALUE_IS_VALID_INFO_YES = "YES";
	public static final String VALUE_IS_VALID_INFO_NO = "NO";
	public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
	public static final String VALUE_RESPONSE_STATUS_FAILURE= "FAILURE";
	
	@SerializedName(KEY_RESPONSE_STATUS)
	private String responseStatus;
	@SerializedName(KEY_IS_VALID_INFO)
	private String validInfo;
	@SerializedName(KEY_METER_CONSUMER_NUMBER)
	private String consumerNumber;
	/**
	 * The field is billUnit but the key is "BU"; renaming the field leaves the JSON untouched.
	 */
	@SerializedName(KEY_METER_BILLNG_UNIT)
	private String billUnit;
	@SerializedName(KEY_METER_SERIAL_NUMBER)
	private String meterSerialNo;
	@SerializedName(KEY_METER_METER_READING)
	private String meterReading;
	@SerializedName(KEY_METER_METER_STATUS)
	private String meterStatus;
	
	public TDPDHTTPDTO() {
	}

	/**
	 * Seven String parameters with no checks, so call sites must keep the order: status,
	 * validInfo, consumer number, billing unit, serial number, reading, meter status.
	 */
	public TDPDHTTPDTO(String responseStatus, String validInfo,
			String consumerNumber, String billUnit, String meterSerialNo,
			String meterReading, String meterStatus) {
		super();
		this.responseStatus = responseStatus;
		this.validInfo = validInfo;
		this.consumerNumber = consumerNumber;
		this.billUnit = billUnit;
		this.meterSerialNo = meterSerialNo;
		this.meterReading = meterReading;
		this.meterStatus = meterStatus;
	}

	public String getResponseStatus() {
		return responseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.responseStatus = responseStatus;
	}

	public String getValidInfo() {
		return validInfo;
	}

	public void setValidInfo(String validInfo) {
		this.validInfo = validInfo;
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public String getBillUnit() {
		return billUnit;
	}

	public void setBillUnit(String billUnit) {
		this.billUnit = billUnit;
	}

	public String getMeterSerialNo() {
		return meterSerialNo;
	}

	public void setMeterSerialNo(String meterSerialNo) {
		this.meterSerialNo = meterSerialNo;
	}

	public String getMeterReading() {
		return meterReading;
	}

	public void setMeterReading(String meterReading) {
		this.meterReading = meterReading;
	}

	public String getMeterStatus() {
		return meterStatus;
	}

	public void setMeterStatus(String meterStatus) {
		this.meterStatus = meterStatus;
	}

	@Override
	public String toString() {
		return "TDPDHTTPDTO [responseStatus=" + responseStatus
				+ ", validInfo=" + validInfo + ", consumerNumber="
				+ consumerNumber + ", billUnit=" + billUnit + ", meterSerialNo="
				+ meterSerialNo + ", meterReading=" + meterReading
				+ ", meterStatus=" + meterStatus + "]";
	}

	
}
