/*
 * Holds one Consignor shipment record as plain strings, one field per output column, with no
 * validation or conversion. Numbers such as volume, weight and amount are stored as
 * already-formatted text. ConsignorUtil.exportShipmentSuggestion fills it through the full
 * constructor. It then writes the record by reflecting over the declared fields and appending ";"
 * after each value, so the fields themselves, not the getters, define the file layout.
 */
package com.garrevex.olfi.modules.export.consignor;

public class ConsignorExportModel {

	/**
	 * Field order up to email matches the column aliases of the SQL query in ConsignorUtil.export.
	 * The reflective writer emits every declared field, so adding, removing or reordering a field
	 * here changes the columns of every suggestion file.
	 */
	private String ordrenr;
	private String kundeid;
	private String plukklistenr;
	/**
	 * Left empty by the suggestion export; the order export fills the matching column from the
	 * newest frakt_sscc row.
	 */
	private String sscc;
	private String levmaateid;
	private String levmaatenavn;
	/**
	 * Written as "0" or "1": the order export uses "1" only when the payment method id is 7, and
	 * the suggestion export uses "0".
	 */
	private String oppkrav;
	private String navn;
	/**
	 * In the order export the matching columns come from the pickup, delivered-to or order
	 * address, chosen by name length in ConsignorUtil.export.
	 */
	private String adresse1;
	private String adresse2;
	private String postnrid;
	private String poststed;
	private String land;
	private String orgnr;
	/**
	 * Sender company data, filled from the workbench company in the suggestion export.
	 */
	private String orgnavn;
	private String orgadresse1;
	private String orgadresse2;
	private String orgadresse3;
	private String orgpostnrid;
	private String orgpoststed;
	/**
	 * Numbers as text in whatever scale the source produced; no rounding or locale formatting
	 * happens here.
	 */
	private String volum;
	private String vekt;
	private String kundensref;
	private String vaaresref;
	private String tlf;
	private String mobil;
	private String email;
	/**
	 * Empty in suggestion exports; the order export fills the matching column only for payment
	 * method 7.
	 */
	private String belop;
	/**
	 * Number of shipment units; it has no matching column in the order export's query, which ends
	 * with kid and belop instead.
	 */
	private String kolli;

	public ConsignorExportModel() {
		super();
	}

	/**
	 * Arguments must be passed in field order; since every parameter is a String, swapping two of
	 * them still compiles and silently moves values into the wrong columns.
	 */
	public ConsignorExportModel(String ordrenr, String kundeid, String plukklistenr, String sscc, String levmaateid, String levmaatenavn,
			String oppkrav, String navn, String adresse1, String adresse2, String postnrid, String poststed, String land, String orgnr,
			String orgnavn, String orgadresse1, String orgadresse2, String orgadresse3, String orgpostnrid, String orgpoststed, String volum,
			String vekt, String kundensref, String vaaresref, String tlf, String mobil, String email, String belop, String kolli) {
		super();
		this.ordrenr = ordrenr;
		this.kundeid = kundeid;
		this.plukklistenr = plukklistenr;
		this.sscc = sscc;
		this.levmaateid = levmaateid;
		this.levmaatenavn = levmaatenavn;
		this.oppkrav = oppkrav;
		this.navn = navn;
		this.adresse1 = adresse1;
		this.adresse2 = adresse2;
		this.postnrid = postnrid;
		this.poststed = poststed;
		this.land = land;
		this.orgnr = orgnr;
		this.orgnavn = orgnavn;
		this.orgadresse1 = orgadresse1;
		this.orgadresse2 = orgadresse2;
		this.orgadresse3 = orgadresse3;
		this.orgpostnrid = orgpostnrid;
		this.orgpoststed = orgpoststed;
		this.volum = volum;
		this.vekt = vekt;
		this.kundensref = kundensref;
		this.vaaresref = vaaresref;
		this.tlf = tlf;
		this.mobil = mobil;
		this.email = email;
		this.belop = belop;
		this.kolli = kolli;
	}

