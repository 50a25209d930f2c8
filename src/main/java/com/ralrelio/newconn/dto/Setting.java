/*
 * Holds a setting as a name and a status, both plain strings. A setting can only be built with
 * both values given, because there is no no-argument constructor.
 */
package com.ralrelio.newconn.dto;

/**
 * Domain object that represents
 * the Setting element in a  list.
 *
 */
public class Setting {

	private String Name;
	private String Status;

	public Setting(String name, String status) {
		super();
		Name = name;
		Status = status;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
	
	
	@Override
	public String toString() {
		return "Setting [Name=" + Name + ", Status=" + Status + "]";
	}

	
	
}
