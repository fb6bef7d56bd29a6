/*
 * Reads and writes BETFOR21 lines: the String constructor slices a 320-character line into
 * payment, recipient and amount fields, and toString writes the superclass part followed by each
 * field at the width it was read with. Writing does not mirror reading exactly. The payment date
 * is picked from one of two columns, the total amount and value date are written as zeros, and the
 * delete reason is written blank. The constructor also echoes the raw line and the chosen date to
 * standard output.
 */
package com.garrevex.olfi.modules.remittering.io;

import com.garrevex.olfi.modules.remittering.RemitteringUtils;

import java.math.BigDecimal;

public class BF21Record extends TelepayRecord {
    private String foretaksnummer;
    private String kontonummer;
    private int sekvenskontrollfelt;
    private String referansenummer;
    /**
     * Written back into the slot the constructor reads at offsets 80–86, whichever column the
     * value was taken from.
     */
    private String betalingsdato;
    private String egenref;
    private String res1;
    private String mottakerKontonummer;
    private String mottakerNavn;
    private String mottakerAdresse1;
    private String mottakerAdresse2;
    private String mottakerPostnr;
    private String mottakerPoststed;
    /**
     * Whole units with two decimals; for example, 000000000050000 at offsets 248–262 becomes 500.
     */
    private BigDecimal belopEgenkonto;
    private int tekstkode;
    private String transaksjonstype;
    private String slettekode;
    private BigDecimal totalbelop;
    private String klientreferanse;
    private String valuteringsdato;
    private String valuteringmottak;
    /**
     * Parsed but written blank by toString, and it has no setter.
     */
    private String sletteaarsak; //301
    private String res2; //302-310
    private String blankettnummer; //311-320

    /**
     * Only the transaction code and the two reserved fields get values; the others stay null or 0
     * until the setters fill them.
     */
    public BF21Record() {
        transaksjonskode = "BETFOR21";
        res1 = "";
        res2 = "";
    }

