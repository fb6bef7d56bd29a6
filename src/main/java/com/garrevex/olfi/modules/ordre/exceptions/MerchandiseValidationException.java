/*
 * Checked exception for a failed merchandise check. It keeps the merchandise id given at
 * construction, plus settable details on which related records were found. The three existence
 * flags start as true, so a caller only clears the ones that failed.
 */
package com.garrevex.olfi.modules.ordre.exceptions;

public class MerchandiseValidationException extends Exception {

	private final String merchandiseID;
	
	/**
	 * Zero until setVatId is called; nothing here checks the value.
	 */
	private int vatId = 0;
	private String accountId = null;
	
	private boolean merchandiseExist = true;
	private boolean vatIdExist = true;
	private boolean accountIdExist = true;
	
	/**
	 * Stays null unless a caller sets it; it is kept apart from the fixed message passed to super.
	 */
	private String messageHeader = null;
	
	public MerchandiseValidationException(String merchandiseID) {
		super("A validation exception occured when validating merchandise with the id " + merchandiseID);
		this.merchandiseID = merchandiseID;
	}

	public String getMessageHeader() {
		return messageHeader;
	}

	public void setMessageHeader(String messageHeader) {
		this.messageHeader = messageHeader;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public boolean isAccountIdExist() {
		return accountIdExist;
	}

	public void setAccountIdExist(boolean accountIdExist) {
		this.accountIdExist = accountIdExist;
	}

	public boolean isMerchandiseExist() {
		return merchandiseExist;
	}

	public void setMerchandiseExist(boolean merchandiseExist) {
		this.merchandiseExist = merchandiseExist;
	}

	public int getVatId() {
		return vatId;
	}

	public void setVatId(int vatId) {
		this.vatId = vatId;
	}

	public boolean isVatIdExist() {
		return vatIdExist;
	}

	public void setVatIdExist(boolean vatIdExist) {
		this.vatIdExist = vatIdExist;
	}

	public String getMerchandiseID() {
		return merchandiseID;
	}

}
