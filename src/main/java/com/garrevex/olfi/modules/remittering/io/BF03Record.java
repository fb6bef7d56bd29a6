/*
 * Converts one fixed-width BETFOR03 text line into recipient, address and telex fields, and writes
 * those fields back in the same column layout. The String constructor passes the whole line to the
 * superclass. It then slices zero-based offsets 48 to 320 and trims each text field. toString
 * appends the superclass output and then every field at the width it was read with. The
 * no-argument constructor sets only the transaction code and res1, leaving the other fields to the
 * setters.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

public class BF03Record extends TelepayRecord {
    private String foretaksnummer;
    private String kontonummer;
    /**
     * Stays 0 when the four characters at offsets 70–73 fail to parse, because the constructor
     * prints that error and carries on.
     */
    private int sekvenskontrollfelt;
    private String referansenummer;
    private String mottakerKontonummer;
    private String mottakerNavn;
    private String mottakerAdresse1;
    private String mottakerAdresse2;
    private String mottakerAdresse3;
    private String mottakerLandkode; 
    private String telexkode;
    private String telexlandkode;
    private String telexnummer;
    private String attention;
    /**
     * Has a getter but no setter, so it only ever holds the parsed slice or the empty string from
     * the no-argument constructor.
     */
    private String res1;


    /**
     * All other String fields stay null and sekvenskontrollfelt stays 0 until the setters fill
     * them.
     */
    public BF03Record(){
        transaksjonskode = "BETFOR03";
        res1 = "";
    }

    /**
     * The line must be at least 320 characters long, since the last slice ends at offset 320. A
     * shorter line makes substring throw StringIndexOutOfBoundsException, which nothing here
     * catches.
     */
    public BF03Record(String line){
        super(line);
        try {
            // Offsets are zero-based and the end is excluded, so 48–59 covers the 11 characters at
            // positions 49 through 59 counted from one.
            foretaksnummer = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48,59));
            kontonummer = line.substring(59,70).trim(); // String
            try {
                // Integer parsing does not trim, so a field such as " 12" with a leading space
                // fails. The error is printed, the field keeps 0 and parsing continues with the
                // next field.
                sekvenskontrollfelt = new Integer(line.substring(70,74)); //int
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
            }
            referansenummer = line.substring(74,80).trim();
            mottakerKontonummer = line.substring(80,115).trim();
            mottakerNavn = line.substring(115,150).trim();
            mottakerAdresse1 = line.substring(150,185).trim();
            mottakerAdresse2 = line.substring(185,220).trim();
            mottakerAdresse3 = line.substring(220,255).trim();
            // The two-character country code is stored exactly as read; toString only capitalizes
            // it when writing it out.
            mottakerLandkode = line.substring(255,257).trim();
            telexkode = line.substring(257,258).trim();
            telexlandkode = line.substring(258,260).trim();
            telexnummer = line.substring(260,278).trim();
            attention = line.substring(278,298).trim();
            res1 = line.substring(298,320).trim();
        } catch (NumberFormatException nfe){
            nfe.printStackTrace();
        }

    }

    public String toString(){
        // Each width passed below equals the length of the slice the constructor reads for that
        // field, for example 35 for offsets 80–115. A parsed line therefore comes back with the
        // same columns after the superclass part.
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append(formatNumber(foretaksnummer, 11));
        // The own account number is right-aligned and padded with '0', unlike the text fields,
        // which go through formatString.
        output.append(formatValue(kontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0' ));
        output.append(formatNumber(sekvenskontrollfelt, 4));
        output.append(formatString(referansenummer, 6) );
        output.append(formatString(mottakerKontonummer, 35));
        output.append(formatString(mottakerNavn, 35));
        output.append(formatString(mottakerAdresse1, 35));
        output.append(formatString(mottakerAdresse2, 35));
        output.append(formatString(mottakerAdresse3, 35));
        // Because the country codes pass through BF02Record.capitalize here, the written value can
        // differ in case from what getMottakerLandkode returns.
        output.append(formatString(BF02Record.capitalize(mottakerLandkode), 2));
        output.append(formatString(telexkode, 1));
        output.append(formatString(BF02Record.capitalize(telexlandkode), 2));
        output.append(formatString(telexnummer, 18));
        output.append(formatString(attention, 20));
        output.append(formatString(res1, 22));

        return output.toString();
    }

    public String getAttention() {
        return attention;
    }

    public void setAttention(String attention) {
        this.attention = attention;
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

    public String getMottakerAdresse1() {
        return mottakerAdresse1;
    }

    public void setMottakerAdresse1(String mottakerAdresse1) {
        this.mottakerAdresse1 = mottakerAdresse1;
    }

    public String getMottakerAdresse2() {
        return mottakerAdresse2;
    }

    public void setMottakerAdresse2(String mottakerAdresse2) {
        this.mottakerAdresse2 = mottakerAdresse2;
    }

    public String getMottakerAdresse3() {
        return mottakerAdresse3;
    }

    public void setMottakerAdresse3(String mottakerAdresse3) {
        this.mottakerAdresse3 = mottakerAdresse3;
    }

    public String getMottakerKontonummer() {
        return mottakerKontonummer;
    }

    public void setMottakerKontonummer(String mottakerKontonummer) {
        this.mottakerKontonummer = mottakerKontonummer;
    }

    public String getMottakerLandkode() {
        return mottakerLandkode;
    }

    public void setMottakerLandkode(String mottakerLandkode) {
        this.mottakerLandkode = mottakerLandkode;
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

    public String getRes1() {
        return res1;
    }

    public int getSekvenskontrollfelt() {
        return sekvenskontrollfelt;
    }

    public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
        this.sekvenskontrollfelt = sekvenskontrollfelt;
    }

    public String getTelexkode() {
        return telexkode;
    }

    public void setTelexkode(String telexkode) {
        this.telexkode = telexkode;
    }

    public String getTelexlandkode() {
        return telexlandkode;
    }

    public void setTelexlandkode(String telexlandkode) {
        this.telexlandkode = telexlandkode;
    }

    public String getTelexnummer() {
        return telexnummer;
    }

    public void setTelexnummer(String telexnummer) {
        this.telexnummer = telexnummer;
    }
}
