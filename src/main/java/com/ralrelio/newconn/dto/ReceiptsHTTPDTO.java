/*
 * Wraps one server response that carries a status, an update flag and a list of Receipt objects,
 * all read by Gson using the keys in the annotations. The key constants repeat the JSON names used
 * by this class and by Receipt. The HTTP status code is not part of the JSON and is stored
 * separately through setResponseCode.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Domain object that represents the HTTP DTO 
 * which is sent by Server in form of JSON.
 *
 */
public class ReceiptsHTTPDTO {
	
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	public static final String KEY_IS_UPDATED = "isUpdated";
	public static final String KEY_RECEIPTS = "Receipts";
	
	public static final String KEY_TRANSACTION_ID = "TransactionID";
	
	public static final String KEY_CONSUMER_NUMBER = "ConsumerNo";
	
	public static final String KEY_BILL_MONTH = "BillMonth";
	
	public static final String KEY_BILLING_UNIT = "BillingUnit";
	
	public static final String KEY_BILLDUEDATE = "BillDueDate";
	
	public static final String KEY_PC = "PC";
	
	public static final String KEY_RECEIPT_TYPE = "ReceiptType";
	
	public static final String KEY_PG_TRANS_ID = "PGTransID";
	
	public static final String KEY_STATUS_MESSAGE = "StatusMessage";
	
	public static final String KEY_BANK_REFERENCE = "BankReferenceID";
	
	public static final String KEY_BANK_CODE = "BankCode";
	
	public static final String KEY_AMOUNT = "Amount";
	
	public static final String KEY_DATE_TIME = "TransactionDateTime";
	
	public static final String KEY_PAID_VIA_APP = "Paidviaapp";
	
	public static final String KEY_ID = "ReceiptID";
	
	public static final String KEY_CONSUMER_NAME = "ConsumerName";
		
	@SerializedName("ResponseStatus")
	private String ResponseStatus;
	
	/**
	 * Kept as a String rather than a boolean, so callers compare the raw text.
	 */
	@SerializedName("isUpdated")
	private String isUpdated;
	
	@SerializedName("Receipts")
	private List<Receipt> Receipts;
	
	private int responseCode;
		
	public ReceiptsHTTPDTO(String responseStatus, String isUpdated,
			List<Receipt> receipts) {
		super();
		ResponseStatus = responseStatus;
		this.isUpdated = isUpdated;
		Receipts = receipts;
	}

	public ReceiptsHTTPDTO() {
		super();
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		ResponseStatus = responseStatus;
	}

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.isUpdated = isUpdated;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it affect this object.
	 * It is null if the JSON had no "Receipts" key and nothing was set.
	 */
	public List<Receipt> getReceipts() {
		return Receipts;
	}

	public void setReceipts(List<Receipt> receipts) {
		Receipts = receipts;
	}

	/**
	 * This can be used to get the HTTP Response code
	 * for the API call.
	 */
	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * This can be used to update the HTTP Response code
	 * from the API call.
	 * @param Response_code
	 */
	public void setResponseCode(int Response_code) {
		this.responseCode = Response_code;
	}

	@Override
	public String toString() {
		return "ReceiptsHTTPDTO [ResponseStatus=" + ResponseStatus
				+ ", isUpdated=" + isUpdated + ", Receipts=" + Receipts
				+ ", responseCode=" + responseCode + "]";
	}
	
}
