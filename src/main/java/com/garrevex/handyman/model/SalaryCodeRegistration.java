/*
 * Holds one salary code registration: an employee number, a date string, an amount and a price as
 * doubles, a salary code, KB1, KB2 and phase strings, free-text info, and int flags for deleted
 * and resetSyncStatus. The constructor sets deleted to 0; every other field keeps its Java default
 * until set. No value is derived here; amount and price are stored separately, and any combination
 * of them is left to callers.
 */
package com.garrevex.handyman.model;

public class SalaryCodeRegistration {
	/**
	 * An int id kept apart from the String salaryCodeID on the next line; each has its own
	 * accessor pair, and setting one never changes the other.
	 */
	private int hSSalaryCodeID;
	private String salaryCodeID;
	private String employeeNo;
	private String date;
	private double amount;
	private String salaryCode;
	private String kB1; 
	private String kB2;
	private String phase;
	private double price;
	private String info;
	private int deleted;
	/**
	 * An int flag that starts at 0 by default and is never set by the constructor.
	 */
	private int resetSyncStatus;
	
	/**
	 * The explicit 0 equals the int default, so a new registration starts with deleted at 0.
	 */
	public SalaryCodeRegistration() {
		setDeleted(0);
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getDeleted() {
		return deleted;
	}

	public void setDeleted(int deleted) {
		this.deleted = deleted;
	}

	public String getEmployeeNo() {
		return employeeNo;
	}

	public void setEmployeeNo(String employeeNo) {
		this.employeeNo = employeeNo;
	}

	public int getHSSalaryCodeID() {
		return hSSalaryCodeID;
	}

	/**
	 * The parameter is named salaryCodeID, but it writes to the int hSSalaryCodeID and leaves the
	 * String salaryCodeID untouched.
	 */
	public void setHSSalaryCodeID(int salaryCodeID) {
		hSSalaryCodeID = salaryCodeID;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getKB1() {
		return kB1;
	}

	public void setKB1(String kb1) {
		kB1 = kb1;
	}

	public String getKB2() {
		return kB2;
	}

	public void setKB2(String kb2) {
		kB2 = kb2;
	}

	public String getPhase() {
		return phase;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getResetSyncStatus() {
		return resetSyncStatus;
	}

	public void setResetSyncStatus(int resetSyncStatus) {
		this.resetSyncStatus = resetSyncStatus;
	}

	public String getSalaryCode() {
		return salaryCode;
	}

	public void setSalaryCode(String salaryCode) {
		this.salaryCode = salaryCode;
	}

	public String getSalaryCodeID() {
		return salaryCodeID;
	}

	public void setSalaryCodeID(String salaryCodeID) {
		this.salaryCodeID = salaryCodeID;
	}
	
}