    /**
     * The line must be at least 320 characters long, since blankettnummer ends at offset 320; a
     * shorter line throws StringIndexOutOfBoundsException.
     */
    public BF21Record(String line) {
        super(line);

        System.out.println(line);

        try {
            foretaksnummer = RemitteringUtils.parseOrganizationPersonalNumer(line.substring(48, 59));
            kontonummer = line.substring(59, 70).trim(); // String
            try {
                sekvenskontrollfelt = new Integer(line.substring(70, 74)); //int
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            referansenummer = line.substring(74, 80).trim();
            // The value-date column 288–294 is tried first and kept unless it is exactly 000000,
            // in which case the six characters at 80–86 are used instead. A blank column trims to
            // an empty string and is kept as it is.
            betalingsdato = line.substring(288, 294).trim();
            if (betalingsdato != null && betalingsdato.trim().equalsIgnoreCase("000000")) {
                betalingsdato = line.substring(80, 86).trim();
            }
            System.out.println("Har satt dato: " + betalingsdato);


            egenref = line.substring(86, 116).trim();
            res1 = line.substring(116, 117).trim();
            mottakerKontonummer = line.substring(117, 128).trim();
            mottakerNavn = line.substring(128, 158).trim();
            mottakerAdresse1 = line.substring(158, 188).trim();
            mottakerAdresse2 = line.substring(188, 218).trim();
            mottakerPostnr = line.substring(218, 222).trim();
            mottakerPoststed = line.substring(222, 248).trim();
            // A blank or non-numeric amount throws NumberFormatException here, which the outer
            // catch prints and rethrows, so construction fails.
            belopEgenkonto = new BigDecimal(line.substring(248, 263));
            // Division by 100 is always exact, so no MathContext is needed; for example, 50000
            // becomes 500.
            belopEgenkonto = belopEgenkonto.divide(new BigDecimal("100"));
            try {
                // A blank or non-numeric text code is printed and left at 0, and parsing
                // continues.
                tekstkode = new Integer(line.substring(263, 266)); //int
            } catch (NumberFormatException nfe) {
                nfe.printStackTrace();
            }
            transaksjonstype = line.substring(266, 267).trim();
            slettekode = line.substring(267, 268).trim();
            // Parsed and kept for getTotalbelop only; toString writes zero in this slot instead.
            totalbelop = new BigDecimal(line.substring(268, 283));
            totalbelop = totalbelop.divide(new BigDecimal("100"));
            klientreferanse = line.substring(283, 288).trim();
            // This reads the same slice that the payment date was first taken from, but it is
            // stored separately and never written back.
            valuteringsdato = line.substring(288, 294).trim();
            valuteringmottak = line.substring(294, 300).trim();
            sletteaarsak = line.substring(300, 301).trim();
            res2 = line.substring(301, 310).trim();
            blankettnummer = line.substring(310, 320).trim();


        } catch (NumberFormatException nfe) {
            // Printed before rethrowing, so the trace shows up even when the caller handles the
            // exception.
            nfe.printStackTrace();
            throw nfe;
        }

    }

    public String toString() {
        StringBuffer output = new StringBuffer();
        output.append(super.toString());
        output.append(formatNumber(foretaksnummer, 11));
        output.append(formatValue(kontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0'));
        output.append(formatNumber(sekvenskontrollfelt, 4));
        output.append(formatString(referansenummer, 6));
        // This slot gets the date chosen in the constructor, so a line whose 288–294 column was
        // not 000000 has that date written here instead.
        output.append(formatString(betalingsdato, 6));
        output.append(formatString(egenref, 30));

        output.append(formatString(res1, 1));
        // The recipient account is right-aligned and padded with '0', like the own account before
        // it.
        output.append(formatValue(mottakerKontonummer, 11, TelepayRecord.ALIGN_RIGHT, '0'));
        output.append(formatString(mottakerNavn, 30));
        output.append(formatString(mottakerAdresse1, 30));
        output.append(formatString(mottakerAdresse2, 30));
        output.append(formatString(mottakerPostnr, 4));
        output.append(formatString(mottakerPoststed, 26));
        output.append(formatFloating(belopEgenkonto, 15, 2));
        output.append(formatNumber(tekstkode, 3));
        output.append(formatString(transaksjonstype, 1));
        output.append(formatString(slettekode, 1));
        // The parsed totalbelop is dropped on output, and this slot carries zero whatever the
        // field holds.
        output.append(formatNumber(0, 15));

        output.append(formatString(klientreferanse, 5));
        // The value date is not written back either; only valuteringmottak after it comes from a
        // field.
        output.append(formatNumber(0, 6));
        output.append(formatString(valuteringmottak, 6));
        output.append(formatString("", 1)); // sletteårsak skrives blank
        output.append(formatString(res2, 9));
        output.append(formatString(blankettnummer, 10));


        return output.toString();
    }

    public BigDecimal getBelopEgenkonto() {
        return belopEgenkonto;
    }

    public void setBelopEgenkonto(BigDecimal belop) {
        this.belopEgenkonto = belop;
    }

    public String getBetalingsdato() {
        return betalingsdato;
    }

    public void setBetalingsdato(String betalingsdato) {
        this.betalingsdato = betalingsdato;
    }

    public String getBlankettnummer() {
        return blankettnummer;
    }

    public void setBlankettnummer(String blankettnummer) {
        this.blankettnummer = blankettnummer;
    }

    public String getEgenref() {
        return egenref;
    }

    public void setEgenref(String egenref) {
        this.egenref = egenref;
    }

    public String getForetaksnummer() {
        return foretaksnummer;
    }

    public void setForetaksnummer(String foretaksnummer) {
        this.foretaksnummer = foretaksnummer;
    }

    public String getKlientreferanse() {
        return klientreferanse;
    }

    public void setKlientreferanse(String klientreferanse) {
        this.klientreferanse = klientreferanse;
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

    public String getMottakerPostnr() {
        return mottakerPostnr;
    }

    public void setMottakerPostnr(String mottakerPostnr) {
        this.mottakerPostnr = mottakerPostnr;
    }

    public String getMottakerPoststed() {
        return mottakerPoststed;
    }

    public void setMottakerPoststed(String mottakerPoststed) {
        this.mottakerPoststed = mottakerPoststed;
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

    public String getSletteaarsak() {
        return sletteaarsak;
    }

    public int getTekstkode() {
        return tekstkode;
    }

    public void setTekstkode(int tekstkode) {
        this.tekstkode = tekstkode;
    }

    public BigDecimal getTotalbelop() {
        return totalbelop;
    }

    public String getTransaksjonstype() {
        return transaksjonstype;
    }

    public void setTransaksjonstype(String tranksaksjonstype) {
        this.transaksjonstype = tranksaksjonstype;
    }

    public String getValuteringmottak() {
        return valuteringmottak;
    }

    public void setValuteringmottak(String valuteringMottak) {
        this.valuteringmottak = valuteringMottak;
    }

    /**
     * This field, totalbelop and sletteaarsak have no setters, so they only hold values parsed by
     * the String constructor, and toString ignores all three.
     */
    public String getValuteringsdato() {
        return valuteringsdato;
    }


}
