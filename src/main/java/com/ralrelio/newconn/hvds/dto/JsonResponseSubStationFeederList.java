/*
 * Carries one substation feeder record: business-unit, substation and feeder codes with their
 * names, the meter's make and number, and its previous reading and date, each read by Gson from
 * the capitalised key in its annotation. Readings and dates stay raw strings, so any parsing or
 * formatting falls to whoever reads them. Three more fields (a meter digit count, an incoming flag
 * and an incomer count for the substation) carry no annotation. They come from the full
 * constructor, the setters, or Gson under their plain field names.
 */
package com.ralrelio.newconn.hvds.dto;

import com.google.gson.annotations.SerializedName;

public class JsonResponseSubStationFeederList {

	/**
	 * Static and final, so Gson neither reads nor writes it; neither constructor copies it into
	 * meterNoOfDigits, so it has effect only where a caller passes or sets it.
	 */
	public final static int DEFAULT_METER_NO_OF_DIGITS  = 10 ;
	@SerializedName("BU")
	private String bu;
	@SerializedName("BUName")
	private String buName;
	@SerializedName("SubStation")
	private String subStation;
	@SerializedName("SubStationName")
	private String subStationName;
	@SerializedName("Feeder")
	private String feeder;
	@SerializedName("FeederName")
	private String feederName;
	@SerializedName("MakeCode")
	private String makeCode;
	@SerializedName("MeterNumber")
	private String meterNumber;
	@SerializedName("PreviousReading")
	private String previousReading; 
	@SerializedName("PreviousReadingDate")
	private String previousReadingDate; 
	
	private  int meterNoOfDigits ;
	private boolean incoming ;
	private int noOfIncomersForSS;
	
	/**
	 * Gson calls this no-argument constructor when parsing, so every field starts as null, 0 or
	 * false before the JSON values are copied in.
	 */
	public JsonResponseSubStationFeederList() {
		super();
	}

	/**
	 * Fills every field except incoming and noOfIncomersForSS, which stay false and 0 until their
	 * setters run; ten arguments share the String type, so swapping two compiles without error.
	 */
	public JsonResponseSubStationFeederList(String bu, String buName, String subStation, String subStationName,
			String feeder, String feederName, String makeCode, String meterNumber, String previousReading,
			String previousReadingDate,int meterNoOfDigits) {
		this.bu = bu;
		this.buName = buName;
		this.subStation = subStation;
		this.subStationName = subStationName;
		this.feeder = feeder;
		this.feederName = feederName;
		this.makeCode = makeCode;
		this.meterNumber = meterNumber;
		this.previousReading = previousReading;
		this.previousReadingDate = previousReadingDate;
		this.meterNoOfDigits = meterNoOfDigits;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getBuName() {
		return buName;
	}

	public void setBuName(String buName) {
		this.buName = buName;
	}

	public String getSubStation() {
		return subStation;
	}

	public void setSubStation(String subStation) {
		this.subStation = subStation;
	}

	public String getSubStationName() {
		return subStationName;
	}

	public void setSubStationName(String subStationName) {
		this.subStationName = subStationName;
	}

	public String getFeeder() {
		return feeder;
	}

	public void setFeeder(String feeder) {
		this.feeder = feeder;
	}

	public String getFeederName() {
		return feederName;
	}

	public void setFeederName(String feederName) {
		this.feederName = feederName;
	}

	public String getMakeCode() {
		return makeCode;
	}

	public void setMakeCode(String makeCode) {
		this.makeCode = makeCode;
	}

	public String getMeterNumber() {
		return meterNumber;
	}

	public void setMeterNumber(String meterNumber) {
		this.meterNumber = meterNumber;
	}

	public String getPreviousReading() {
		return previousReading;
	}

	public void setPreviousReading(String previousReading) {
		this.previousReading = previousReading;
	}

	public String getPreviousReadingDate() {
		return previousReadingDate;
	}

	public void setPreviousReadingDate(String previousReadingDate) {
		this.previousReadingDate = previousReadingDate;
	}

	public int getMeterNoOfDigits() {
		return meterNoOfDigits;
	}

	public void setMeterNoOfDigits(int meterNoOfDigits) {
		this.meterNoOfDigits = meterNoOfDigits;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}

	public int getNoOfIncomersForSS() {
		return noOfIncomersForSS;
	}

	public void setNoOfIncomersForSS(int noOfIncomersForSS) {
		this.noOfIncomersForSS = noOfIncomersForSS;
	}

	@Override
	public String toString() {
		// Prints every instance field, showing unset strings as null; the static constant is left
		// out.
		return "JsonResponseSubStationFeederList [bu=" + bu + ", buName=" + buName + ", subStation=" + subStation
				+ ", subStationName=" + subStationName + ", feeder=" + feeder + ", feederName=" + feederName
				+ ", makeCode=" + makeCode + ", meterNumber=" + meterNumber + ", previousReading=" + previousReading
				+ ", previousReadingDate=" + previousReadingDate + ", meterNoOfDigits=" + meterNoOfDigits
				+ ", incoming=" + incoming + ", noOfIncomersForSS=" + noOfIncomersForSS + "]";
	}

	

}
