/*
 * Holds the values for one participant: an employee number, a message, start and finish dates as
 * unparsed strings, and three int flags. The constructor sets messageRead and finished to 0;
 * mainParticipant starts at the int default 0, and every String field starts as null. Setters
 * store their arguments as given, without checks.
 */
package com.garrevex.handyman.model;

public class Participant {
	private String employeeNo;
	/**
	 * An int flag with no range check, so any int value, including negatives, is stored.
	 */
	private int mainParticipant;
	private String message;
	private int messageRead;
	private String startDate;
	private String finishDate;
	private int finished;
	
	/**
	 * These calls give the same 0 that Java's int default would, so a new participant reads as
	 * unread and not finished.
	 */
	public Participant() {
		setMessageRead(0);
		setFinished(0);
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public String getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}

	public int getFinished() {
		return finished;
	}

	public void setFinished(int finished) {
		this.finished = finished;
	}

	public int getMainParticipant() {
		return mainParticipant;
	}

	public void setMainParticipant(int mainParticipant) {
		this.mainParticipant = mainParticipant;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getMessageRead() {
		return messageRead;
	}

	public void setMessageRead(int messageRead) {
		this.messageRead = messageRead;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	
}
