/*
 * Extends OrderParticipant with phone, mobile and bank account, so a supplier also carries every
 * participant field, including the address.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order;

/**
 * The supplier of an order; filled from the company by OrderExportDataFactory.fillInSupplier.
 */
public class OrderSupplier extends OrderParticipant {
	private String phone;
	private String mobile;
	private String bankAccount;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}
}
