/*
 * Holds an officer's profile as twelve Strings that Gson maps by key and that Android can pass
 * between components as a Parcelable. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order, so the two
 * lists form one contract. The KEY constants repeat the JSON key literals used in the annotations,
 * for code that needs the names directly.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserDetails implements Parcelable {
    /**
     * These constants are not referenced by the annotations below, which repeat the same literals,
     * so changing a key means editing both places.
     */
    public static final String KEY_ADHAR_NUMBER="AdharNumber";
    public static final String KEY_ERP_USER="ErpUser";
    public static final String KEY_AGENCY_CODE="AgencyCode";
    public static final String KEY_HAS_NC_AUTHORIZATION="HasNCAuth";
    public static final String KEY_LOCATION_ID="LocationID";
    public static final String KEY_OFFICE_TYPE="OfficeType";
    public static final String KEY_OFFICER_NAME="OfficerName";
    public static final String KEY_OFFICER_DESIGNATION="OfficerDesignation";
    public static final String KEY_OFFICER_EMAIL_ID="OfficerEmailID";
    public static final String KEY_OFFICER_CONTACT_NO="OfficerContactNo";
    public static final String KEY_LAST_REFRESH_DATE="LastRefreshDate";
    public static final String KEY_HAS_HVDS_AUTHORIZATION="hasHvdsConsSurvey";

    /**
     * Some fields start with a capital letter and others do not. The annotation, not the field
     * name, decides the JSON key, so each key matches its constant regardless of field case.
     */
    @SerializedName("LocationID")
    private String LocationID;
    @SerializedName("OfficeType")
    private String OfficeType;
    @SerializedName("OfficerName")
    private String OfficerName;
    @SerializedName("OfficerDesignation")
    private String OfficerDesignation;
    @SerializedName("OfficerEmailID")
    private String OfficerEmailID;
    @SerializedName("OfficerContactNo")
    private String OfficerContactNo;
    @SerializedName("LastRefreshDate")
    private String lastRefreshDate;
    @SerializedName("AdharNumber")
    private String adharNumber;
    @SerializedName("ErpUser")
    private String erpUser;
    @SerializedName("AgencyCode")
    private String agencyCode;
    /**
     * The authorization flags arrive as Strings, not booleans, so checks against them compare
     * text.
     */
    @SerializedName("HasNCAuth")
    private String hasNCAuthorization;
    @SerializedName("hasHvdsConsSurvey")
    private String hasHvdsConsSurvey;

    /**
     * The first six fields are assigned without this because their capitalized names differ from
     * the lower-case parameters; the remaining six share names with their parameters and need
     * this.
     */
    public UserDetails(String locationID, String officeType, String officerName, String officerDesignation,
                       String officerEmailID, String officerContactNo, String lastRefreshDate, String adharNumber,
                       String erpUser, String agencyCode, String hasNCAuthorization,String hasHvdsConsSurvey) {
        LocationID = locationID;
        OfficeType = officeType;
        OfficerName = officerName;
        OfficerDesignation = officerDesignation;
        OfficerEmailID = officerEmailID;
        OfficerContactNo = officerContactNo;
        this.lastRefreshDate=lastRefreshDate;
        this.adharNumber=adharNumber;
        this.erpUser=erpUser;
        this.agencyCode=agencyCode;
        this.hasNCAuthorization=hasNCAuthorization;
        this.hasHvdsConsSurvey=hasHvdsConsSurvey;
    }
    /**
     * Gson deserializes through this no-argument constructor, leaving fields whose keys are absent
     * as null.
     */
    public UserDetails() {

    }

    public String getLocationID() {
        return LocationID;
    }

    public void setLocationID(String locationID) {
        LocationID = locationID;
    }

    public String getOfficeType() {
        return OfficeType;
    }

    public void setOfficeType(String officeType) {
        OfficeType = officeType;
    }

    public String getOfficerName() {
        return OfficerName;
    }

    public void setOfficerName(String officerName) {
        OfficerName = officerName;
    }

    public String getOfficerDesignation() {
        return OfficerDesignation;
    }

    public void setOfficerDesignation(String officerDesignation) {
        OfficerDesignation = officerDesignation;
    }

    public String getOfficerEmailID() {
        return OfficerEmailID;
    }

    public void setOfficerEmailID(String officerEmailID) {
        OfficerEmailID = officerEmailID;
    }

    public String getOfficerContactNo() {
        return OfficerContactNo;
    }

    public void setOfficerContactNo(String officerContactNo) {
        OfficerContactNo = officerContactNo;
    }


    public String getLastRefreshDate() {
        return lastRefreshDate;
    }

    public void setLastRefreshDate(String lastRefreshDate) {
        this.lastRefreshDate = lastRefreshDate;
    }

    public String getAdharNumber() {
        return adharNumber;
    }

    public void setAdharNumber(String adharNumber) {
        this.adharNumber = adharNumber;
    }

    public String getErpUser() {
        return erpUser;
    }

    public void setErpUser(String erpUser) {
        this.erpUser = erpUser;
    }

    public String getAgencyCode() {
        return agencyCode;
    }

    public void setAgencyCode(String agencyCode) {
        this.agencyCode = agencyCode;
    }

    public String getHasNCAuthorization() {
        return hasNCAuthorization;
    }

    public void setHasNCAuthorization(String hasNCAuthorization) {
        this.hasNCAuthorization = hasNCAuthorization;
    }

    public String getHasHvdsConsSurvey() {
        return hasHvdsConsSurvey;
    }

    public void setHasHvdsConsSurvey(String hasHvdsConsSurvey) {
        this.hasHvdsConsSurvey = hasHvdsConsSurvey;
    }

    /**
     * Reads twelve Strings in the same order writeToParcel wrote them. Reading in another order
     * would shift values into the wrong fields without any error, since all of them are Strings.
     */
    protected UserDetails(Parcel in) {
        LocationID = in.readString();
        OfficeType = in.readString();
        OfficerName = in.readString();
        OfficerDesignation = in.readString();
        OfficerEmailID = in.readString();
        OfficerContactNo = in.readString();
        lastRefreshDate = in.readString();
        adharNumber = in.readString();
        erpUser = in.readString();
        agencyCode = in.readString();
        hasNCAuthorization = in.readString();
        hasHvdsConsSurvey = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * without it, unparceling throws.
     */
    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new UserDetails[size];
        }
    };

    /**
     * Wraps each value in single quotes, so a null field prints as 'null', which looks the same as
     * the text null.
     */
    @Override
    public String toString() {
        return "UserDetails{" +
                "LocationID='" + LocationID + '\'' +
                ", OfficeType='" + OfficeType + '\'' +
                ", OfficerName='" + OfficerName + '\'' +
                ", OfficerDesignation='" + OfficerDesignation + '\'' +
                ", OfficerEmailID='" + OfficerEmailID + '\'' +
                ", OfficerContactNo='" + OfficerContactNo + '\'' +
                ", lastRefreshDate='" + lastRefreshDate + '\'' +
                ", adharNumber='" + adharNumber + '\'' +
                ", erpUser='" + erpUser + '\'' +
                ", agencyCode='" + agencyCode + '\'' +
                ", hasNCAuthorization='"+hasNCAuthorization + '\'' +
                ", hasHvdsConsSurvey='"+hasHvdsConsSurvey + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here fixes the wire layout, so a field added to the class must be written and read
     * at the same position in both methods. Null values pass through, because Parcel writes and
     * reads a null String as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(LocationID);
        dest.writeString(OfficeType);
        dest.writeString(OfficerName);
        dest.writeString(OfficerDesignation);
        dest.writeString(OfficerEmailID);
        dest.writeString(OfficerContactNo);
        dest.writeString(lastRefreshDate);
        dest.writeString(adharNumber);
        dest.writeString(erpUser);
        dest.writeString(agencyCode);
        dest.writeString(hasNCAuthorization);
        dest.writeString(hasHvdsConsSurvey);
    }
}
