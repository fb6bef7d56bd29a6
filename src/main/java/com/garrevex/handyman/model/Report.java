/*
 * Holds one report entry: a type code, a name and int flags for checked and saved, plus a
 * checklist id. The class defines named type codes but stores any int that is passed to setType.
 */
package com.garrevex.handyman.model;

public class Report {
	private int type;
	private String name;
	private int checked;
	private int checklistID;
	private int saved;
	
	/**
	 * The codes are not contiguous; values such as 3 or 6 to 11 have no constant here, and setType
	 * accepts them all.
	 */
	public static final int CHECK_LIST = 1;
	public static final int DECLARATION_OF_CONFORMANCE = 2;
	public static final int ORDER_SUMMARY = 4;
	public static final int HOUR_SUMMARY = 5;
	public static final int ORDER_CONFIRMATION = 12;
	
	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public int getChecklistID() {
		return checklistID;
	}

	public void setChecklistID(int checklistID) {
		this.checklistID = checklistID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSaved() {
		return saved;
	}

	public void setSaved(int saved) {
		this.saved = saved;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
