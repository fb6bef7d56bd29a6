/*
 * Describes one salary code: its code and description, int flags for unit, timesheet summing and
 * mandatory info, and a price and VAT rate as doubles. Each item owns a GroupList that is created
 * when the object is built. Setters store values as given.
 */
package com.garrevex.handyman.model;

public class SalaryCodeItem {
	private String salaryCode, description;
	private int unit, sumOnTimesheet, infoMandatory;
	private double price, VATRate;
	
	/**
	 * Initialised at declaration, so getGroupList never returns null unless setGroupList(null) is
	 * called; a shared list passed to setGroupList is held, not copied.
	 */
	private GroupList groupList = new GroupList();

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public GroupList getGroupList() {
		return groupList;
	}

	public void setGroupList(GroupList groupList) {
		this.groupList = groupList;
	}

	public int getInfoMandatory() {
		return infoMandatory;
	}

	public void setInfoMandatory(int infoMandatory) {
		this.infoMandatory = infoMandatory;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getSalaryCode() {
		return salaryCode;
	}

	public void setSalaryCode(String salaryCode) {
		this.salaryCode = salaryCode;
	}

	public int getSumOnTimesheet() {
		return sumOnTimesheet;
	}

	public void setSumOnTimesheet(int sumOnTimesheet) {
		this.sumOnTimesheet = sumOnTimesheet;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}

	public double getVATRate() {
		return VATRate;
	}

	public void setVATRate(double rate) {
		VATRate = rate;
	}
	
}
