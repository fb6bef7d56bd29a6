/*
 * Holds an invoice's bank account, IBAN and KID as plain strings with getters and setters; no
 * format is checked, and each field stays null until set.
 */
package com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai;

/**
 * The payment data of an interpreted invoice.
 */
public class Payment {
	private String bankAccount;
	private String iban;
	private String kid;

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getIban() {
		return iban;
	}

	public void setIban(String iban) {
		this.iban = iban;
	}

	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}
}
