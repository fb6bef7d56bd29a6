/*
 * Plain bean for one document record: every field is reached only through its matching getter and
 * setter, with no checks or conversion. Int fields start at 0 and String fields at null until they
 * are set.
 */
package com.garrevex.handyman.model;

public class Document {

	/**
	 * Two identifiers of different types sit side by side: the int hSDocumentID, exposed as
	 * property HSDocumentID, and the String documentID; setting one never touches the other.
	 */
	private int hSDocumentID;
	private String documentID;
	private String date;
	private int hSChecklistID;
	private String employeeNo;
	private String name;
	private String comment;
	/**
	 * Stored as an int rather than a boolean; nothing here limits it to 0 or 1.
	 */
	private int sendToClient;
	private String filePath;
	private String fileExtension;
	private int deleted;
	

	public String getComment() { return comment; }
	public void setComment(String comment) { this.comment = comment; }
	
	public String getDate() { return date; }
	public void setDate(String date) { this.date = date; }
	
	public int getDeleted() {return deleted;}
	public void setDeleted(int deleted) {this.deleted = deleted;}
	
	public String getDocumentID() { return documentID; }
	public void setDocumentID(String documentID) { this.documentID = documentID; }
	
	public String getEmployeeNo() { return employeeNo; }
	public void setEmployeeNo(String employeeNo) { this.employeeNo = employeeNo; }
	
	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	
	public int getHSChecklistID() { return hSChecklistID; }
	public void setHSChecklistID(int checklistID) { hSChecklistID = checklistID; }
	
	public int getHSDocumentID() { return hSDocumentID; }
	public void setHSDocumentID(int documentID) { hSDocumentID = documentID; }
	
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	
	public int getSendToClient() { return sendToClient; }
	public void setSendToClient(int sendToClient) { this.sendToClient = sendToClient; }
	
	public String getFileExtension() { return fileExtension; }
	public void setFileExtension(String fileExtension) { this.fileExtension = fileExtension; }
	
}
