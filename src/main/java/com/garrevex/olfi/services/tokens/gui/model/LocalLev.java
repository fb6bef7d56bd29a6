/*
 * A plain bean for one supplier row, with a getter and setter for each field. The setters do no
 * validation. Until a setter is called, the number is 0, the text fields are null and the flag is
 * false.
 */
package com.garrevex.olfi.services.tokens.gui.model;

/**
 * A supplier row of the partner supplier table.
 */
public class LocalLev {
	/**
	 * Holds 0 until setLeverandorid is called, so a row that has never been filled cannot be told
	 * apart from one whose id really is 0.
	 */
	private int leverandorid;
	private String navn;
	private String adresse1;
	private String adresse2;
	private String orgnummer;
	/**
	 * Stored as text, so a value such as "0150" keeps its leading zero.
	 */
	private String postnrid;
	private String poststed;
	/**
	 * Defaults to false for every new row until setGarrevex(true) is called.
	 */
	private boolean garrevex;

	public int getLeverandorid() {
		return leverandorid;
	}

	public void setLeverandorid(int leverandorid) {
		this.leverandorid = leverandorid;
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

	public String getOrgnummer() {
		return orgnummer;
	}

	public void setOrgnummer(String orgnummer) {
		this.orgnummer = orgnummer;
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

	public boolean isGarrevex() {
		return garrevex;
	}

	public void setGarrevex(boolean garrevex) {
		this.garrevex = garrevex;
	}
}
