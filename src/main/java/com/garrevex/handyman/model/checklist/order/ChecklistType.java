package com.garrevex.handyman.model.checklist.order;

/**
 * This is the "head" of the checklist where every reference
 * regarding the TYPE of the checklist is located. Consists of
 * a ChecklistList with all the lists.
 * */
public class ChecklistType {
	/**
	 * Name of the Checklist
	 */
	private String checklistName;
	
	/**
	 * HS ChecklistID
	 */
	private int hSChecklistID;
	
	/**
	 * Human readable ID
	 */
	private String checklistID;
	
	/**
	 * HS ChecklistTypeID
	 */
	private int hSChecklistTypeID;
	
	/**
	 * Human readable ID
	 */
	private String checklistTypeID;
	
	/**
	 * Comments for this checklist
	 */
	private String comment;
	
	/**
	 * Not allowed to delete this checklist on client
	 */
	private int deleteOnClientNotAllowed;
	
	/**
	 * Has this checklist been completed or not
	 */
	private int finished;
	
	/**
	 * The employee number of the person making the Checklist
	 */
	private String employeeNo;
	
	/**
	 * Has this checklist been deleted or not
	 */
	private int deleted;
	
	/**
	 * Contains the collcetion with the checklists
	 */
	private ChecklistList checklistList;
	
	
	/**
	 * Unlike the template type, this one denies client-side deletion by default, so a new instance
	 * is locked until set to 0.
	 */
	public ChecklistType(){
		checklistList = new ChecklistList();
		// Set to 1 on purpose; leaving it at the int default 0 would allow clients to delete it.
		setDeleteOnClientNotAllowed(1); //Must be 1 by default
		setFinished(0); //Not finished by default
		setDeleted(0); //Not deleted by default
	}
	


	public String getChecklistID() {
		return this.checklistID;
	}

	public void setChecklistID(String checklistID) {
		this.checklistID = checklistID;
	}

	public ChecklistList getChecklistList() {
		return this.checklistList;
	}

	public void setChecklistList(ChecklistList checklistList) {
		this.checklistList = checklistList;
	}

	public String getChecklistName() {
		return this.checklistName;
	}

	public void setChecklistName(String checklistName) {
		this.checklistName = checklistName;
	}

	public String getChecklistTypeID() {
		return this.checklistTypeID;
	}

	public void setChecklistTypeID(String checklistTypeID) {
		this.checklistTypeID = checklistTypeID;
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public int getDeleted() {
		return this.deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public int getDeleteOnClientNotAllowed() {
		return this.deleteOnClientNotAllowed;
	}

	public void setDeleteOnClientNotAllowed(int deleteOnClientNotAllowed) {
		this.deleteOnClientNotAllowed = deleteOnClientNotAllowed;
	}

	public String getEmployeeNo() {
		return this.employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public int getFinished() {
		return this.finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public int getHSChecklistID() {
		return this.hSChecklistID;
	}

	/**
	 * Parameter name differs from the field; it sets hSChecklistID, not the type ID.
	 */
	public void setHSChecklistID(int checklistID) {
		this.hSChecklistID = checklistID;
	}



	public int getHSChecklistTypeID() {
		return this.hSChecklistTypeID;
	}



	/**
	 * Stores into hSChecklistTypeID, separate from the text checklistTypeID.
	 */
	public void setHSChecklistTypeID(int checklistTypeID) {
		this.hSChecklistTypeID = checklistTypeID;
	}

}
