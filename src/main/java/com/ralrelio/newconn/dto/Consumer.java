/*
 * Holds one consumer's connection application as strings plus a single boolean, and implements
 * Parcelable so a record can be passed between Android components in Intents or Bundles.
 * writeToParcel writes every field in a fixed order, and the protected Parcel constructor, called
 * through CREATOR, reads them back in exactly that order. The two sequences must be kept in step
 * whenever a field is added, removed or moved. After construction, the only fields the class lets
 * code change are the make code, material code, meter-assigned flag and meter serial number,
 * through their setters. TechFeasibilityListAdapter reads four fields of each record for its rows.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class Consumer implements Parcelable {

    /**
     * Every field except isAppliedOnNationalPortal is a String, including amounts, dates and
     * capacities; the class does no parsing or format checks, and a missing value is simply null.
     */
    private String applicationID;
    private String applicationDate;
    private String consumerNumber;
    private String consumerName;
    private String address;
    private String emailId;
    private String mobileNumber;
    private String billingUnit;
    private String divisionCode;
    private String subDivisionCode;
    private String sectionID;
    private String dtcCode;
    private String categoryID;
    private String categoryName;
    private String subCategoryID;
    private String subCategoryName;
    private String serviceTypeId;
    private String serviceTypeName;
    private String flowStatusID;
    private String flowStatus;
    /**
     * The receipt amount and date are raw strings; any arithmetic or date comparison has to parse
     * them where they are used.
     */
    private String recieptAmount;
    private String recieptDate;
    private String schemeCode;
    private String schemeName;
    /**
     * The four meter fields from makeCode to meterSrNo are the only ones with setters, so they can
     * be filled in after a record is built or read from a Parcel.
     */
    private String makeCode;
    private String materialCode;
    private String meterAssignedYN;
    private String meterSrNo;
    private String isBillingParameterSavedYn;
    private String isChronologyMaintainYn;
    private String solarSchemeCode;
    /**
     * The capacity figures, both applied and existing sanctioned, are kept as separate strings per
     * source with no totals computed here, so the applied total is not checked against its parts.
     */
    private String totalReCapacityApplied;
    private String solarReCapacity;
    private String windReCapacity;
    private String hydroReCapacity;
    private String biomassReCapacity;
    private String bioFuelReCapacity;
    private String existReSanctionedCapacity;
    private String existingSanctionedSolarCapacity;
    private String existingSanctionedWindCapacity;
    private String existingSanctionedHydroCapacity;
    private String existingSanctionedBiomassCapacity;
    private String existingSanctionedBiofuelCapacity;
    /**
     * The only primitive field; the parcel code carries it as a single byte because it uses no
     * boolean write call.
     */
    private boolean isAppliedOnNationalPortal;
    private String nationalPortalDataSubmitUrl;
    private String token;

    /**
     * Leaves every String null and the boolean false; the Parcel constructor and the four meter
     * setters are the class's own ways to give them values.
     */
    public Consumer() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; Parcel values carry no names, so
     * a single mismatch shifts every later value into the wrong field.
     */
    protected Consumer(Parcel in) {
        applicationID = in.readString();
        applicationDate = in.readString();
        consumerNumber = in.readString();
        consumerName = in.readString();
        address = in.readString();
        emailId = in.readString();
        mobileNumber = in.readString();
        billingUnit = in.readString();
        divisionCode = in.readString();
        subDivisionCode = in.readString();
        sectionID = in.readString();
        dtcCode = in.readString();
        categoryID = in.readString();
        categoryName = in.readString();
        subCategoryID = in.readString();
        subCategoryName = in.readString();
        serviceTypeId = in.readString();
        serviceTypeName = in.readString();
        flowStatusID = in.readString();
        flowStatus = in.readString();
        recieptAmount = in.readString();
        recieptDate = in.readString();
        schemeCode = in.readString();
        schemeName = in.readString();
        makeCode = in.readString();
        materialCode = in.readString();
        meterAssignedYN = in.readString();
        meterSrNo = in.readString();
        isBillingParameterSavedYn = in.readString();
        isChronologyMaintainYn = in.readString();
        solarSchemeCode = in.readString();
        totalReCapacityApplied = in.readString();
        solarReCapacity = in.readString();
        windReCapacity = in.readString();
        hydroReCapacity = in.readString();
        biomassReCapacity = in.readString();
        bioFuelReCapacity = in.readString();
        existReSanctionedCapacity = in.readString();
        existingSanctionedSolarCapacity = in.readString();
        existingSanctionedWindCapacity = in.readString();
        existingSanctionedHydroCapacity = in.readString();
        existingSanctionedBiomassCapacity = in.readString();
        existingSanctionedBiofuelCapacity = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 written by writeToParcel, so a
        // round trip keeps the flag unchanged.
        isAppliedOnNationalPortal = in.readByte() != 0;
        nationalPortalDataSubmitUrl = in.readString();
        // The token is written last, so it must also be read last; reading it earlier would take
        // another field's value.
        token = in.readString();
    }

    /**
     * Android's Parcelable contract requires this public static CREATOR field; the framework uses
     * it to rebuild Consumer objects and arrays from a Parcel.
     */
    public static final Creator<Consumer> CREATOR = new Creator<Consumer>() {
        @Override
        public Consumer createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which holds the field-by-field read order.
            return new Consumer(in);
        }

        @Override
        public Consumer[] newArray(int size) {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill when unparceling Consumer arrays.
            return new Consumer[size];
        }
    };

    /**
     * TechFeasibilityListAdapter shows this value in the application-number column.
     */
    public String getApplicationID() {
        return applicationID;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public String getConsumerNumber() {
        return consumerNumber;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public String getAddress() {
        return address;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Used by TechFeasibilityListAdapter for the billing-unit column.
     */
    public String getBillingUnit() {
        return billingUnit;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getSubDivisionCode() {
        return subDivisionCode;
    }

    public String getSectionID() {
        return sectionID;
    }

    public String getDtcCode() {
        return dtcCode;
    }

    public String getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSubCategoryID() {
        return subCategoryID;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getServiceTypeId() {
        return serviceTypeId;
    }

    public String getServiceTypeName() {
        return serviceTypeName;
    }

    public String getFlowStatusID() {
        return flowStatusID;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public String getRecieptAmount() {
        return recieptAmount;
    }

    public String getRecieptDate() {
        return recieptDate;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getMakeCode() {
        return makeCode;
    }

    /**
     * Unlike most fields, the make code can be changed after creation; the new value is what the
     * next writeToParcel sends.
     */
    public void setMakeCode(String makeCode) {
        this.makeCode = makeCode;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMeterAssignedYN() {
        return meterAssignedYN;
    }

    public void setMeterAssignedYN(String meterAssignedYN) {
        this.meterAssignedYN = meterAssignedYN;
    }

    public String getMeterSrNo() {
        return meterSrNo;
    }

    /**
     * Sets the meter serial number with no format or null check, so any string, including null, is
     * stored and later parcelled as is.
     */
    public void setMeterSrNo(String meterSrNo) {
        this.meterSrNo = meterSrNo;
    }

    public String getIsBillingParameterSavedYn() {
        return isBillingParameterSavedYn;
    }

    public String getIsChronologyMaintainYn() {
        return isChronologyMaintainYn;
    }

    public String getSolarSchemeCode() {
        return solarSchemeCode;
    }

    public String getTotalReCapacityApplied() {
        return totalReCapacityApplied;
    }

    public String getSolarReCapacity() {
        return solarReCapacity;
    }

    public String getWindReCapacity() {
        return windReCapacity;
    }

    public String getHydroReCapacity() {
        return hydroReCapacity;
    }

    public String getBiomassReCapacity() {
        return biomassReCapacity;
    }

    public String getBioFuelReCapacity() {
        return bioFuelReCapacity;
    }

    public String getExistReSanctionedCapacity() {
        return existReSanctionedCapacity;
    }

    public String getExistingSanctionedSolarCapacity() {
        return existingSanctionedSolarCapacity;
    }

    public String getExistingSanctionedWindCapacity() {
        return existingSanctionedWindCapacity;
    }

    public String getExistingSanctionedHydroCapacity() {
        return existingSanctionedHydroCapacity;
    }

    public String getExistingSanctionedBiomassCapacity() {
        return existingSanctionedBiomassCapacity;
    }

    public String getExistingSanctionedBiofuelCapacity() {
        return existingSanctionedBiofuelCapacity;
    }

    /**
     * The getter drops the "is" prefix from the field name isAppliedOnNationalPortal.
     */
    public boolean isAppliedOnNationalPortal() {
        return isAppliedOnNationalPortal;
    }

    public String getNationalPortalDataSubmitUrl() {
        return nationalPortalDataSubmitUrl;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor, which is the only special
        // content this flag reports.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must mirror the read order in the Parcel constructor exactly; writeString
        // accepts null, and readString returns it as null.
        dest.writeString(applicationID);
        dest.writeString(applicationDate);
        dest.writeString(consumerNumber);
        dest.writeString(consumerName);
        dest.writeString(address);
        dest.writeString(emailId);
        dest.writeString(mobileNumber);
        dest.writeString(billingUnit);
        dest.writeString(divisionCode);
        dest.writeString(subDivisionCode);
        dest.writeString(sectionID);
        dest.writeString(dtcCode);
        dest.writeString(categoryID);
        dest.writeString(categoryName);
        dest.writeString(subCategoryID);
        dest.writeString(subCategoryName);
        dest.writeString(serviceTypeId);
        dest.writeString(serviceTypeName);
        dest.writeString(flowStatusID);
        dest.writeString(flowStatus);
        dest.writeString(recieptAmount);
        dest.writeString(recieptDate);
        dest.writeString(schemeCode);
        dest.writeString(schemeName);
        dest.writeString(makeCode);
        dest.writeString(materialCode);
        dest.writeString(meterAssignedYN);
        dest.writeString(meterSrNo);
        dest.writeString(isBillingParameterSavedYn);
        dest.writeString(isChronologyMaintainYn);
        dest.writeString(solarSchemeCode);
        dest.writeString(totalReCapacityApplied);
        dest.writeString(solarReCapacity);
        dest.writeString(windReCapacity);
        dest.writeString(hydroReCapacity);
        dest.writeString(biomassReCapacity);
        dest.writeString(bioFuelReCapacity);
        dest.writeString(existReSanctionedCapacity);
        dest.writeString(existingSanctionedSolarCapacity);
        dest.writeString(existingSanctionedWindCapacity);
        dest.writeString(existingSanctionedHydroCapacity);
        dest.writeString(existingSanctionedBiomassCapacity);
        dest.writeString(existingSanctionedBiofuelCapacity);
        // Stores the boolean as 1 or 0; the constructor turns any nonzero byte back into true.
        dest.writeByte((byte) (isAppliedOnNationalPortal ? 1 : 0));
        dest.writeString(nationalPortalDataSubmitUrl);
        // The last value written; a field added after it must also be read after token in the
        // constructor.
        dest.writeString(token);
    }
}
