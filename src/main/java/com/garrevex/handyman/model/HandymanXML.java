/*
 * Carries fourteen String slots, one per kind of data set such as employees, customers, stores,
 * orders and settings, each with a plain getter and setter. Nothing parses, checks or links the
 * strings: a value that is set comes back unchanged, and an unset slot stays null, so readers must
 * handle null for any part that was never filled.
 */
package com.garrevex.handyman.model;

public class HandymanXML {
		
	/**
	 * Each field stands alone; filling one slot has no effect on any other, and no constructor
	 * sets defaults.
	 */
	private String salaryCodeListXML;
	private String employeeListXML;
	private String customerListXML;
	private String wholesalerListXML;
	private String storeListXML;
	private String storeMovementListXML;
	private String packageListXML;
	private String orderListXML;
	private String purchaseOrderListXML;
	/**
	 * settingsXML is the one slot without List in its name, yet the code treats it exactly like
	 * the others.
	 */
	private String settingsXML;
	private String departmentListXML;
	private String groupListXML;
	private String dictionaryListXML;
	private String checklistListXML;
	

	/**
	 * Getter and setter pairs follow JavaBeans naming, so the property ChecklistListXML maps to
	 * the field checklistListXML; renaming a method changes the property name any bean-based tool
	 * sees.
	 */
	public String getChecklistListXML() {
		return checklistListXML;
	}
	public void setChecklistListXML(String checklistListXML) {
		this.checklistListXML = checklistListXML;
	}
	
	public String getCustomerListXML() {
		return customerListXML;
	}
	public void setCustomerListXML(String customerListXML) {
		this.customerListXML = customerListXML;
	}
	
	public String getDepartmentListXML() {
		return departmentListXML;
	}
	public void setDepartmentListXML(String departmentListXML) {
		this.departmentListXML = departmentListXML;
	}
	
	public String getDictionaryListXML() {
		return dictionaryListXML;
	}
	public void setDictionaryListXML(String dictionaryListXML) {
		this.dictionaryListXML = dictionaryListXML;
	}
	
	public String getEmployeeListXML() {
		return employeeListXML;
	}
	public void setEmployeeListXML(String employeeListXML) {
		this.employeeListXML = employeeListXML;
	}
	
	public String getGroupListXML() {
		return groupListXML;
	}
	public void setGroupListXML(String groupListXML) {
		this.groupListXML = groupListXML;
	}
	
	public String getOrderListXML() {
		return orderListXML;
	}
	public void setOrderListXML(String orderListXML) {
		this.orderListXML = orderListXML;
	}
	
	public String getPackageListXML() {
		return packageListXML;
	}
	public void setPackageListXML(String packageListXML) {
		this.packageListXML = packageListXML;
	}
	
	public String getPurchaseOrderListXML() {
		return purchaseOrderListXML;
	}
	public void setPurchaseOrderListXML(String purchaseOrderListXML) {
		this.purchaseOrderListXML = purchaseOrderListXML;
	}
	
	public String getSalaryCodeListXML() {
		return salaryCodeListXML;
	}
	public void setSalaryCodeListXML(String salaryCodeListXML) {
		this.salaryCodeListXML = salaryCodeListXML;
	}
	
	public String getSettingsXML() {
		return settingsXML;
	}
	public void setSettingsXML(String settingsXML) {
		this.settingsXML = settingsXML;
	}

	public String getStoreListXML() {
		return storeListXML;
	}
	public void setStoreListXML(String storeListXML) {
		this.storeListXML = storeListXML;
	}
	
	public String getStoreMovementListXML() {
		return storeMovementListXML;
	}
	public void setStoreMovementListXML(String storeMovementListXML) {
		this.storeMovementListXML = storeMovementListXML;
	}

	public String getWholesalerListXML() {
		return wholesalerListXML;
	}
	public void setWholesalerListXML(String wholesalerListXML) {
		this.wholesalerListXML = wholesalerListXML;
	}
}
