/*
 * Consumer number, name and address for a DTC record; only setters exist, so nothing in this class
 * reads these fields back.
 */
package com.ralrelio.newconn.httpdto;

public class HvdsDtcConsumerDetails {

	private String consumerNumber;

	private String consumerName;

	private String address;

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
