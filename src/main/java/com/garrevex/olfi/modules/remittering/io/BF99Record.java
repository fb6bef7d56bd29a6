/*
 * Models a record tagged BETFOR99 that holds a production date, a total amount in hundredths, a
 * record count, four seal fields, a seal control field and two version strings. The parsing
 * constructor passes the line to the superclass, then reads columns 48 to 312 with every failure
 * caught, so a bad or short line yields a partly filled record instead of an exception. toString
 * writes the superclass part, then 272 characters of fields. The order count and the third
 * reserved area are written as constants instead of from their fields.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;

public class BF99Record extends TelepayRecord {

	private String foretaksnummer;
	private String res1;
	private int sekvenskontrollfelt;
	private String res2;
	private String produksjonsdato;
	private int antallOppdrag;
	private BigDecimal totalsum;
	private int antallRecords;
	private String res3;
	private String sigillSecurity;
	private String sigillLanguage;
	private String sigillVersjon;
	private String sigillInterface;
	private String sigillKontrollfelt;
	private String versjonSoftware;
	private String versjonBank;

	/**
	 * Starts with blank reserved fields, a zero total and a preset software version, so toString
	 * has a total and a version to write before any setter is called.
	 */
	public BF99Record() {
		this.transaksjonskode = "BETFOR99";
		this.res1 = "";
		this.res2 = "";
		this.res3 = "";
		this.totalsum = new BigDecimal("0");
		this.versjonSoftware = "00000010GARREVEX  ";
	}

	/**
	 * The outer catch takes any Exception, including StringIndexOutOfBoundsException on a line
	 * shorter than 312 characters. Parsing then stops at the first failing field, and that field
	 * and all later ones stay null or 0. versjonBank is never read from the line.
	 */
	public BF99Record(String line) {
		super(line);

		try {
			this.foretaksnummer = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
			this.res1 = line.substring(59, 70).trim();
			try {
				this.sekvenskontrollfelt = new Integer(line.substring(70, 74)).intValue();
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			this.res2 = line.substring(74, 80).trim();
			this.produksjonsdato = line.substring(80, 84).trim();
			// A bad order count is ignored without a trace and leaves 0. toString does not use
			// this value either way.
			try {
				this.antallOppdrag = new Integer(line.substring(84, 88)).intValue();
			} catch (NumberFormatException ignore) {
			}
			// The total is in hundredths: "000000001234500" parses to 1234500 and divides to
			// 12345. A non-numeric total falls back to zero instead of staying null.
			try {
				this.totalsum = new BigDecimal(line.substring(88, 103));
				this.totalsum = this.totalsum.divide(new BigDecimal("100"));
			} catch (NumberFormatException ignore) {
				this.totalsum = new BigDecimal("0");
			}
			// A bad record count prints a trace, unlike the order count, and is reset to 0.
			try {
				this.antallRecords = new Integer(line.substring(103, 108)).intValue();
			} catch (NumberFormatException nfe) {
				this.antallRecords = 0;
				nfe.printStackTrace();
			}
			// The parsed reserved area is kept for getRes3, but toString writes 163 blanks in its
			// place.
			this.res3 = line.substring(108, 271).trim();
			this.sigillSecurity = line.substring(271, 275).trim();
			this.sigillLanguage = line.substring(275, 276).trim();
			this.sigillVersjon = line.substring(276, 277).trim();
			this.sigillInterface = line.substring(277, 278).trim();
			this.sigillKontrollfelt = line.substring(278, 296).trim();
			this.versjonSoftware = line.substring(296, 312).trim();
		} catch (Exception nfe) {
			nfe.printStackTrace();
		}
	}

	@Override
	public String toString() {
		// Up to the seal control field, the widths after the superclass output mirror columns 48
		// to 296 that the parser reads. They are followed by the 16-column software version,
		// columns 296 to 312, and 8 columns for the bank version. The total is 272 characters.
		StringBuffer output = new StringBuffer();

		output.append(super.toString());
		// Foretaksnummer
		output.append(formatNumber(this.foretaksnummer, 11));
		// (res1)
		output.append(formatString(this.res1, 11));
		// Sekvenskontrollfelt
		output.append(formatNumber(this.sekvenskontrollfelt, 4));
		// (res2)
		output.append(formatString(this.res2, 6));
		// Produksjonsdato
		output.append(formatString(this.produksjonsdato, 4));
		// Antall oppdrag, alltid 0
		output.append(formatNumber(0, 4));
		// Totalsum
		output.append(formatFloating(this.totalsum, 15, 2));
		// Antall records
		output.append(formatNumber(this.antallRecords, 5));
		// (res3)
		output.append(formatString("", 163));
		// Sigill, security
		output.append(formatString(this.sigillSecurity, 4));
		// Sigill, språk
		output.append(formatString(this.sigillLanguage, 1));
		// Sigill, versjon
		output.append(formatString(this.sigillVersjon, 1));
		// Sigill, interface
		output.append(formatString(this.sigillInterface, 1));
		// Sigill, kontrollfelt
		output.append(formatString(this.sigillKontrollfelt, 18));

		output.append(formatString(this.versjonSoftware, 16));
		
		// versjonBank holds a value only after setVersjonBank is called. A freshly parsed or
		// default-built record leaves it null here.
		output.append(this.formatString(this.versjonBank, 8));
		
		return output.toString();
	}

	/**
	 * Returns the parsed order count, which toString ignores in favour of a constant 0.
	 */
	public int getAntallOppdrag() {
		return antallOppdrag;
	}

	public int getAntallRecords() {
		return antallRecords;
	}

	public void setAntallRecords(int antallRecords) {
		this.antallRecords = antallRecords;
	}

	public String getForetaksnummer() {
		return foretaksnummer;
	}

	public void setForetaksnummer(String foretaksnummer) {
		this.foretaksnummer = foretaksnummer;
	}

	public String getProduksjonsdato() {
		return produksjonsdato;
	}

	public void setProduksjonsdato(String produksjonsdato) {
		this.produksjonsdato = produksjonsdato;
	}

	public String getRes1() {
		return res1;
	}

	public String getRes2() {
		return res2;
	}

	public String getRes3() {
		return res3;
	}

	public int getSekvenskontrollfelt() {
		return sekvenskontrollfelt;
	}

	public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
		this.sekvenskontrollfelt = sekvenskontrollfelt;
	}

	public String getSigillInterface() {
		return sigillInterface;
	}

	public void setSigillInterface(String sigillInterface) {
		this.sigillInterface = sigillInterface;
	}

	public String getSigillKontrollfelt() {
		return sigillKontrollfelt;
	}

	public void setSigillKontrollfelt(String sigillKontrollfelt) {
		this.sigillKontrollfelt = sigillKontrollfelt;
	}

	public String getSigillLanguage() {
		return sigillLanguage;
	}

	public void setSigillLanguage(String sigillLanguage) {
		this.sigillLanguage = sigillLanguage;
	}

	public String getSigillSecurity() {
		return sigillSecurity;
	}

	public void setSigillSecurity(String sigillSecurity) {
		this.sigillSecurity = sigillSecurity;
	}

	public String getSigillVersjon() {
		return sigillVersjon;
	}

	public void setSigillVersjon(String sigillVersjon) {
		this.sigillVersjon = sigillVersjon;
	}

	public BigDecimal getTotalsum() {
		return totalsum;
	}

	public void setTotalsum(BigDecimal totalsum) {
		this.totalsum = totalsum;
	}

	public String getVersjonBank() {
		return versjonBank;
	}

	public void setVersjonBank(String versjonBank) {
		this.versjonBank = versjonBank;
	}

	public String getVersjonSoftware() {
		return versjonSoftware;
	}

	public void setVersjonSoftware(String versjonSoftware) {
		this.versjonSoftware = versjonSoftware;
	}
}
