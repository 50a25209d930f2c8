/*
 * Carries one electricity bill as a mutable bean: sixteen String fields plus a boolean paid flag,
 * filled either through the positional constructor or one field at a time through setters, and
 * read back through getters. No field is parsed, checked or computed from another, so amounts,
 * dates and units keep whatever text the caller supplied. toString writes out every field for
 * logging.
 */
package com.ralrelio.newconn.dto;

public class ElectricityBill {

	private String consumerName;
	private String consumerNumber;
	private String billUnit;
	private String pc;
	private String billMonth;
	private String billDate;
	/**
	 * The amount is kept as text, so any arithmetic or comparison needs the caller to parse it
	 * first, and nothing here rejects a non-numeric value.
	 */
	private String billAmount;
	private String billPeriod;
	private String billDueDate;
	private String billNumber;
	private String afterDueDate ; 
	private String promptDate ;
	private String promptPayment;
	/**
	 * Nothing ties status to the paid flag, so a caller can set one without the other and they may
	 * disagree.
	 */
	private String status;
	/**
	 * paid is the only primitive field, so it is never null; it defaults to false when the no-arg
	 * constructor is used.
	 */
	private boolean paid;
	private String epoch;
	private String consumptionUnits;
	
	/**
	 * Leaves every String field null and paid false, so callers using this constructor must fill
	 * fields through setters before reading them.
	 */
	public ElectricityBill() {
		
	}

	/**
	 * Takes fourteen Strings, then paid, then epoch and consumptionUnits, in the order the fields
	 * are declared. Because the Strings sit side by side, swapping two of them, such as billDate
	 * and billDueDate, still compiles and stores each value in the wrong field.
	 */
	public ElectricityBill
	(String consumerName, String consumerNumber, String billUnit, String pc,
			String billMonth, String billDate, String billAmount, String billPeriod,
			String billDueDate,String billNumber, String afterDueDate, String promptDate , String promptPayment , 
			String status,boolean paid,String epoch,String consumptionUnits) {
		super();
		this.consumerName = consumerName;
		this.consumerNumber = consumerNumber;
		this.billUnit = billUnit;
		this.pc = pc;
		this.billMonth = billMonth;
		this.billDate = billDate;
		this.billAmount = billAmount;
		this.billPeriod = billPeriod;
		this.billDueDate = billDueDate;
		this.billNumber = billNumber;
		this.afterDueDate = afterDueDate;
		this.promptDate = promptDate;
		this.promptPayment = promptPayment;
		this.status = status;
		this.paid=paid;
		this.epoch=epoch;
		this.consumptionUnits = consumptionUnits; 
	}

	public String getConsumerName() {
		return consumerName;
	}

	public void setConsumerName(String consumerName) {
		this.consumerName = consumerName;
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

	public String getPc() {
		return pc;
	}

	public void setPc(String pc) {
		this.pc = pc;
	}

	public String getBillMonth() {
		return billMonth;
	}

	public void setBillMonth(String billMonth) {
		this.billMonth = billMonth;
	}

	public String getBillDate() {
		return billDate;
	}

	public void setBillDate(String billDate) {
		this.billDate = billDate;
	}

	public String getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(String billAmount) {
		this.billAmount = billAmount;
	}

	public String getBillDueDate() {
		return billDueDate;
	}

	public void setBillDueDate(String billDueDate) {
		this.billDueDate = billDueDate;
	}

	public String getAfterDueDate() {
		return afterDueDate;
	}

	public void setAfterDueDate(String afterDueDate) {
		this.afterDueDate = afterDueDate;
	}

	public String getPromptDate() {
		return promptDate;
	}

	public void setPromptDate(String promptDate) {
		this.promptDate = promptDate;
	}

	public String getPromptPayment() {
		return promptPayment;
	}

	public void setPromptPayment(String promptPayment) {
		this.promptPayment = promptPayment;
	}

	public boolean isPaid() {
		return paid;
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public String getEpoch() {
		return epoch;
	}

	public void setEpoch(String epoch) {
		this.epoch = epoch;
	}

	public String getBillPeriod() {
		return billPeriod;
	}

	public void setBillPeriod(String billPeriod) {
		this.billPeriod = billPeriod;
	}

	public String getBillNumber() {
		return billNumber;
	}

	public void setBillNumber(String billNumber) {
		this.billNumber = billNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getConsumptionUnits() {
		return consumptionUnits;
	}

	public void setConsumptionUnits(String consumptionUnits) {
		this.consumptionUnits = consumptionUnits;
	}

	/**
	 * Every field is printed; a null String appears as the text null, and paid appears as true or
	 * false.
	 */
	@Override
	public String toString() {
		return "ElectricityBill [consumerName=" + consumerName + ", consumerNumber=" + consumerNumber + ", billUnit="
				+ billUnit + ", pc=" + pc + ", billMonth=" + billMonth + ", billDate=" + billDate + ", billAmount="
				+ billAmount + ", billPeriod=" + billPeriod + ", billDueDate=" + billDueDate + ", billNumber="
				+ billNumber + ", afterDueDate=" + afterDueDate + ", promptDate=" + promptDate + ", promptPayment="
				+ promptPayment + ", status=" + status + ", paid=" + paid + ", epoch=" + epoch + ", consumptionUnits="
				+ consumptionUnits + "]";
	}

	
	
}
