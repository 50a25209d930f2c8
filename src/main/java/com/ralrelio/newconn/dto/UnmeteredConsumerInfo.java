/*
 * Holds one consumer record as eleven text fields, mapped by Gson to and from JSON through keys
 * held in public constants. The same constants drive the @SerializedName annotations, so other
 * code can refer to a JSON key by name without repeating its literal. The class is a plain holder:
 * the constructor or setters fill it, getters return the values as given, and toString prints
 * every field.
 */
package com.ralrelio.newconn.dto;

import com.google.gson.annotations.SerializedName;

public class UnmeteredConsumerInfo {

    /**
     * Annotation values must be compile-time constants, which these static final String literals
     * are; changing a literal here changes the JSON key the matching field reads and writes.
     */
    public static final String KEY_CONSUMER_NUMBER = "consumerNumber";
    public static final String KEY_CONSUMER_NAME = "consumerName";
    /**
     * Named for a billing unit but holding the key billUnit, the same spelling as the field it
     * maps.
     */
    public static final String KEY_BILLING_UNIT = "billUnit";
    public static final String KEY_CONSUMER_TYPE = "consumerType";
    public static final String KEY_TARIFF_CODE = "tariffCode";
    public static final String KEY_CONSUMER_STATUS = "consumerStatus";
    public static final String KEY_BILL_MONTH = "billMonth";
    public static final String KEY_DIVISION = "division";
    public static final String KEY_DIVISION_NAME = "divisionName";
    public static final String KEY_SUBDIVISION = "subDivision";
    public static final String KEY_SUBDIVISION_NAME = "subDivisionName";

    /**
     * Each annotation reads its key from the constants above rather than from a literal, so the
     * key and the constant cannot drift apart.
     */
    @SerializedName(KEY_CONSUMER_NUMBER)
    private String consumerNumber;
    @SerializedName(KEY_CONSUMER_NAME)
    private String consumerName;
    @SerializedName(KEY_BILLING_UNIT)
    private String billUnit;
    @SerializedName(KEY_CONSUMER_TYPE)
    private String consumerType;
    @SerializedName(KEY_TARIFF_CODE)
    private String tariffCode;
    @SerializedName(KEY_CONSUMER_STATUS)
    private String consumerStatus;
    /**
     * Billing month is stored as text without a format check, so its layout is whatever the JSON
     * supplied.
     */
    @SerializedName(KEY_BILL_MONTH)
    private String billMonth;
    /**
     * Division and subdivision each come as a code plus a display name in separate fields, and
     * nothing here checks that a code matches its name.
     */
    @SerializedName(KEY_DIVISION)
    private String division;
    @SerializedName(KEY_DIVISION_NAME)
    private String divisionName;
    @SerializedName(KEY_SUBDIVISION)
    private String subDivision;
    @SerializedName(KEY_SUBDIVISION_NAME)
    private String subDivisionName;

    /**
     * Arguments map one to one onto the fields in declaration order. All eleven are Strings, so a
     * swapped pair compiles unnoticed.
     */
    public UnmeteredConsumerInfo(String consumerNumber, String consumerName, String billUnit,
                                 String consumerType, String tariffCode, String consumerStatus,
                                 String billMonth, String division, String divisionName,
                                 String subDivision, String subDivisionName) {
        this.consumerNumber = consumerNumber;
        this.consumerName = consumerName;
        this.billUnit = billUnit;
        this.consumerType = consumerType;
        this.tariffCode = tariffCode;
        this.consumerStatus = consumerStatus;
        this.billMonth = billMonth;
        this.division = division;
        this.divisionName = divisionName;
        this.subDivision = subDivision;
        this.subDivisionName = subDivisionName;
    }

    /**
     * Gson uses this no-argument constructor when deserializing, leaving any field whose key is
     * missing from the JSON as null.
     */
    public UnmeteredConsumerInfo() {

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

    public String getBillUnit() {
        return billUnit;
    }

    public void setBillUnit(String billUnit) {
        this.billUnit = billUnit;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public void setConsumerType(String consumerType) {
        this.consumerType = consumerType;
    }

    public String getTariffCode() {
        return tariffCode;
    }

    public void setTariffCode(String tariffCode) {
        this.tariffCode = tariffCode;
    }

    public String getConsumerStatus() {
        return consumerStatus;
    }

    public void setConsumerStatus(String consumerStatus) {
        this.consumerStatus = consumerStatus;
    }

    public String getBillMonth() {
        return billMonth;
    }

    public void setBillMonth(String billMonth) {
        this.billMonth = billMonth;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }

    public String getDivisionName() {
        return divisionName;
    }

    public void setDivisionName(String divisionName) {
        this.divisionName = divisionName;
    }

    public String getSubDivision() {
        return subDivision;
    }

    public void setSubDivision(String subDivision) {
        this.subDivision = subDivision;
    }

    public String getSubDivisionName() {
        return subDivisionName;
    }

    public void setSubDivisionName(String subDivisionName) {
        this.subDivisionName = subDivisionName;
    }

    /**
     * Built from the raw field values, so missing data shows as the word null rather than causing
     * a failure.
     */
    @Override
    public String toString() {
        return "UnmeteredConsumerInfo [consumerNumber=" + consumerNumber + ", consumerName=" + consumerName
                + ", billUnit=" + billUnit + ", consumerType=" + consumerType + ", tariffCode=" + tariffCode
                + ", consumerStatus=" + consumerStatus + ", billMonth=" + billMonth + ", division=" + division
                + ", divisionName=" + divisionName + ", subDivision=" + subDivision + ", subDivisionName="
                + subDivisionName + "]";
    }

}
