/*
 * Holds one paid receipt as Gson fills it from JSON and lets it pass between Android components as
 * a Parcelable. The @SerializedName keys decide which JSON value lands in which field.
 * writeToParcel and the Parcel constructor must list the same sixteen string fields in the same
 * order, because CREATOR rebuilds a copy by reading them back in that sequence. Every field is a
 * String, so dates, amounts and flags stay exactly as received and nothing here parses or checks
 * them.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Domain object that represents Receipt
 * which is paid.
 */
public class Receipt implements Parcelable {

	
	@SerializedName("ReceiptID")
	private String receiptID;
	
	/**
	 * The JSON key "TransactionID" is stored in transactionIndentifier, and the getter, setter and
	 * toString label use the same spelling.
	 */
	@SerializedName("TransactionID")
	private String transactionIndentifier;
	
	@SerializedName("ConsumerNo")
	private String consumerNumber;
	
	@SerializedName("ConsumerName")
	private String consumerName;
	
	@SerializedName("BillMonth")
	private String billMonth;
	
	@SerializedName("BillingUnit")
	private String consumerBillingUnit;
	
	@SerializedName("BillDueDate")
	private String billduedate;
	
	@SerializedName("PC")
	private String consumerPc;
	
	@SerializedName("ReceiptType")
	private String receiptType;
	
	@SerializedName("PGTransID")
	private String pgTransID;
	
	@SerializedName("StatusMessage")
	private String statusMessage;
	
	@SerializedName("BankReferenceID")
	private String bankReferenceId;
	
	/**
	 * The value under the JSON key "BankCode" is stored in bankName as given.
	 */
	@SerializedName("BankCode")
	private String bankName;
	
	/**
	 * The amount is kept as the raw JSON text, with no numeric parsing or rounding.
	 */
	@SerializedName("Amount")
	private String amount;
	
	@SerializedName("TransactionDateTime")
	private String dateTime;
	
	@SerializedName("Paidviaapp")
	private String paidViaApp;
	
	/**
	 * These constants are short labels that differ from the JSON keys above; for example,
	 * CONSUMER_NUMBER is "CON_NO" while the JSON key is "ConsumerNo". Nothing in this class reads
	 * them.
	 */
	public static final String ID = "ID";
	
	
	public static final String CONSUMER_NUMBER = "CON_NO";
	public static final String BILL_MONTH = "BILL_MONTH";
	public static final String BILLING_UNIT = "BU";
	public static final String PG_TRANS_ID = "PG_TRANS_ID";
	public static final String PAID_VIA_APP = "PAID_VIA_APP";
	public static final String STATUS_MESSAGE = "STATUS";
	public static final String BANK_REFERENCE = "BANK_ID";
	public static final String BANK_NAME = "BANK_NAME";
	public static final String TRANSACTION_ID = "TRANSACTION_ID";
	public static final String DATE_TIME = "DATE_TIME";
	public static final String AMOUNT = "AMOUNT";
	public static final String CONSUMER_NAME = "CON_NAME";
	public static final String PC = "PC";
	public static final String RECEIPT_TYPE = "RECEIPT_TYPE";
	public static final String BILLDUEDATE = "BILL_DUE_DATE";

	/**
	 * Stores every argument as given, nulls included. The argument order is the same as the order
	 * the parcel methods use.
	 */
	public Receipt(String receiptID, String transactionIndentifier,
			String consumerNumber, String consumerName, String billMonth,
			String consumerBillingUnit, String billduedate, String consumerPc,
			String receiptType, String pgTransID, String statusMessage,
			String bankReferenceId, String bankName, String amount,
			String dateTime, String paidViaApp) {
		super();
		this.receiptID = receiptID;
		this.transactionIndentifier = transactionIndentifier;
		this.consumerNumber = consumerNumber;
		this.consumerName = consumerName;
		this.billMonth = billMonth;
		this.consumerBillingUnit = consumerBillingUnit;
		this.billduedate = billduedate;
		this.consumerPc = consumerPc;
		this.receiptType = receiptType;
		this.pgTransID = pgTransID;
		this.statusMessage = statusMessage;
		this.bankReferenceId = bankReferenceId;
		this.bankName = bankName;
		this.amount = amount;
		this.dateTime = dateTime;
		this.paidViaApp = paidViaApp;
	}

	/**
	 * Leaves every field null. Gson can build an instance through this constructor and then set
	 * fields by key, so any key missing from the JSON stays null.
	 */
	public Receipt() {
		super();
	}

