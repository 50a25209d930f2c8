/*
 * Holds four text values for solar panel details that can be bound from JSON with Gson and also
 * passed between Android components as a Parcelable. Writing to a Parcel and rebuilding from it
 * both follow one fixed order: quantity, capacity, productManufacturer, then productSerialNumber.
 * The static CREATOR is what Android uses to rebuild instances and arrays from a Parcel.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NpSolarPanelDetails implements Parcelable {

    /**
     * The annotation values equal the field names, so the JSON keys stay fixed even if a field is
     * renamed.
     */
    @SerializedName("quantity")
    private String quantity;
    @SerializedName("capacity")
    private String capacity;
    @SerializedName("productManufacturer")
    private String productManufacturer;
    @SerializedName("productSerialNumber")
    private String productSerialNumber;

    public NpSolarPanelDetails() {
    }

    /**
     * The four reads must match the order of the writes in writeToParcel; if the two are swapped
     * or misaligned, values land in the wrong fields on the receiving side.
     */
    public NpSolarPanelDetails(Parcel in) {
        quantity = in.readString();
        capacity = in.readString();
        productManufacturer = in.readString();
        productSerialNumber = in.readString();
    }

    /**
     * Android needs this public static field to rebuild the object. createFromParcel hands the
     * work to the Parcel constructor, and newArray gives an array whose slots are all null.
     */
    public static final Creator<NpSolarPanelDetails> CREATOR = new Creator<NpSolarPanelDetails>() {
        @Override
        public NpSolarPanelDetails createFromParcel(Parcel in) {
            return new NpSolarPanelDetails(in);
        }

        @Override
        public NpSolarPanelDetails[] newArray(int size) {
            return new NpSolarPanelDetails[size];
        }
    };

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getProductManufacturer() {
        return productManufacturer;
    }

    public void setProductManufacturer(String productManufacturer) {
        this.productManufacturer = productManufacturer;
    }

    public String getProductSerialNumber() {
        return productSerialNumber;
    }

    public void setProductSerialNumber(String productSerialNumber) {
        this.productSerialNumber = productSerialNumber;
    }

    @Override
    public String toString() {
        return "NpSolarPanelDetails [quantity=" + quantity + ", capacity=" +
                capacity + ", productManufacturer=" + productManufacturer + ", productSerialNumber="
                + productSerialNumber + "]";
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding a write here and a read at the same position in the Parcel
     * constructor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(quantity);
        dest.writeString(capacity);
        dest.writeString(productManufacturer);
        dest.writeString(productSerialNumber);
    }
}
