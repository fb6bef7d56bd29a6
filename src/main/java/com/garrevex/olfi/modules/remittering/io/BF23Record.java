/*
 * Models a fixed-width invoice detail record tagged BETFOR23 with three 40-character message
 * lines, a KID field, an invoice amount, an invoice number, a customer number and an invoice date.
 * The parsing constructor hands the line to the superclass, then cuts fields from columns 48 to
 * 320 and divides the 15-digit invoice amount by 100. toString writes the superclass part followed
 * by the same fields in the same widths. The default constructor sets only the type code, so the
 * fields are filled through setters before output.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;

public class BF23Record extends TelepayRecord {
	
	 private String foretaksnummer;
	 private String kontonummer;
	 private int sekvenskontrollfelt;
	 private String referansenummer;
	 private String melding1;
	 private String melding2;
	 private String melding3;
	 private String kidfelt;
	 private String egenreffaktura;
	 private BigDecimal fakturabelop;
	 private String dkkode;
	 private String slettekode;
	 private String fakturanummer;
	 private int lopenummer;
	 private String sletteaarsak;
	 private String kundenummer;
	 private String fakturadato;
	
	/**
	 * Only the type code is set. Every string starts null and every number 0 until the setters
	 * run.
	 */
	public BF23Record() {
		 this.transaksjonskode = "BETFOR23";
	}
	
	/**
	 * The line must be at least 320 characters. A shorter line makes substring throw
	 * StringIndexOutOfBoundsException, which neither catch block handles.
	 */
	public BF23Record(String line) {
		super(line);
		
		// The two integer parses have their own catches, so this outer catch only sees a
		// NumberFormatException from the invoice amount. When it fires, every field after the
		// amount keeps its default of null or 0.
		try {
			this.foretaksnummer = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
			this.kontonummer = line.substring(59, 70).trim();
			// Integer parsing does not trim, so a blank or space-padded sequence field lands in
			// this catch and leaves the value at 0.
			try {
				this.sekvenskontrollfelt = new Integer(line.substring(70, 74)).intValue();
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			this.referansenummer = line.substring(74, 80).trim();
			this.melding1 = line.substring(80, 120).trim();
			this.melding2 = line.substring(120, 160).trim();
			this.melding3 = line.substring(160, 200).trim();
			this.kidfelt = line.substring(200, 227).trim();
			this.egenreffaktura = line.substring(227, 257).trim();
			this.fakturabelop = new BigDecimal(line.substring(257, 272));
			// The amount is in hundredths: "000000000050000" parses to 50000 and divides to 500.
			// Division by 100 never needs rounding, so no ArithmeticException arises.
			this.fakturabelop = this.fakturabelop.divide(new BigDecimal("100"));
			this.dkkode = line.substring(272, 273).trim();
			this.fakturanummer = line.substring(273, 293).trim();
			// The serial number is three characters wide, columns 293 to 296, directly after the
			// 20-column invoice number that starts at 273.
			try {
				this.lopenummer = new Integer(line.substring(293, 296)).intValue();
			} catch (NumberFormatException nfe) {
				nfe.printStackTrace();
			}
			// slettekode has no column in this layout and stays null after parsing. sletteaarsak
			// comes from the single column 296.
			this.sletteaarsak = line.substring(296, 297).trim();
			this.kundenummer = line.substring(297, 312).trim();
			this.fakturadato = line.substring(312, 320).trim();
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}
		
	}
	
	@Override
	public String toString() {
		// The widths after the superclass output add to 272, matching the columns 48 to 320 the
		// parser reads. Neither slettekode nor sletteaarsak is written: column 296 always gets a
		// blank, so a parse-then-print round trip drops both.
		StringBuffer output = new StringBuffer();
		
		output.append(super.toString());
		// Foretaksnummer
		output.append(formatNumber(this.foretaksnummer, 11));
		// Kontonummer
		output.append(formatValue(this.kontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0'));
		// Sekvenskontrollfelt
		output.append(formatNumber(this.sekvenskontrollfelt, 4));
		// Referansenummer
		output.append(formatString(this.referansenummer, 6));
		// Melding1
		output.append(formatString(this.melding1, 40));
		// Melding2
		output.append(formatString(this.melding2, 40));
		// Melding3
		output.append(formatString(this.melding3, 40));
		// KID
		output.append(formatString(this.kidfelt, 27));
		// Egenref faktura
		output.append(formatString(this.egenreffaktura, 30));
		// Beløp
		output.append(formatFloating(this.fakturabelop, 15, 2));
		// DK-kode
		output.append(formatString(this.dkkode, 1));
		// Fakturanummer
		output.append(formatString(this.fakturanummer, 20));
		// Løpenummer
		output.append(formatNumber(this.lopenummer, 3));
		// Slutt betalingsinformasjon! Blank
		output.append(formatString("", 1));
		// Kundenummer
		output.append(formatString(this.kundenummer, 15));
		// Fakturadato
		output.append(formatString(this.fakturadato, 8));
		
		return output.toString();
	}
	
	
	public String getDkkode() {
		return dkkode;
	}
	
	public void setDkkode(String dkkode) {
		this.dkkode = dkkode;
	}
	
	public String getEgenreffaktura() {
		return egenreffaktura;
	}
	
	public void setEgenreffaktura(String egenreffaktura) {
		this.egenreffaktura = egenreffaktura;
	}
	
	public BigDecimal getFakturabelop() {
		return fakturabelop;
	}
	
	public void setFakturabelop(BigDecimal fakturabelop) {
		this.fakturabelop = fakturabelop;
	}
	
	public String getFakturadato() {
		return fakturadato;
	}
	
	public void setFakturadato(String fakturadato) {
		this.fakturadato = fakturadato;
	}
	
	public String getFakturanummer() {
		return fakturanummer;
	}
	
	public void setFakturanummer(String fakturanummer) {
		this.fakturanummer = fakturanummer;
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
	
	public String getKidfelt() {
		return kidfelt;
	}
	
	public void setKidfelt(String kundeid) {
		this.kidfelt = kundeid;
	}
	
	public String getKundenummer() {
		return kundenummer;
	}
	
	public void setKundenummer(String kundenummer) {
		this.kundenummer = kundenummer;
	}
	
	public int getLopenummer() {
		return lopenummer;
	}
	
	public void setLopenummer(int lopenummer) {
		this.lopenummer = lopenummer;
	}
	
	public String getMelding1() {
		return melding1;
	}
	
	public void setMelding1(String melding1) {
		this.melding1 = melding1;
	}
	
	public String getMelding2() {
		return melding2;
	}
	
	public void setMelding2(String melding2) {
		this.melding2 = melding2;
	}
	
	public String getMelding3() {
		return melding3;
	}
	
	public void setMelding3(String melding3) {
		this.melding3 = melding3;
	}
	
	public String getReferansenummer() {
		return referansenummer;
	}
	
	public void setReferansenummer(String referansenummer) {
		this.referansenummer = referansenummer;
	}
	
	public int getSekvenskontrollfelt() {
		return sekvenskontrollfelt;
	}
	
	public void setSekvenskontrollfelt(int sekvenskontrollnummer) {
		this.sekvenskontrollfelt = sekvenskontrollnummer;
	}
	
	public String getSlettekode() {
		return slettekode;
	}
	
	public void setSlettekode(String slettekode) {
		this.slettekode = slettekode;
	}

	public String getSletteaarsak() {
		return sletteaarsak;
	}

	public void setSletteaarsak(String sletteaarsak) {
		this.sletteaarsak = sletteaarsak;
	}
}
