/*
 * Bean for one order that ties together its customer, head, material list and several child lists,
 * plus contact details and an invoice status. The constructor creates five of the child lists
 * empty, while customer, orderHead and materialList stay null until their setters run, so code
 * that reads an order must check those three for null.
 */
package com.garrevex.handyman.model;

public class Order {

	private String orderNo;

	private Customer customer;

	private MaterialList materialList;

	private OrderHead orderHead;

	private int hSOrderNumber;
	
	private ParticipantList participantList;
	
	private OrderDescriptionList orderDescriptionList;

	private SalaryCodeRegistrationList salaryCodeRegistrationList;
	
	private DocumentList documentList;
	
	/**
	 * Typed with the fully qualified checklist.order ChecklistList, a different class from the
	 * ChecklistList of ChecklistType objects in this package; the full name keeps the two apart.
	 */
	private com.garrevex.handyman.model.checklist.order.ChecklistList checklistList;
	
	private String contactName;
	
	private String telephone1;
	
	private String telephone2;
	
	/**
	 * Starts at 0 before any setter runs; its getter and setter use the property name
	 * InvoiceStatus.
	 */
	private int InvoiceStatus = 0;
	
	public int getInvoiceStatus() {	return InvoiceStatus;}
	public void setInvoiceStatus(int InvoiceStatus) {this.InvoiceStatus = InvoiceStatus;}
	

	/**
	 * Example: after new Order(), getDocumentList().getDocuments() is an empty collection, but
	 * getMaterialList() returns null.
	 */
	public Order() {
		participantList = new ParticipantList();
		orderDescriptionList = new OrderDescriptionList();
		salaryCodeRegistrationList = new SalaryCodeRegistrationList();
		documentList = new DocumentList();
		checklistList = new com.garrevex.handyman.model.checklist.order.ChecklistList();
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	
	public MaterialList getMaterialList() {	return materialList; }
	public void setMaterialList(MaterialList materialList) { this.materialList = materialList; }

	public OrderHead getOrderHead() { return orderHead; }
	public void setOrderHead(OrderHead orderHead) { this.orderHead = orderHead; }

	public Customer getCustomer() { return customer; }
	public void setCustomer(Customer customer) { this.customer = customer; }
	
	public int getHSOrderNumber() {	return hSOrderNumber; }	
	public void setHSOrderNumber(int orderNumber) {	hSOrderNumber = orderNumber; }
	
	public ParticipantList getParticipantList() { return participantList; }
	/**
	 * Setters replace the held object outright rather than merging, so a list built in the
	 * constructor is dropped when a new one is set, and passing null leaves the field null.
	 */
	public void setParticipantList(ParticipantList participantList) { this.participantList = participantList; }
	
	public OrderDescriptionList getOrderDescriptionList() { return orderDescriptionList; }
	public void setOrderDescriptionList(OrderDescriptionList orderDescriptionList) { this.orderDescriptionList = orderDescriptionList; }
	
	public SalaryCodeRegistrationList getSalaryCodeRegistrationList() { return salaryCodeRegistrationList; }
	public void setSalaryCodeRegistrationList(SalaryCodeRegistrationList salaryCodeRegistrationList) { this.salaryCodeRegistrationList = salaryCodeRegistrationList; }
	
	public DocumentList getDocumentList() { return documentList; }
	public void setDocumentList(DocumentList documentList) { this.documentList = documentList; }
	
	public com.garrevex.handyman.model.checklist.order.ChecklistList getChecklistList() { 
		return checklistList; }
	public void setChecklistList(
			com.garrevex.handyman.model.checklist.order.ChecklistList checklist) {
		this.checklistList = checklist;
	}
	
	public String getContactName() { return contactName; }
	public void setContactName(String contactName) { this.contactName = contactName; }
	
	public String getTelephone1() { return telephone1; }
	public void setTelephone1(String telephone1) { this.telephone1 = telephone1; }
	
	public String getTelephone2() { return telephone2; }
	public void setTelephone2(String telephone2) { this.telephone2 = telephone2; }
}
