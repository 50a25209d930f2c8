/*
 * Server reply to a consumer application call, mapped from JSON by Gson through the
 * @SerializedName keys and passed between Android components as a Parcelable. Status, validity and
 * saved flags arrive as strings whose expected values are given by the VALUE_ constants, while the
 * manual meter entry permission is a real boolean. The Parcel constructor and writeToParcel must
 * stay in step field for field, since a Parcel carries no field names.
 */
package com.ralrelio.newconn.httpdto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ralrelio.newconn.dto.Consumer;

public class applnResHTTP implements Parcelable {
    /**
     * Each KEY_ constant is the JSON name of the field annotated with it, so renaming a constant
     * changes the wire format.
     */
    public static final String KEY_RESPONSE_STATUS = "ResponseStatus";
    public static final String KEY_IS_VALID_INFO = "ValidInfo";
    public static final String KEY_CONSUMER_DETAIL = "ConsumerDetail";
    public static final String KEY_IS_SAVED = "Saved";
    public static final String KEY_ERROR_MESSAGE = "ErrorMessage";
    public static final String KEY_SERVER_TIME = "serverTime";
    public static final String KEY_IS_MANUAL_METER_ENTRY_ALLOWED = "isManualMeterEntryAllowed";

    /**
     * Known values for the ValidInfo and ResponseStatus strings; the fields themselves accept any
     * text the server sends.
     */
    public static final String VALUE_IS_VALID_INFO_YES = "YES";
    public static final String VALUE_IS_VALID_INFO_NO = "NO";
    public static final String VALUE_RESPONSE_STATUS_SUCCESS = "SUCCESS";
    public static final String VALUE_RESPONSE_STATUS_FAILURE = "FAILURE";


    @SerializedName(KEY_RESPONSE_STATUS)
    private String responseStatus;

    @SerializedName(KEY_IS_VALID_INFO)
    private String validInfo;

    @SerializedName(KEY_CONSUMER_DETAIL)
    private Consumer consumerDetail;

    @SerializedName(KEY_IS_SAVED)
    private String isSaved;

    @SerializedName(KEY_ERROR_MESSAGE)
    private String errorMessage;

    @SerializedName(KEY_SERVER_TIME)
    private String serverTime;

    /**
     * A primitive, so a reply without this key leaves it false rather than null.
     */
    @SerializedName(KEY_IS_MANUAL_METER_ENTRY_ALLOWED)
    private boolean isManualMeterEntryAllowed;

    /**
     * No-argument constructor that Gson can use to create an instance before filling fields from
     * JSON.
     */
    public applnResHTTP() {}

    /**
     * Leaves errorMessage and serverTime null and the manual entry flag false, since only Gson or
     * a Parcel can set them.
     */
    public applnResHTTP(String responseStatus, String validInfo, Consumer consumerDetail, String isSaved) {
        this.responseStatus = responseStatus;
        this.validInfo = validInfo;
        this.consumerDetail = consumerDetail;
        this.isSaved = isSaved;
    }

    public String getResponseStatus() {
        return responseStatus;
    }

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getValidInfo() {
        return validInfo;
    }

    public void setValidInfo(String validInfo) {
        this.validInfo = validInfo;
    }

    public Consumer getConsumerDetail() {
        return consumerDetail;
    }

    public void setConsumerDetail(Consumer consumerDetail) {
        this.consumerDetail = consumerDetail;
    }

    public String getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(String isSaved) {
        this.isSaved = isSaved;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getServerTime() {
        return serverTime;
    }

    public boolean isManualMeterEntryAllowed() {
        return isManualMeterEntryAllowed;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field to one side
     * without the other shifts every later value.
     */
    protected applnResHTTP(Parcel in) {
        responseStatus = in.readString();
        validInfo = in.readString();
        // The Consumer class loader lets the nested Parcelable be rebuilt; a null written for
        // consumerDetail comes back as null.
        consumerDetail = in.readParcelable(Consumer.class.getClassLoader());
        isSaved = in.readString();
        errorMessage = in.readString();
        serverTime = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        isManualMeterEntryAllowed = in.readByte() != 0;
    }

    public static final Creator<applnResHTTP> CREATOR = new Creator<applnResHTTP>() {
        @Override
        public applnResHTTP createFromParcel(Parcel in) {
            return new applnResHTTP(in);
        }

        @Override
        public applnResHTTP[] newArray(int size) {
            return new applnResHTTP[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseStatus);
        dest.writeString(validInfo);
        dest.writeParcelable(consumerDetail, flags);
        dest.writeString(isSaved);
        dest.writeString(errorMessage);
        dest.writeString(serverTime);
        dest.writeByte((byte) (isManualMeterEntryAllowed ? 1 : 0));
    }

    @Override
    public String toString() {
        return "applnResHTTP [responseStatus=" + responseStatus + ", validInfo=" + validInfo + ", consumerDetail="
                + consumerDetail + ", isSaved=" + isSaved + ", errorMessage=" + errorMessage + ", serverTime=" + serverTime
                + ", isManualMeterEntryAllowed=" + isManualMeterEntryAllowed + "]";
    }
}
