/*
 * Holds one customer record as fifteen mutable fields, one int and fourteen Strings, each reached
 * through its own getter and setter. Nothing is computed, checked or linked between fields, so the
 * object holds exactly what the last setter calls stored.
 */
package com.garrevex.olfi.modules.imports.kk;

public class CustomerObject {
	
	/**
	 * Being an int, this is 0 until setKundeNr is called. A record whose number was never set
	 * cannot be told apart from one set to 0.
	 */
	private int kundeNr;
	/**
	 * Every String field starts as null, and no setter trims, validates or rejects empty text. A
	 * getter therefore returns null for any field that was never set.
	 */
	private String kundeNavn;
	private String kontaktPerson;
	private String avd;
	/**
	 * adresse, postNr and postAdr form one group, and the three postboks fields form a second
	 * group. The two groups are stored separately, so setting one never fills or clears the other.
	 */
	private String adresse;
	private String postNr;
	private String postAdr;
	private String postboksAdresse;
	private String postboksPostNr;
	private String postboksPostAdr;
	private String land;
	/**
	 * Each phone and fax number is kept as text, so spaces, a leading plus sign or leading zeros
	 * survive unchanged, which an int field would not allow.
	 */
	private String telefonNrPrivat;
	private String telefonNrArb;
	private String mobilNr;
	private String telefaxNr;

	public String getAdresse() {
		return adresse;
	}

	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}

	public String getAvd() {
		return avd;
	}

	public void setAvd(String avd) {
		this.avd = avd;
	}

	public String getKontaktPerson() {
		return kontaktPerson;
	}

	public void setKontaktPerson(String kontaktPerson) {
		this.kontaktPerson = kontaktPerson;
	}

	public String getKundeNavn() {
		return kundeNavn;
	}

	public void setKundeNavn(String kundeNavn) {
		this.kundeNavn = kundeNavn;
	}

	public int getKundeNr() {
		return kundeNr;
	}

	public void setKundeNr(int kundeNr) {
		this.kundeNr = kundeNr;
	}

	public String getLand() {
		return land;
	}

	public void setLand(String land) {
		this.land = land;
	}

	public String getMobilNr() {
		return mobilNr;
	}

	public void setMobilNr(String mobilNr) {
		this.mobilNr = mobilNr;
	}

	public String getPostAdr() {
		return postAdr;
	}

	public void setPostAdr(String postAdr) {
		this.postAdr = postAdr;
	}

	public String getPostNr() {
		return postNr;
	}

	public void setPostNr(String postNr) {
		this.postNr = postNr;
	}

	public String getPostboksAdresse() {
		return postboksAdresse;
	}

	public void setPostboksAdresse(String postboksAdresse) {
		this.postboksAdresse = postboksAdresse;
	}

	public String getPostboksPostAdr() {
		return postboksPostAdr;
	}

	public void setPostboksPostAdr(String postboksPostAdr) {
		this.postboksPostAdr = postboksPostAdr;
	}

	public String getPostboksPostNr() {
		return postboksPostNr;
	}

	public void setPostboksPostNr(String postboksPostNr) {
		this.postboksPostNr = postboksPostNr;
	}

	public String getTelefaxNr() {
		return telefaxNr;
	}

	public void setTelefaxNr(String telefaxNr) {
		this.telefaxNr = telefaxNr;
	}

	public String getTelefonNrArb() {
		return telefonNrArb;
	}

	public void setTelefonNrArb(String telefonNrArb) {
		this.telefonNrArb = telefonNrArb;
	}

	public String getTelefonNrPrivat() {
		return telefonNrPrivat;
	}

	public void setTelefonNrPrivat(String telefonNrPrivat) {
		this.telefonNrPrivat = telefonNrPrivat;
	}
	
	
}
