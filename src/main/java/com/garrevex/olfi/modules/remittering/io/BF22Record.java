/*
 * Models a fixed-width payment record tagged BETFOR22 that carries the payee account and name, an
 * amount, two own references and a serial number. The parsing constructor cuts a text line at
 * fixed column offsets from 48 to 320 and turns the 15-digit amount into a decimal by dividing it
 * by 100. toString writes the superclass output first, then the same fields in the same order and
 * widths. The default constructor starts an empty record that the setters fill before toString
 * produces output.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;

public class BF22Record extends TelepayRecord {

	private String foretaksnummer;
	private String kontonummer;
	private int sekvenskontrollfelt;
	private String referansenummer;
	private String mottakerKontonummer;
	private String mottakerNavn;
	private BigDecimal belop;
	private String slettekode;
	private String egenref1;
	private String res1;
	private String egenref2;
	private int lopenummer;
	private String sletteaarsak;
	private String res2;
	
	
	/**
	 * Sets the type code and blanks the two reserved fields. The other strings stay null and the
	 * ints stay 0 until a setter is called.
	 */
	public BF22Record() {
		 this.transaksjonskode = "BETFOR22";
		 this.res1 = "";
		 this.res2 = "";
	}
	
	/**
	 * Reads fixed column ranges up to 320, so the line must be at least 320 characters long. A
	 * shorter line makes substring throw StringIndexOutOfBoundsException, which is not caught
	 * here. The first 48 columns are not read by this constructor.
	 */
	public BF22Record(String line) {
		this.foretaksnummer = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
		this.kontonummer = line.substring(59, 70).trim();
		// Integer parsing does not trim, so a blank or space-padded sequence field fails here too.
		// The failure only prints a stack trace and leaves the value at 0.
		try {
			this.sekvenskontrollfelt = new Integer(line.substring(70, 74)).intValue();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		this.referansenummer = line.substring(74, 80).trim();
		this.mottakerKontonummer = line.substring(80, 91).trim();
		this.mottakerNavn = line.substring(91, 121).trim();
		// The amount has no catch, unlike the integer fields, so a non-numeric amount makes the
		// whole constructor throw NumberFormatException.
		this.belop = new BigDecimal(line.substring(121, 136));
		// The amount is stored in hundredths: "000000000012345" parses to 12345 and becomes
		// 123.45. Division by 100 always has an exact result, so divide cannot throw
		// ArithmeticException here.
		this.belop = this.belop.divide(new BigDecimal("100"));
		this.slettekode = line.substring(136, 137).trim();
		this.egenref1 = line.substring(137, 172).trim();
		this.res1 = line.substring(172, 282).trim();
		this.egenref2 = line.substring(282, 292).trim();
		try {
			this.lopenummer = new Integer(line.substring(292, 296)).intValue();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		this.sletteaarsak = line.substring(296, 297).trim();
		this.res2 = line.substring(297, 320).trim();
	}
	
	@Override
	public String toString() {
		// The widths appended after the superclass output add to 272, exactly the span from column
		// 48 to 320 that the parsing constructor reads. Each field therefore lands where it was
		// parsed from, and changing one width shifts every later field.
		StringBuffer output = new StringBuffer();
		
		// Column 296, where the parser reads sletteaarsak, is always written as a single blank, so
		// a parsed delete reason is not carried into the output.
		output.append(super.toString());
		// Foretaksnummer
		output.append(formatNumber(this.foretaksnummer, 11));
		// Kontonummer
		output.append(formatValue(this.kontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0'));
		// Sekvenskontrollfelt
		output.append(formatNumber(this.sekvenskontrollfelt, 4));
		// Referansenummer
		output.append(formatString(this.referansenummer, 6));
		// Mottaker kontonummer
		output.append(formatValue(this.mottakerKontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0'));
		// Mottaker navn
		output.append(formatString(this.mottakerNavn, 30));
		// Beløp
		output.append(formatFloating(this.belop, 15, 2));
		// Slettekode
		output.append(formatString(this.slettekode, 1));
		// Egenref1
		output.append(formatString(this.egenref1, 35));
		// Res1
		output.append(formatString(this.res1, 110));
		// Egenref2
		output.append(formatString(this.egenref2, 10));
		// Løpenummer
		output.append(formatNumber(this.lopenummer, 4));
		// Slutt betalingsinformasjon! Blank
		output.append(formatString("", 1));
		// Res2
		output.append(formatString(this.res2, 23));
		
		return output.toString();
	}

	public BigDecimal getBelop() {
		return belop;
	}
	
	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}
	
	public String getEgenref1() {
		return egenref1;
	}
	
	public void setEgenref1(String egenref1) {
		this.egenref1 = egenref1;
	}
	
	public String getEgenref2() {
		return egenref2;
	}
	
	public void setEgenref2(String egenref2) {
		this.egenref2 = egenref2;
	}
	
	public String getForetaksnummer() {
		return foretaksnummer;
	}
	
	public void setForetaksnummer(String foretaksnummer) {
		this.foretaksnummer = foretaksnummer;
	}
	
	public String getKontonummer() {
		return kontonummer;
	}
	
	public void setKontonummer(String kontonummer) {
		this.kontonummer = kontonummer;
	}
	
	public int getLopenummer() {
		return lopenummer;
	}
	
	public void setLopenummer(int lopenummer) {
		this.lopenummer = lopenummer;
	}
	
	public String getMottakerKontonummer() {
		return mottakerKontonummer;
	}
	
	public void setMottakerKontonummer(String mottakerKontonummer) {
		this.mottakerKontonummer = mottakerKontonummer;
	}
	
	public String getMottakerNavn() {
		return mottakerNavn;
	}
	
	public void setMottakerNavn(String mottakerNavn) {
		this.mottakerNavn = mottakerNavn;
	}
	
	public String getReferansenummer() {
		return referansenummer;
	}
	
	public void setReferansenummer(String referansenummer) {
		this.referansenummer = referansenummer;
	}
	
	/**
	 * The reserved fields have getters but no setters. They hold blanks from the default
	 * constructor or the trimmed columns of a parsed line.
	 */
	public String getRes1() {
		return res1;
	}
	
	public String getRes2() {
		return res2;
	}
	
	public int getSekvenskontrollfelt() {
		return sekvenskontrollfelt;
	}
	
	
	public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
		this.sekvenskontrollfelt = sekvenskontrollfelt;
	}
	
	
	public String getSlettekode() {
		return slettekode;
	}
	
	public void setSlettekode(String slettekode) {
		this.slettekode = slettekode;
	}
	
	/**
	 * Set only by the parsing constructor, from column 296. No setter exists, and toString writes
	 * a blank in its place.
	 */
	public String getSletteaarsak() {
		return sletteaarsak;
	}
}
