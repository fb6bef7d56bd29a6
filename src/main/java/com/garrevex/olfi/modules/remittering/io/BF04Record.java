/*
 * Maps a BETFOR04 fixed-width line to typed fields and back: the String constructor slices the
 * line at fixed zero-based offsets, and toString rebuilds it from the superclass output plus each
 * field at its read width. The invoice amount is read as a whole count of hundredths and stored as
 * a BigDecimal. It is written back with two decimals. A bad amount makes construction fail, but
 * bad sequence or running numbers are only printed and left at 0. clone gives a field-by-field
 * copy that can then be changed through the setters.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;

public class BF04Record extends TelepayRecord implements Cloneable {


    /**
     * The pos comments count from one and include both ends, so pos 49-59 is the same span as the
     * constructor's substring(48,59).
     */
    private String foretaksnummer; // pos 49-59
    private String kontonummer;  //pos 60-70
    private int sekvenskontrollfelt; //pos 71 - 74
    private String referansenummer; // pos 75-80
    private String mottakerref; //pos 81-115
    private String egenreffaktura; //pos 116-150
    /**
     * Holds the amount in whole units with two decimals; for example, the digits 000000000012345
     * become 123.45.
     */
    private BigDecimal fakturabelop; //pos 151-165
    private String dkkode; //pos 166
    private String rapporteringskode; //pos 167-172
    private String rapporteringstekst; //pos 173 -232
    private String tilegenkonto; //pos 233
    /**
     * Read from the line but never written by toString, and it has no setter, so it only reflects
     * parsed input.
     */
    private String sletteaarsak; //pos 234
    private String res1; //pos 235-240
    private String res2; //pos 241
    private String res3; //pos 242-247
    private String res4; //pos 248-292
    private String kidUtland; //pos 293
    /**
     * Stays 0 when its three characters are blank or fail to parse.
     */
    private int lopenummer; //pos 294-296
    private String res5; //pos 297-320



    /**
     * The reserved fields have no setters, so a record built this way keeps them as empty strings.
     */
    public BF04Record(){
        transaksjonskode = "BETFOR04";
        res1 = "";
        res2 = "";
        res3 = "";
        res4 = "";
        res5 = "";
    }

    @Override
    public BF04Record clone() {
        try{
            return (BF04Record) super.clone();
        }catch(CloneNotSupportedException cnse){

        }
        return null;
    }

    /**
     * The line needs at least 320 characters, because the res5 slice ends at 320; a shorter line
     * throws StringIndexOutOfBoundsException.
     */
    public BF04Record(String line){
        super(line);
        try {
            foretaksnummer = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48,59));
            kontonummer = line.substring(59,70).trim(); // String
            try {
                sekvenskontrollfelt = new Integer(line.substring(70,74)); //int
            }catch (NumberFormatException nfe){
                nfe.printStackTrace();
            }
            referansenummer = line.substring(74,80).trim();
            mottakerref = line.substring(80,115).trim();
            egenreffaktura = line.substring(115,150).trim();
            // BigDecimal does not accept spaces, so a blank or partly blank amount throws
            // NumberFormatException, which the outer catch rethrows.
            fakturabelop = new BigDecimal(line.substring(150,165));
            // Dividing by 100 always gives an exact decimal, so divide without a MathContext
            // cannot throw here; for example, 12345 becomes 123.45 with scale 2.
            fakturabelop = fakturabelop.divide(new BigDecimal("100"));
            dkkode = line.substring(165,166).trim();
            rapporteringskode = line.substring(166,172).trim();
            rapporteringstekst = line.substring(172,232).trim();
            tilegenkonto = line.substring(232,233).trim();
            sletteaarsak = line.substring(233,234).trim();
            res1 = line.substring(234,240).trim();
            res2 = line.substring(240,241).trim();
            res3 = line.substring(241,247).trim();
            res4 = line.substring(247,292).trim();
            kidUtland = line.substring(292,293).trim();
            // Blank characters skip parsing and leave 0. A non-blank value that is not a number is
            // printed and also leaves 0.
            if (line.substring(293,296).trim().length()!=0){
                try{
                    lopenummer = new Integer(line.substring(293,296));
                } catch(NumberFormatException nfe){
                    nfe.printStackTrace();
                }
            }
            // Unlike the other text fields, this slice is not trimmed, so trailing spaces are kept
            // in res5.
            res5 = line.substring(296,320);


        } catch (NumberFormatException nfe){
            throw nfe;
        }

    }

    public String toString(){
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append(formatNumber(foretaksnummer, 11));
        output.append(formatValue(kontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0' ));
        output.append(formatNumber(sekvenskontrollfelt, 4));
        output.append(formatString(referansenummer, 6) );
        output.append(formatString(mottakerref, 35) );
        output.append(formatString(egenreffaktura, 35));
        // 15 is the width of the amount slice in the constructor, and 2 is the decimal count that
        // matches the division by 100.
        output.append(formatFloating(fakturabelop, 15,2));
        output.append(formatString(dkkode, 1));
        output.append(formatString(rapporteringskode, 6));
        output.append(formatString(rapporteringstekst, 60));
        output.append(formatString(tilegenkonto, 1));
        output.append(formatString("", 1)); // sletteårsak skrives blank
        output.append(formatString(res1, 6));
        output.append(formatString(res2, 1));
        output.append(formatString(res3, 6));
        output.append(formatString(res4, 45));
        output.append(formatString(kidUtland, 1));
        // A record whose lopenummer was blank, never parsed or never set writes 0 here.
        output.append(formatNumber(lopenummer, 3));
        output.append(formatString(res5, 24));

        return output.toString();
    }


    public BigDecimal getFakturabelop() { return fakturabelop;
    }

    public void setFakturabelop(BigDecimal belop) {
        this.fakturabelop = belop;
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

    public void setEgenreffaktura(String egenref) {
        this.egenreffaktura = egenref;
    }

    public String getForetaksnummer() {
        return foretaksnummer;
    }

    public void setForetaksnummer(String foretaksnummer) {
        this.foretaksnummer = foretaksnummer;
    }

    public String getKidUtland() {
        return kidUtland;
    }

    public void setKidUtland(String kidUtland) {
        this.kidUtland = kidUtland;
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

    public String getMottakerref() {
        return mottakerref;
    }

    public void setMottakerref(String mottakerref) {
        this.mottakerref = mottakerref;
    }

    public String getRapporteringskode() {
        return rapporteringskode;
    }

    public void setRapporteringskode(String rapporteringskode) {
        this.rapporteringskode = rapporteringskode;
    }

    public String getRapporteringstekst() {
        return rapporteringstekst;
    }

    public void setRapporteringstekst(String rapporteringstekst) {
        this.rapporteringstekst = rapporteringstekst;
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

    public String getRes2() {
        return res2;
    }

    public String getRes3() {
        return res3;
    }

    public String getRes4() {
        return res4;
    }

    public String getRes5() {
        return res5;
    }


    public int getSekvenskontrollfelt() {
        return sekvenskontrollfelt;
    }

    public void setSekvenskontrollfelt(int sekvenskontrollfelt) {
        this.sekvenskontrollfelt = sekvenskontrollfelt;
    }

    public String getSletteaarsak() {
        return sletteaarsak;
    }

    public String getTilegenkonto() {
        return tilegenkonto;
    }

    public void setTilegenkonto(String tilegenkonto) {
        this.tilegenkonto = tilegenkonto;
    }

}