	public String getReceiptID() {
		return receiptID;
	}

	public void setReceiptID(String receiptID) {
		this.receiptID = receiptID;
	}

	public String getTransactionIndentifier() {
		return transactionIndentifier;
	}

	public void setTransactionIndentifier(String transactionIndentifier) {
		this.transactionIndentifier = transactionIndentifier;
	}

	public String getConsumerNumber() {
		return consumerNumber;
	}

	public void setConsumerNumber(String consumerNumber) {
		this.consumerNumber = consumerNumber;
	}

	public String getConsumerName() {
		return consumerName;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public String getConsumerBillingUnit() {
		return consumerBillingUnit;
	}

	public void setConsumerBillingUnit(String consumerBillingUnit) {
		this.consumerBillingUnit = consumerBillingUnit;
	}

	public String getBillduedate() {
		return billduedate;
	}

	public void setBillduedate(String billduedate) {
		this.billduedate = billduedate;
	}

	public String getConsumerPc() {
		return consumerPc;
	}

	public void setConsumerPc(String consumerPc) {
		this.consumerPc = consumerPc;
	}

	public String getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(String receiptType) {
		this.receiptType = receiptType;
	}

	public String getPgTransID() {
		return pgTransID;
	}

	public void setPgTransID(String pgTransID) {
		this.pgTransID = pgTransID;
	}

	public String getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(String statusMessage) {
		this.statusMessage = statusMessage;
	}

	public String getBankReferenceId() {
		return bankReferenceId;
	}

	public void setBankReferenceId(String bankReferenceId) {
		this.bankReferenceId = bankReferenceId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public String getPaidViaApp() {
		return paidViaApp;
	}

	public void setPaidViaApp(String paidViaApp) {
		this.paidViaApp = paidViaApp;
	}
	

	/**
	 * Prints all sixteen fields, including the consumer name and bank reference, so logging the
	 * result writes those values out.
	 */
	@Override
	public String toString() {
		return "Receipt [receiptID=" + receiptID + ", transactionIndentifier="
				+ transactionIndentifier + ", consumerNumber=" + consumerNumber
				+ ", consumerName=" + consumerName + ", billMonth=" + billMonth
				+ ", consumerBillingUnit=" + consumerBillingUnit
				+ ", billduedate=" + billduedate + ", consumerPc=" + consumerPc
				+ ", receiptType=" + receiptType + ", pgTransID=" + pgTransID
				+ ", statusMessage=" + statusMessage + ", bankReferenceId="
				+ bankReferenceId + ", bankName=" + bankName + ", amount="
				+ amount + ", dateTime=" + dateTime + ", paidViaApp="
				+ paidViaApp + "]";
	}
	
	

    /**
     * Reads sixteen strings in exactly the order writeToParcel writes them. Because every value is
     * a String, a change in order would not fail; it would quietly put values in the wrong fields.
     * Any new field needs a write and a read at the same position.
     */
    protected Receipt(Parcel in) {
        receiptID = in.readString();
        transactionIndentifier = in.readString();
        consumerNumber = in.readString();
        consumerName = in.readString();
        billMonth = in.readString();
        consumerBillingUnit = in.readString();
        billduedate = in.readString();
        consumerPc = in.readString();
        receiptType = in.readString();
        pgTransID = in.readString();
        statusMessage = in.readString();
        bankReferenceId = in.readString();
        bankName = in.readString();
        amount = in.readString();
        dateTime = in.readString();
        paidViaApp = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors, which fits because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Android's writeString accepts null and readString returns null for it, so a null field
        // stays null after the round trip.
        dest.writeString(receiptID);
        dest.writeString(transactionIndentifier);
        dest.writeString(consumerNumber);
        dest.writeString(consumerName);
        dest.writeString(billMonth);
        dest.writeString(consumerBillingUnit);
        dest.writeString(billduedate);
        dest.writeString(consumerPc);
        dest.writeString(receiptType);
        dest.writeString(pgTransID);
        dest.writeString(statusMessage);
        dest.writeString(bankReferenceId);
        dest.writeString(bankName);
        dest.writeString(amount);
        dest.writeString(dateTime);
        dest.writeString(paidViaApp);
    }

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public,
     * static and named exactly this. No code in this class calls it, hence the suppressed warning.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Receipt> CREATOR = new Parcelable.Creator<Receipt>() {
        @Override
        public Receipt createFromParcel(Parcel in) {
            return new Receipt(in);
        }

        @Override
        public Receipt[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new Receipt[size];
        }
    };

}
