/*
 * Bean for one text entry on an order, with an int and a String identifier, the text, a timestamp
 * string, an employee number and two int flags, all passed through plain getters and setters.
 */
package com.garrevex.handyman.model;

public class OrderDescription {

	private int hSDescriptionID;
	private String descriptionID;
	private String text;
	private String dateTime;
	/**
	 * internal and deleted are ints starting at 0; nothing here limits them to 0 or 1.
	 */
	private int internal;
	private int deleted;
	private String employeeNO;
	
	
	
	public String getEmployeeNO() {
		return employeeNO;
	}

	public void setEmployeeNO(String employeeNO) {
		this.employeeNO = employeeNO;
	}

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getDescriptionID() {
		return descriptionID;
	}

	public void setDescriptionID(String descriptionID) {
		this.descriptionID = descriptionID;
	}

	public int getHSDescriptionID() {
		return hSDescriptionID;
	}

	public void setHSDescriptionID(int descriptionID) {
		hSDescriptionID = descriptionID;
	}

	public int getInternal() {
		return internal;
	}

	public void setInternal(int internal) {
		this.internal = internal;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