	/**
	 * Getters and setters only read or replace the field; the file writer bypasses them and reads
	 * the fields directly.
	 */
	public String getOrdrenr() {
		return ordrenr;
	}

	public void setOrdrenr(String ordrenr) {
		this.ordrenr = ordrenr;
	}

	public String getKundeid() {
		return kundeid;
	}

	public void setKundeid(String kundeid) {
		this.kundeid = kundeid;
	}

	public String getPlukklistenr() {
		return plukklistenr;
	}

	public void setPlukklistenr(String plukklistenr) {
		this.plukklistenr = plukklistenr;
	}

	public String getSscc() {
		return sscc;
	}

	public void setSscc(String sscc) {
		this.sscc = sscc;
	}

	public String getLevmaateid() {
		return levmaateid;
	}

	public void setLevmaateid(String levmaateid) {
		this.levmaateid = levmaateid;
	}

	public String getLevmaatenavn() {
		return levmaatenavn;
	}

	public void setLevmaatenavn(String levmaatenavn) {
		this.levmaatenavn = levmaatenavn;
	}

	public String getOppkrav() {
		return oppkrav;
	}

	public void setOppkrav(String oppkrav) {
		this.oppkrav = oppkrav;
	}

	public String getNavn() {
		return navn;
	}

	public void setNavn(String navn) {
		this.navn = navn;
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

	public String getPostnrid() {
		return postnrid;
	}

	public void setPostnrid(String postnrid) {
		this.postnrid = postnrid;
	}

	public String getPoststed() {
		return poststed;
	}

	public void setPoststed(String poststed) {
		this.poststed = poststed;
	}

	public String getLand() {
		return land;
	}

	public void setLand(String land) {
		this.land = land;
	}

	public String getOrgnr() {
		return orgnr;
	}

	public void setOrgnr(String orgnr) {
		this.orgnr = orgnr;
	}

	public String getOrgnavn() {
		return orgnavn;
	}

	public void setOrgnavn(String orgnavn) {
		this.orgnavn = orgnavn;
	}

	public String getOrgadresse1() {
		return orgadresse1;
	}

	public void setOrgadresse1(String orgadresse1) {
		this.orgadresse1 = orgadresse1;
	}

	public String getOrgadresse2() {
		return orgadresse2;
	}

	public void setOrgadresse2(String orgadresse2) {
		this.orgadresse2 = orgadresse2;
	}

	public String getOrgadresse3() {
		return orgadresse3;
	}

	public void setOrgadresse3(String orgadresse3) {
		this.orgadresse3 = orgadresse3;
	}

	public String getOrgpostnrid() {
		return orgpostnrid;
	}

	public void setOrgpostnrid(String orgpostnrid) {
		this.orgpostnrid = orgpostnrid;
	}

	public String getOrgpoststed() {
		return orgpoststed;
	}

	public void setOrgpoststed(String orgpoststed) {
		this.orgpoststed = orgpoststed;
	}

	public String getVolum() {
		return volum;
	}

	public void setVolum(String volum) {
		this.volum = volum;
	}

	public String getVekt() {
		return vekt;
	}

	public void setVekt(String vekt) {
		this.vekt = vekt;
	}

	public String getKundensref() {
		return kundensref;
	}

	public void setKundensref(String kundensref) {
		this.kundensref = kundensref;
	}

	public String getVaaresref() {
		return vaaresref;
	}

	public void setVaaresref(String vaaresref) {
		this.vaaresref = vaaresref;
	}

	public String getTlf() {
		return tlf;
	}

	public void setTlf(String tlf) {
		this.tlf = tlf;
	}

	public String getMobil() {
		return mobil;
	}

	public void setMobil(String mobil) {
		this.mobil = mobil;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBelop() {
		return belop;
	}

	public void setBelop(String belop) {
		this.belop = belop;
	}

	public String getKolli() {
		return kolli;
	}

	public void setKolli(String kolli) {
		this.kolli = kolli;
	}

}
