/*
 * Carries the outcome of a login call: server status strings, version-check values, a nested
 * UserDetails, the HTTP response code and an employee flag. The two @SerializedName fields take
 * their values from the JSON keys ResponseStatus and ErrorMessage, and the other fields map by
 * their own names. HttpHandler.postLoginData builds a failure instance itself when parsing yields
 * null. Parcelable support lets an instance pass between Android components, and writeToParcel and
 * the Parcel constructor mirror each other field for field.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LoginUser implements Parcelable {

    /**
     * Gson fills this from the capitalised key ResponseStatus; HttpHandler sets it to FAILURE on
     * its fallback instance.
     */
    @SerializedName("ResponseStatus")
    private String responseStatus;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    private String status;
    private String forceChangePassword;
    private String isValidVersion;
    private String latestVerCode;
    private String latestverName;
    private UserDetails userDetails;
    /**
     * HTTP status code of the login request, stamped by HttpHandler.postLoginData on both parsed
     * and fallback results, e.g. 200 or 500.
     */
    private int loginResponse;
    private boolean employeeUser;

    public LoginUser() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on one
     * side only shifts every later value.
     */
    protected LoginUser(Parcel in) {
        responseStatus = in.readString();
        errorMessage = in.readString();
        status = in.readString();
        forceChangePassword = in.readString();
        isValidVersion = in.readString();
        latestVerCode = in.readString();
        latestverName = in.readString();
        // The class loader lets the Parcel instantiate the nested UserDetails; a null written
        // there reads back as null.
        userDetails = in.readParcelable(UserDetails.class.getClassLoader());
        loginResponse = in.readInt();
        // Any nonzero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        employeeUser = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<LoginUser> CREATOR = new Creator<LoginUser>() {
        @Override
        public LoginUser createFromParcel(Parcel in) {
            return new LoginUser(in);
        }

        @Override
        public LoginUser[] newArray(int size) {
            return new LoginUser[size];
        }
    };

    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public String getForceChangePassword() {
        return forceChangePassword;
    }

    public String getIsValidVersion() {
        return isValidVersion;
    }

    public String getLatestVerCode() {
        return latestVerCode;
    }

    public String getLatestverName() {
        return latestverName;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public int getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(int loginResponse) {
        this.loginResponse = loginResponse;
    }

    public boolean isEmployeeUser() {
        return employeeUser;
    }

    public void setEmployeeUser(boolean employeeUser) {
        this.employeeUser = employeeUser;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor reads against.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(responseStatus);
        dest.writeString(errorMessage);
        dest.writeString(status);
        dest.writeString(forceChangePassword);
        dest.writeString(isValidVersion);
        dest.writeString(latestVerCode);
        dest.writeString(latestverName);
        dest.writeParcelable(userDetails, flags);
        dest.writeInt(loginResponse);
        dest.writeByte((byte) (employeeUser ? 1 : 0));
    }
}
