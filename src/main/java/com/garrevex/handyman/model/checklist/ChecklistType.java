package com.garrevex.handyman.model.checklist;

/**
 * Template definition of a checklist; the int fields act as flags where 0 means no.
 */
public class ChecklistType {
	/**
	 * ChecklistTypeID
	 */
	private int hSChecklistTypeID;
	
	/**
	 * Name of the checklist
	 */
	private String checklistTypeName;
	
	/**
	 * The checklist itself
	 */
	private Checklist checklist = new Checklist();
	
	/**
	 * Human readable ID
	 */
	private String checklistTypeID;
	
	private String description;
	
	/**
	 * Has been deleted or not
	 */
	private int deleted;
	
	/**
	 * If to create a document of the checklist on production orders
	 */
	private int document;
	
	/**
	 * Add this checklist to all groups on production orders
	 */
	private int addToAllGroups;
	
	/**
	 * List with all the different groups this is active for.
	 */
	private GroupList groupList;
	
	/**
	 * Group list and checklist start empty rather than null, so callers can add to them directly.
	 */
	public ChecklistType(){
		groupList = new GroupList();
		// Document output and linking to every group are off unless set explicitly.
		setDocument(0); //NO by default
		setAddToAllGroups(0); //NO by default
	}
	
	public Checklist getChecklist() {
		return this.checklist;
	}
	
	/**
	 * Replaces the whole checklist; passing null leaves getChecklist returning null.
	 */
	public void setChecklist(Checklist checkList){
		this.checklist = checkList;
	}

	public String getChecklistTypeName() {
		return this.checklistTypeName;
	}
	
	public void setChecklistTypeName(String checklistName){
		this.checklistTypeName = checklistName;
	}
	
	public String getChecklistTypeID(){
		return this.checklistTypeID;
	}
	
	public void setChecklistTypeID(String checkListID){
		this.checklistTypeID = checkListID;
	}

	public int getDeleted() {
		return this.deleted;
	}
	
	public void setDeleted(int deleted){
		this.deleted = deleted ;
	}


	public int getHSChecklistTypeID() {
		return this.hSChecklistTypeID;
	}


	public void setHSChecklistTypeID(int checklistTypeID) {
		this.hSChecklistTypeID = checklistTypeID;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDocument() {
		return this.document;
	}
	
	public void setDocument(int document){
		this.document = document;
	}
	
	public int getAddToAllGroups() {
		return this.addToAllGroups;
	}
	
	public void setAddToAllGroups(int addToAllGroups){
		this.addToAllGroups = addToAllGroups;
	}
	
	public GroupList getGroupList(){
		return this.groupList;
	}
	
	/**
	 * Accepts null, after which getGroupList no longer returns a usable list.
	 */
	public void setGroupList(GroupList groupList){
		this.groupList = groupList;
	}
}
