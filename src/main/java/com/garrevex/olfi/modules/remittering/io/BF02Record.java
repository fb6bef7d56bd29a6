/*
 * Turns one fixed-width BETFOR02 line into trimmed string fields and an int sequence number by
 * reading columns 48 to 320, and toString writes the same fields in the same order and widths
 * after the superclass output. A record can also be built empty and filled through setters. The
 * country code is the only field changed on output, where it is upper-cased through capitalize. A
 * non-numeric sequence number is caught and leaves that field at 0, while the other fields are
 * still read.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.core.util.NotNull;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;

/**
 * Fixed-width record of type BETFOR02, holding the receiving bank's SWIFT address, name, address
 * lines and codes.
 */
public class BF02Record extends TelepayRecord {
    /**
     * Stored as returned by RemitteringUtils.parseOrganizationPersonalNumer for columns 48 to 59,
     * and written back with formatNumber at width 11.
     */
    private   String foretaksnummer;
    private   String kontonummer;
    /**
     * Stays 0 when columns 70 to 74 are not numeric, because the inner catch only prints the
     * trace.
     */
    private   int    sekvenskontrollfelt;
    private   String referansenummer;
    private   String swiftadresse;
    private   String banknavn;
    private   String bankadresse1;
    private   String bankadresse2;
    private   String bankadresse3;
    private   String swiftRembBank;
    private   String mottakerBankLandkode; // Mottakerbankens
										           // landkode
    private   String bankkode;
    private   String kontonummerTBIO;
    /**
     * Set to "" by the no-arg constructor, so an unparsed record still has a non-null value for
     * the last 26 columns.
     */
    private   String res1;
    
    /**
     * Only transaksjonskode and res1 get values here. The other strings stay null and
     * sekvenskontrollfelt stays 0 until a setter is called.
     */
    public BF02Record() {
		this.transaksjonskode = "BETFOR02";
		this.res1 = "";
    }
    
    /**
     * Only NumberFormatException is caught here. A line shorter than 320 columns throws
     * StringIndexOutOfBoundsException out of the constructor, while BF00Record and BF01Record
     * catch it.
     */
    public BF02Record(String line) {
		super(line);
        try {
            foretaksnummer     = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
            // This account number is trimmed, while BF01Record keeps its column untrimmed.
            kontonummer        = line.substring(59, 70).trim();
            try {
                // Integer's String constructor does not trim, so a value such as " 12" or "00A1"
                // throws NumberFormatException. The inner catch handles it, so parsing goes on
                // with the remaining columns.
                sekvenskontrollfelt = new Integer(line.substring(70,74));
            }
            catch (NumberFormatException e) {
                e.printStackTrace();
            }
            referansenummer    = line.substring(74,80).trim();
            // Each column range has the same width as its formatString call in toString, for
            // example 80 to 91 is 11 columns and banknavn's 91 to 126 is 35.
            swiftadresse       = line.substring(80,91).trim();
            banknavn           = line.substring(91,126).trim();
            bankadresse1       = line.substring(126,161).trim();
            bankadresse2       = line.substring(161,196).trim();
            bankadresse3       = line.substring(196,231).trim();
			swiftRembBank      = line.substring(231,242).trim();
			mottakerBankLandkode = line.substring(242,244).trim();
			bankkode           = line.substring(244,259).trim();
			kontonummerTBIO    = line.substring(259,294).trim();
			// The last range ends at 320, so the line must be at least 320 characters long for
			// parsing to reach this point.
			res1               = line.substring(294,320).trim();
        }
        catch(NumberFormatException nfe) {
            // A NumberFormatException that escapes the inner try lands here and is only printed.
            // The object is still built, with every field after the failing step left null.
            nfe.printStackTrace();
        }
    }
    
    /**
     * Field widths sum to 272, matching the column ranges read from 48 to 320.
     */
    @Override
    public String toString() {
        //ForetaksNr, Kontonummer, Sekvenskontrollfelt, Referansenummer, 
        //Swiftadresse, banknavn, bankadresse1,2,3, swift remmbank,
        // landkode, bankkode, kontonummer tbio, res1
 
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append(formatNumber(foretaksnummer,11));
        // Writes the 11 columns that the parser reads from 59 to 70, using right alignment and the
        // character '0'.
        output.append(formatValue(kontonummer,11, TelepayRecord.ALIGN_RIGHT, '0'));
        // Width 4 matches the 70 to 74 range, so a value above 9999 would not fit the column read
        // back on parsing.
        output.append(formatNumber(sekvenskontrollfelt,4));
        output.append(formatString(referansenummer, 6));
        output.append(formatString(swiftadresse, 11));
        output.append(formatString(banknavn, 35));
        output.append(formatString(bankadresse1, 35));
        output.append(formatString(bankadresse2, 35));
        output.append(formatString(bankadresse3, 35));
        output.append(formatString(swiftRembBank, 11));
        // The country code is upper-cased on output only, so the getter returns it as stored.
        output.append(formatString(capitalize(mottakerBankLandkode), 2));
        output.append(formatString(bankkode, 15));
        output.append(formatString(kontonummerTBIO, 35));
		// res1 fills the final 26 columns, 294 to 320, closing the record at the same width the
		// parser reads.
		output.append(formatString(res1, 26));
		
        return output.toString();
    }

	public String getBankadresse1() {
		return bankadresse1;
	}

	public void setBankadresse1(String bankadresse1) {
		this.bankadresse1 = bankadresse1;
	}

	public String getBankadresse2() {
		return bankadresse2;
	}

	public void setBankadresse2(String bankadresse2) {
		this.bankadresse2 = bankadresse2;
	}

	public String getBankadresse3() {
		return bankadresse3;
	}

	public void setBankadresse3(String bankadresse3) {
		this.bankadresse3 = bankadresse3;
	}

	public String getBankkode() {
		return bankkode;
	}

	public void setBankkode(String bankkode) {
		this.bankkode = bankkode;
	}

	public String getBanknavn() {
		return banknavn;
	}

	public void setBanknavn(String banknavn) {
		this.banknavn = banknavn;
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

	public String getKontonummerTBIO() {
		return kontonummerTBIO;
	}

	public void setKontonummerTBIO(String kontonummerTBIO) {
		this.kontonummerTBIO = kontonummerTBIO;
	}

	public String getMottakerBankLandkode() {
		return mottakerBankLandkode;
	}

	public void setMottakerBankLandkode(String mottakerBankLandkode) {
		this.mottakerBankLandkode = mottakerBankLandkode;
	}

	public String getReferansenummer() {
		return referansenummer;
	}

	public void setReferansenummer(String referansenummer) {
		this.referansenummer = referansenummer;
	}

	public String getRes1() {
		return res1;
	}

	public int getSekvenskontrollfelt() {
		return sekvenskontrollfelt;
	}

	public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
		this.sekvenskontrollfelt = sekvenskontrollfelt;
	}

	public String getSwiftadresse() {
		return swiftadresse;
	}

	public void setSwiftadresse(String swiftadresse) {
		this.swiftadresse = swiftadresse;
	}

	public String getSwiftRembBank() {
		return swiftRembBank;
	}

	public void setSwiftRembBank(String swiftRembBank) {
		this.swiftRembBank = swiftRembBank;
	}
	
	/**
	 * Null becomes "" before upper-casing, so a null value writes as two blank columns instead of
	 * failing.
	 */
	public static String capitalize(String input) {
		return NotNull.notNull(input, "").toUpperCase();
	}
}
