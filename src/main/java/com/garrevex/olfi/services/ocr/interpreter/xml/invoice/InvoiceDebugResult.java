/*
 * Records how an interpreted invoice compared with the one a user entered: the OCR text, both
 * Invoice objects, and one correctness flag for each of the seven summary fields (organization
 * number, invoice ID, invoice date, due date, KID, amount and account). Nothing here computes the
 * flags. Callers set them, and since they start true, any field never checked reads as correct.
 * Unlike the value holders, it is not Serializable.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice;

public class InvoiceDebugResult
{
	/**
	 * With a default of true, a mismatch is only reported after a caller sets the flag to false.
	 */
	private boolean correctOrganizationNumber = true;
	private boolean correctInvoiceID = true;
	private boolean correctInvoiceDate = true;
	private boolean correctDueDate = true;
	private boolean correctKID = true;
	private boolean correctAmount = true;
	private boolean correctAccount = true;
	
	/**
	 * The text and both invoices stay null until set, so readers must handle null.
	 */
	private String ocrText = null;
	
	/**
	 * Both invoices are stored as given, so later changes to them show here; Invoice.copy can take
	 * a snapshot first.
	 */
	private Invoice interpretedInput = null;
	private Invoice userInput = null;

	public boolean isCorrectAccount() {
		return correctAccount;
	}

	public void setCorrectAccount(boolean correctAccount) {
		this.correctAccount = correctAccount;
	}

	public boolean isCorrectAmount() {
		return correctAmount;
	}

	public void setCorrectAmount(boolean correctAmount) {
		this.correctAmount = correctAmount;
	}

	public boolean isCorrectDueDate() {
		return correctDueDate;
	}

	public void setCorrectDueDate(boolean correctDueDate) {
		this.correctDueDate = correctDueDate;
	}

	public boolean isCorrectInvoiceDate() {
		return correctInvoiceDate;
	}

	public void setCorrectInvoiceDate(boolean correctInvoiceDate) {
		this.correctInvoiceDate = correctInvoiceDate;
	}

	public boolean isCorrectInvoiceID() {
		return correctInvoiceID;
	}

	public void setCorrectInvoiceID(boolean correctInvoiceID) {
		this.correctInvoiceID = correctInvoiceID;
	}

	public boolean isCorrectKID() {
		return correctKID;
	}

	public void setCorrectKID(boolean correctKID) {
		this.correctKID = correctKID;
	}

	public boolean isCorrectOrganizationNumber() {
		return correctOrganizationNumber;
	}

	public void setCorrectOrganizationNumber(boolean correctOrganizationNumber) {
		this.correctOrganizationNumber = correctOrganizationNumber;
	}

	public Invoice getInterpretedInput() {
		return interpretedInput;
	}

	public void setInterpretedInput(Invoice interpretedInput) {
		this.interpretedInput = interpretedInput;
	}

	public Invoice getUserInput() {
		return userInput;
	}

	public void setUserInput(Invoice userInput) {
		this.userInput = userInput;
	}

	public String getOcrText() {
		return ocrText;
	}

	public void setOcrText(String ocrText) {
		this.ocrText = ocrText;
	}
	
}
