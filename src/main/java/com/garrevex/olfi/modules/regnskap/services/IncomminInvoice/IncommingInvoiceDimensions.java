/*
 * Holds eight optional dimension ids for one incoming invoice line as plain strings, each with a
 * getter and setter and no checking or conversion of any kind.
 */
package com.garrevex.olfi.modules.regnskap.services.IncomminInvoice;

/**
 * The dimensions of one incoming invoice line, by their ids. An id left null gives no value
 * for that dimension when the line is posted.
 */
public class IncommingInvoiceDimensions {
	/**
	 * All ids start null; a setter stores the value exactly as passed, so empty or blank strings
	 * are kept as they are and passing null clears an id again.
	 */
	private String departmentId;
	/**
	 * The two numbered dimensions are separate fields, so setting one never changes the other.
	 */
	private String dimension1Id;
	private String dimension2Id;
	private String employeeId;
	private String assetId;
	private String projectId;
	private String sectionId;
	private String activityId;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDimension1Id() {
		return dimension1Id;
	}

	public void setDimension1Id(String dimension1Id) {
		this.dimension1Id = dimension1Id;
	}

	public String getDimension2Id() {
		return dimension2Id;
	}

	public void setDimension2Id(String dimension2Id) {
		this.dimension2Id = dimension2Id;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getSectionId() {
		return sectionId;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
}
