/*
 * A plain bean that holds one row of the voucher approval report. It carries the document's id,
 * name and parent path, the supplier, three approver strings, task-status flags and the invoice
 * and posting fields. The factory fills it in three steps: it sets the document fields, copies the
 * invoice fields from voucher data with BeanUtils, then fills the approver and status fields from
 * the voucher task. Because BeanUtils matches properties by name, each getter/setter pair here
 * must keep the name of the voucher data property it receives. Invoice fields start as empty
 * strings, zeros and the construction time, so a row without voucher data keeps those values.
 */
package com.garrevex.olfi.modules.voucherapproval.report;

import java.math.BigDecimal;
import java.util.Date;

public class VoucherApprovalReportObject {
	
	private String documentName;
	private String documentId;
	private String documentPath;
	private int supplierId;
	private String supplierName;
	/**
	 * Comma-separated labels, each either "name (id)" or a bare user id. The value is null until
	 * the factory finds a voucher task, and an empty string when a task exists but no user is in
	 * this state.
	 */
	private String approvedVoucherApprovers;
	private String rejectedVoucherApprovers;
	private String noAnswerVoucherApprovers;
	/**
	 * The factory sets this once for each user group of the task, so with several groups the value
	 * of the last group remains.
	 */
	private boolean allApprovalsRequired;

	/**
	 * Copied from the task's completion state. It is false when the document has no voucher task.
	 */
	private boolean finished;
	private boolean approved;
	private int artid = 0;
	/**
	 * Defaults to the moment this object is constructed, not to null, and is replaced only if
	 * voucher data supplies a value.
	 */
	private Date invoiceDate = new Date();
	private String invoiceId = "";
	/**
	 * Same default as the invoice date: the construction time unless voucher data supplies one.
	 */
	private Date dueDate = new Date();
	/**
	 * Unlike the other invoice fields, the amount defaults to null, so code that reads it must
	 * handle rows without voucher data.
	 */
	private BigDecimal amount = null;
	private String kid = "";
	private String organizationNo = "";
	private int reskontroNumber = 0;
	private String bankAccount = "";
	private int account = 0;
	private String department = "";
	private String project = "";
	private String dimOne = "";
	private String dimTwo = "";
	private String asset = "";
	private String employee = "";
	
	public int getAccount() {
		return account;
	}
	
	public void setAccount(int account) {
		this.account = account;
	}
	
	public String getDocumentPath() {
		return documentPath;
	}
	
	public void setDocumentPath(String documentPath) {
		this.documentPath = documentPath;
	}
	
	public boolean isAllApprovalsRequired() {
		return allApprovalsRequired;
	}
	
	public void setAllApprovalsRequired(boolean allApprovalsRequired) {
		this.allApprovalsRequired = allApprovalsRequired;
	}
	
	public BigDecimal getAmount() {
		return amount;
	}
	
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	
	public int getArtid() {
		return artid;
	}
	
	public void setArtid(int artid) {
		this.artid = artid;
	}
	
	public String getAsset() {
		return asset;
	}
	
	public void setAsset(String asset) {
		this.asset = asset;
	}
	
	public String getBankAccount() {
		return bankAccount;
	}
	
	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
	
	public String getDepartment() {
		return department;
	}
	
	public void setDepartment(String department) {
		this.department = department;
	}
	
	public String getDimOne() {
		return dimOne;
	}
	
	public void setDimOne(String dimOne) {
		this.dimOne = dimOne;
	}
	
	public String getDimTwo() {
		return dimTwo;
	}
	
	public void setDimTwo(String dimTwo) {
		this.dimTwo = dimTwo;
	}
	
	public String getDocumentId() {
		return documentId;
	}
	
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	
	public String getDocumentName() {
		return documentName;
	}
	
	public void setDocumentName(String documentName) {
		this.documentName = documentName;
	}
	
	public Date getDueDate() {
		return dueDate;
	}
	
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}
	
	public String getEmployee() {
		return employee;
	}
	
	public void setEmployee(String employee) {
		this.employee = employee;
	}
	
	public Date getInvoiceDate() {
		return invoiceDate;
	}
	
	public void setInvoiceDate(Date invoiceDate) {
		this.invoiceDate = invoiceDate;
	}
	
	public String getInvoiceId() {
		return invoiceId;
	}
	
	public void setInvoiceId(String invoiceId) {
		this.invoiceId = invoiceId;
	}
	
	public String getKid() {
		return kid;
	}
	
	public void setKid(String kid) {
		this.kid = kid;
	}
	
	public String getOrganizationNo() {
		return organizationNo;
	}
	
	public void setOrganizationNo(String organizationNo) {
		this.organizationNo = organizationNo;
	}
	
	public String getProject() {
		return project;
	}
	
	public void setProject(String project) {
		this.project = project;
	}
	
	public int getReskontroNumber() {
		return reskontroNumber;
	}
	
	public void setReskontroNumber(int reskontroNumber) {
		this.reskontroNumber = reskontroNumber;
	}
	
	public int getSupplierId() {
		return supplierId;
	}
	
	public void setSupplierId(int supplierId) {
		this.supplierId = supplierId;
	}
	
	public String getSupplierName() {
		return supplierName;
	}
	
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	
	public String getApprovedVoucherApprovers() {
		return approvedVoucherApprovers;
	}
	
	public void setApprovedVoucherApprovers(String approvedVoucherApprovers) {
		this.approvedVoucherApprovers = approvedVoucherApprovers;
	}
	
	public String getRejectedVoucherApprovers() {
		return rejectedVoucherApprovers;
	}
	
	public void setRejectedVoucherApprovers(String rejectedVoucherApprovers) {
		this.rejectedVoucherApprovers = rejectedVoucherApprovers;
	}
	
	public String getNoAnswerVoucherApprovers() {
		return noAnswerVoucherApprovers;
	}
	
	public void setNoAnswerVoucherApprovers(
			String noAnswerVoucherApprovers) {
		this.noAnswerVoucherApprovers = noAnswerVoucherApprovers;
	}
	
	public boolean isApproved() {
		return approved;
	}
	
	public void setApproved(boolean approved) {
		this.approved = approved;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
	
}
