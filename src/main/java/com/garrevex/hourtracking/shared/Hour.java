/*
 * A plain data holder for one time entry, with no logic of its own. It stores who logged the
 * entry, what it was logged against, the department, payment type and two dimension references, a
 * start date, the duration and a comment. AndroidSerializer reads and writes every field in a
 * fixed order. Any field added here must also be handled in serializeHour and unserializeHour, or
 * it will be lost in transit.
 */
package com.garrevex.hourtracking.shared;

import java.util.Date;

public class Hour {
	private String hourID;
	private String userAndroidID;
	private String targetID;
	/**
	 * Decides which kind of record targetID points to; it travels as its integer code.
	 */
	private TargetType targetType;
	/**
	 * Duration is held as separate whole hours and minutes, and neither setter checks the range.
	 */
	private int hours;
	private int minutes;
	private String departmentID;
	private String paymentArtID;
	private String dimension1ID;
	private String dimension2ID;
	/**
	 * Only minute precision survives serialization, because the date format has no seconds.
	 */
	private Date startDate;
	private String comment;
	
	
	
	
	public String getComment() {
		return comment;
	}
	
	public void setComment(String comment) {
		this.comment = comment;
	}
	
	public String getDepartmentID() {
		return departmentID;
	}
	public void setDepartmentID(String departmentID) {
		this.departmentID = departmentID;
	}
	public String getDimension1ID() {
		return dimension1ID;
	}
	public void setDimension1ID(String dimension1ID) {
		this.dimension1ID = dimension1ID;
	}
	public String getDimension2ID() {
		return dimension2ID;
	}
	public void setDimension2ID(String dimension2ID) {
		this.dimension2ID = dimension2ID;
	}
	public int getHours() {
		return hours;
	}
	public void setHours(int hours) {
		this.hours = hours;
	}
	public int getMinutes() {
		return minutes;
	}
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	public String getPaymentArtID() {
		return paymentArtID;
	}
	public void setPaymentArtID(String paymentArtID) {
		this.paymentArtID = paymentArtID;
	}
	public Date getStartDate() {
		return startDate;
	}
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}
	public String getTargetID() {
		return targetID;
	}
	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}
	public TargetType getTargetType() {
		return targetType;
	}
	public void setTargetType(TargetType targetType) {
		this.targetType = targetType;
	}
	public String getUserAndroidID() {
		return userAndroidID;
	}
	public void setUserAndroidID(String userAndroidID) {
		this.userAndroidID = userAndroidID;
	}
	public String getHourID() {
		return hourID;
	}
	public void setHourID(String hourID) {
		this.hourID = hourID;
	}
	
	
	
	
	
}
