/*
 * Describes one inverter entry as four strings that Gson can map from JSON keys and that Android
 * can pass inside a Parcel. The Parcel constructor, reached through CREATOR, reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.ralrelio.newconn.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NpInverterDetails implements Parcelable {

	/**
	 * Each SerializedName equals its field name, so the JSON key stays fixed even if the Java
	 * field is renamed. The values stay text, quantity and capacity included.
	 */
	@SerializedName("quantity")
	private String quantity;

	@SerializedName("capacity")
	private String capacity;

	@SerializedName("productManufacturer")
	private String productManufacturer;

	@SerializedName("productSerialNumber")
	private String productSerialNumber;

	/**
	 * This is the only constructor, and it takes a Parcel. It reads quantity, capacity,
	 * productManufacturer and productSerialNumber in that order, which must match writeToParcel.
	 */
	public NpInverterDetails(Parcel in){
		this.quantity=in.readString();
		this.capacity=in.readString();
		this.productManufacturer=in.readString();
		this.productSerialNumber=in.readString();
	}

	/**
	 * NpConsumerInstallationDataDecrypted passes this CREATOR to readTypedList to rebuild its
	 * inverter list.
	 */
	public static final Creator<NpInverterDetails> CREATOR = new Creator<NpInverterDetails>() {
		@Override
		public NpInverterDetails createFromParcel(Parcel in) {
			return new NpInverterDetails(in);
		}

		@Override
		public NpInverterDetails[] newArray(int size) {
			return new NpInverterDetails[size];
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
		return "NpInverterDetails [quantity=" + quantity + ", capacity=" + capacity + ", productManufacturer="
				+ productManufacturer + ", productSerialNumber=" + productSerialNumber + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Same four-string order that the Parcel constructor reads. The flags argument is not
		// used.
		dest.writeString(this.quantity);
		dest.writeString(this.capacity);
		dest.writeString(this.productManufacturer);
		dest.writeString(this.productSerialNumber);
	}
}
