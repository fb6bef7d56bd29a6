/*
 * Mutable bean describing one party of an order: its name, reference, EAN location, organisation
 * number and contact fields, plus a separate address object. Every field is null until its setter
 * is called.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order;

/**
 * A party of an order (buyer, invoicee, delivery, supplier) as the EDI converters read it.
 */
public class OrderParticipant {
	private String name;
	private String reference;
	private String eanLocation;
	/**
	 * The field and both of its accessors share this spelling, so the bean property is named
	 * organiztionNumber. Renaming only one of them would break the pairing.
	 */
	private String organiztionNumber;
	private String email;
	private String fax;
	private String website;
	/**
	 * Held by reference: the getter returns the same object that was set, so any change to it
	 * shows through this participant.
	 */
	private OrderParticipantAddress address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getEanLocation() {
		return eanLocation;
	}

	public void setEanLocation(String eanLocation) {
		this.eanLocation = eanLocation;
	}

	public String getOrganiztionNumber() {
		return organiztionNumber;
	}

	public void setOrganiztionNumber(String organiztionNumber) {
		this.organiztionNumber = organiztionNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public OrderParticipantAddress getAddress() {
		return address;
	}

	public void setAddress(OrderParticipantAddress address) {
		this.address = address;
	}
}
