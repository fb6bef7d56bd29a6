/*
 * Holds a company's details in eleven String fields, each with a plain getter and setter. Nothing
 * is checked, so any field may be null or empty. This type is separate from
 * com.garrevex.lonn.Company.
 */
package com.garrevex.license.models;

/**
 * A licence holder's (or a demo applicant's) company details.
 */
public class Company {

	/**
	 * Renaming this field or its accessor changes the bean property name that reflection-based
	 * mapping sees, because the underscore is kept in the getter and setter names.
	 */
	private String organization_number;
	private String name;
	/**
	 * adresse1 to adresse3 are independent fields. Nothing orders them or requires the earlier
	 * ones to be filled first.
	 */
	private String adresse1;
	private String adresse2;
	private String adresse3;
	/**
	 * Stored as text, so any leading zeros in it stay as given.
	 */
	private String postnr;
	private String poststed;
	private String kontaktperson;
	private String mail;
	private String telefon;
	private String web;

	public String getOrganization_number() {
		return organization_number;
	}

	public void setOrganization_number(String organization_number) {
		this.organization_number = organization_number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdresse1() {
		return adresse1;
	}

	public void setAdresse1(String adresse1) {
		this.adresse1 = adresse1;
	}

	public String getAdresse2() {
		return adresse2;
	}

	public void setAdresse2(String adresse2) {
		this.adresse2 = adresse2;
	}

	public String getAdresse3() {
		return adresse3;
	}

	public void setAdresse3(String adresse3) {
		this.adresse3 = adresse3;
	}

	public String getPostnr() {
		return postnr;
	}

	public void setPostnr(String postnr) {
		this.postnr = postnr;
	}

	public String getPoststed() {
		return poststed;
	}

	public void setPoststed(String poststed) {
		this.poststed = poststed;
	}

	public String getKontaktperson() {
		return kontaktperson;
	}

	public void setKontaktperson(String kontaktperson) {
		this.kontaktperson = kontaktperson;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getTelefon() {
		return telefon;
	}

	public void setTelefon(String telefon) {
		this.telefon = telefon;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}
}
