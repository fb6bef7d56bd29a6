/*
 * Mutable bean holding a postal address as separate strings: an address name, three address lines,
 * a postal code with its place name, and a country code. Every field is null until set, and none
 * of them is checked or formatted here.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order;

/**
 * The postal address of an order participant.
 */
public class OrderParticipantAddress {
	private String addressName;
	/**
	 * The three lines are kept as separate fields and never joined here, so any combining happens
	 * in the code that reads them.
	 */
	private String address1;
	private String address2;
	private String address3;
	private String postalCode;
	private String postalCodeName;
	private String countryCode;

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getPostalCodeName() {
		return postalCodeName;
	}

	public void setPostalCodeName(String postalCodeName) {
		this.postalCodeName = postalCodeName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
}
