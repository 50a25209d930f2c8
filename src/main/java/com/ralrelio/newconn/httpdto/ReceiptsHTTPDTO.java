/*
 * Holds a receipt reply: a status string, an isUpdated string and a list of Receipt objects mapped
 * by Gson under their KEY_ names, plus an int response code. Of the KEY_ constants, only
 * KEY_RESPONSE_STATUS, KEY_IS_UPDATED and KEY_RECEIPTS label fields in this class; the rest name
 * keys this class has no field for.
 */
package com.ralrelio.newconn.httpdto;

import com.google.gson.annotations.SerializedName;
import com.ralrelio.newconn.dto.Receipt;

import java.util.List;

public class ReceiptsHTTPDTO {

	public static final String KEY_RECEIPTS = "Receipts";
	public static final String KEY_ID = "ReceiptID";
	public static final String KEY_DATE_TIME = "TransactionDateTime";
	public static final String KEY_CONSUMER_NUMBER = "ConsumerNo";
	public static final String KEY_CONSUMER_NAME = "ConsumerName";
	public static final String KEY_BILLDUEDATE = "BillDueDate";
	public static final String KEY_AMOUNT = "Amount";
	public static final String KEY_BILL_MONTH = "BillMonth";
	public static final String KEY_BILLING_UNIT = "BillingUnit";
	public static final String KEY_RECEIPT_TYPE = "ReceiptType";
	public static final String KEY_PG_TRANS_ID= "PGTransID";
	public static final String KEY_BANK_REFERENCE = "BankReferenceID";
	public static final String KEY_TRANSACTION_ID = "TransactionID";
	public static final String KEY_BANK_CODE = "BankCode";
	public static final String KEY_PAID_VIA_APP = "Paidviaapp";
	public static final String KEY_STATUS_MESSAGE = "StatusMessage";
	public static final String KEY_PC = "PC";
	public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
	public static final String KEY_IS_UPDATED = "isUpdated";
	
	private int responseCode;

	/**
	 * The capitalised field name does not matter to Gson because the annotation fixes the key.
	 */
	@SerializedName(KEY_RESPONSE_STATUS)
	private String ResponseStatus;
	/**
	 * A String, not a boolean, so callers compare its text rather than test a flag.
	 */
	@SerializedName(KEY_IS_UPDATED)
	private String isUpdated;
	@SerializedName(KEY_RECEIPTS)
	private List<Receipt> Receipts;

	public ReceiptsHTTPDTO(String responseStatus, String isUpdated,
			List<Receipt> receipts) {
		super();
		this.ResponseStatus = responseStatus;
		this.isUpdated = isUpdated;
		this.Receipts = receipts;
	}

	public ReceiptsHTTPDTO() {
		super();
	}

	public String getResponseStatus() {
		return ResponseStatus;
	}

	public void setResponseStatus(String responseStatus) {
		this.ResponseStatus = responseStatus;
	}

	public String getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(String isUpdated) {
		this.isUpdated = isUpdated;
	}

	public List<Receipt> getReceipts() {
		return Receipts;
	}

	/**
	 * Stores the list reference as given; no copy is made.
	 */
	public void setReceipts(List<Receipt> receipts) {
		this.Receipts = receipts;
	}

	public int getResponseCode() {
		return this.responseCode;
	}

	public void setResponseCode(int code) {
		this.responseCode = code;
	}

	@Override
	public String toString() {
		return "ReceiptsHTTPDTO [ResponseStatus=" + ResponseStatus
				+ ", isUpdated=" + isUpdated + ", Receipts="
				+ Receipts + ", responseCode=" + responseCode + "]";
	}

}
