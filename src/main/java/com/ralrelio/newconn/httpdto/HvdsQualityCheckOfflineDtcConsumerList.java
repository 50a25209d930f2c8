/*
 * Holds one consumer row tied to a DTC code and a bu value, all five fields strings stored as
 * given, with snake_case field names and matching snake_case getters and setters.
 */
package com.ralrelio.newconn.httpdto;

public class HvdsQualityCheckOfflineDtcConsumerList {

	private String dtc_code;

	private String bu;

	private String consumer_number;

	private String consumer_name;

	private String consumer_address;

	public HvdsQualityCheckOfflineDtcConsumerList() {
		super();
	}

	/**
	 * Takes arguments in field order; since all five are String, swapping two compiles without
	 * complaint, so call sites must keep that order.
	 */
	public HvdsQualityCheckOfflineDtcConsumerList(String dtc_code, String bu,
			String consumer_number, String consumer_name,
			String consumer_address) {
		super();
		this.dtc_code = dtc_code;
		this.bu = bu;
		this.consumer_number = consumer_number;
		this.consumer_name = consumer_name;
		this.consumer_address = consumer_address;
	}

	public String getDtc_code() {
		return dtc_code;
	}

	public void setDtc_code(String dtc_code) {
		this.dtc_code = dtc_code;
	}

	public String getBu() {
		return bu;
	}

	public void setBu(String bu) {
		this.bu = bu;
	}

	public String getConsumer_number() {
		return consumer_number;
	}

	public void setConsumer_number(String consumer_number) {
		this.consumer_number = consumer_number;
	}

	public String getConsumer_name() {
		return consumer_name;
	}

	public void setConsumer_name(String consumer_name) {
		this.consumer_name = consumer_name;
	}

	public String getConsumer_address() {
		return consumer_address;
	}

	public void setConsumer_address(String consumer_address) {
		this.consumer_address = consumer_address;
	}

	@Override
	public String toString() {
		return "HvdsQualityCheckOfflineDtcConsumerList [dtc_code=" + dtc_code
				+ ", bu=" + bu + ", consumer_number=" + consumer_number
				+ ", consumer_name=" + consumer_name + ", consumer_address="
				+ consumer_address + "]";
	}

}
