/*
 * Holds one scentrans row in memory with 36 columns. These are int numbers, two Dates, three
 * BigDecimal amounts preset to zero, and strings for text, codes and the kunde name and address
 * parts. getTable and getKey return class-wide constants, and dbkey is a per-instance string kept
 * apart from scentransid. Every setter saves the old value, assigns, then calls firePropertyChange
 * with the lower-cased column name, so a listener sees each column change on its own. Debet and
 * kredit columns come in seven matching pairs, but the fields are not declared in pair order.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table scentrans, keyed by scentransid. Each column is a bound property named as the
 * lower-cased column.
 */
public class scentransObject extends GarrevexModel {

    private static final String table = "scentrans";
    private static final String key = "scentransid";

    /**
     * Null on every new instance and set only by setDbkey. Assigning scentransid does not fill it,
     * and the two differ in type, int against String.
     */
    private String dbkey = null;

    private int scentransid;
    /**
     * Like every int column here, a new instance reads 0, and nothing distinguishes an unset value
     * from a real 0.
     */
    private int bunkenummer;
    private int aar;
    private int periode;
    private int bilagsnummer;
    /**
     * bilagsdato and forfallsdato are stored and returned by reference, so a caller that mutates a
     * returned Date alters this object with no change event. Nothing here checks their relative
     * order.
     */
    private Date bilagsdato;
    private Date forfallsdato;
    /**
     * The pairs are konto, reskontro, mvakode, objekt, aktivitet, avdeling and prosjekt. konto,
     * reskontro and mvakode are ints on both sides, while objekt, aktivitet, avdeling and prosjekt
     * are strings on both sides.
     */
    private int debetkonto;
    private int kreditreskontro;
    private int debetreskontro;
    private int kreditkonto;
    private int debetmvakode;
    private String debetobjekt;
    private int kreditmvakode;
    private String debetaktivitet;
    private String kreditobjekt;
    private String kreditaktivitet;
    private String postnummer;
    private int art;
    private String tekst;
    /**
     * The three amounts start as BigDecimal.ZERO so a fresh instance reads zero, but their setters
     * accept and store null.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private BigDecimal mengde = BigDecimal.ZERO;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    /**
     * Nothing ties valutakode to valutabelop or to belop; each is set and reported on its own, so
     * updating both yields two separate events.
     */
    private String valutakode;
    private String kid;
    private int journalnummer;
    private String kundenavn;
    /**
     * kundeadresse1 to kundeadresse3, kundepostnr and kundepoststed are separate strings, each
     * fired under its own name, so filling all of them yields five events.
     */
    private String kundeadresse1;
    private String kundeadresse2;
    private String kundeadresse3;
    private String kundepostnr;
    private String kundepoststed;
    /**
     * The avdeling and prosjekt pairs are declared last, after the kunde fields, though their
     * names follow the same debet and kredit pattern as the pairs above.
     */
    private String debetavdeling;
    private String debetprosjekt;
    private String kreditavdeling;
    private String kreditprosjekt;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getScentransid() {
        return scentransid;
    }

    public void setScentransid(int scentransid) {
        // Saved before the assignment; reading it afterwards would pass the new value as both old
        // and new.
        int OldValue = this.scentransid;
        this.scentransid = scentransid;
        firePropertyChange("scentransid", OldValue, scentransid);
    }

    public int getBunkenummer() {
        return bunkenummer;
    }

    public void setBunkenummer(int bunkenummer) {
        int OldValue = this.bunkenummer;
        this.bunkenummer = bunkenummer;
        firePropertyChange("bunkenummer", OldValue, bunkenummer);
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        // aar, periode and the other ints have no range check, so any int, including 0 or a
        // negative number, is stored and fired.
        int OldValue = this.aar;
        this.aar = aar;
        firePropertyChange("aar", OldValue, aar);
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        int OldValue = this.periode;
        this.periode = periode;
        firePropertyChange("periode", OldValue, periode);
    }

    public int getBilagsnummer() {
        return bilagsnummer;
    }

    public void setBilagsnummer(int bilagsnummer) {
        int OldValue = this.bilagsnummer;
        this.bilagsnummer = bilagsnummer;
        firePropertyChange("bilagsnummer", OldValue, bilagsnummer);
    }

    public Date getBilagsdato() {
        return bilagsdato;
    }

    public void setBilagsdato(Date bilagsdato) {
        Date OldValue = this.bilagsdato;
        this.bilagsdato = bilagsdato;
        firePropertyChange("bilagsdato", OldValue, bilagsdato);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public int getDebetkonto() {
        return debetkonto;
    }

    public void setDebetkonto(int debetkonto) {
        // debetkonto and kreditkonto are set independently; nothing here keeps the two sides of a
        // pair consistent.
        int OldValue = this.debetkonto;
        this.debetkonto = debetkonto;
        firePropertyChange("debetkonto", OldValue, debetkonto);
    }

    public int getKreditreskontro() {
        return kreditreskontro;
    }

    public void setKreditreskontro(int kreditreskontro) {
        int OldValue = this.kreditreskontro;
        this.kreditreskontro = kreditreskontro;
        firePropertyChange("kreditreskontro", OldValue, kreditreskontro);
    }

    public int getDebetreskontro() {
        return debetreskontro;
    }

    public void setDebetreskontro(int debetreskontro) {
        int OldValue = this.debetreskontro;
        this.debetreskontro = debetreskontro;
        firePropertyChange("debetreskontro", OldValue, debetreskontro);
    }

    public int getKreditkonto() {
        return kreditkonto;
    }

    public void setKreditkonto(int kreditkonto) {
        int OldValue = this.kreditkonto;
        this.kreditkonto = kreditkonto;
        firePropertyChange("kreditkonto", OldValue, kreditkonto);
    }

    public int getDebetmvakode() {
        return debetmvakode;
    }

    public void setDebetmvakode(int debetmvakode) {
        // The mvakode setters, like the others, change one side only, so setting both debetmvakode
        // and kreditmvakode takes two calls and produces two events.
        int OldValue = this.debetmvakode;
        this.debetmvakode = debetmvakode;
        firePropertyChange("debetmvakode", OldValue, debetmvakode);
    }

    public String getDebetobjekt() {
        return debetobjekt;
    }

    public void setDebetobjekt(String debetobjekt) {
        String OldValue = this.debetobjekt;
        this.debetobjekt = debetobjekt;
        firePropertyChange("debetobjekt", OldValue, debetobjekt);
    }

    public int getKreditmvakode() {
        return kreditmvakode;
    }

    public void setKreditmvakode(int kreditmvakode) {
        int OldValue = this.kreditmvakode;
        this.kreditmvakode = kreditmvakode;
        firePropertyChange("kreditmvakode", OldValue, kreditmvakode);
    }

    public String getDebetaktivitet() {
        return debetaktivitet;
    }

    public void setDebetaktivitet(String debetaktivitet) {
        String OldValue = this.debetaktivitet;
        this.debetaktivitet = debetaktivitet;
        firePropertyChange("debetaktivitet", OldValue, debetaktivitet);
    }

    public String getKreditobjekt() {
        return kreditobjekt;
    }

    public void setKreditobjekt(String kreditobjekt) {
        String OldValue = this.kreditobjekt;
        this.kreditobjekt = kreditobjekt;
        firePropertyChange("kreditobjekt", OldValue, kreditobjekt);
    }

    public String getKreditaktivitet() {
        return kreditaktivitet;
    }

    public void setKreditaktivitet(String kreditaktivitet) {
        String OldValue = this.kreditaktivitet;
        this.kreditaktivitet = kreditaktivitet;
        firePropertyChange("kreditaktivitet", OldValue, kreditaktivitet);
    }

    public String getPostnummer() {
        return postnummer;
    }

    public void setPostnummer(String postnummer) {
        String OldValue = this.postnummer;
        this.postnummer = postnummer;
        firePropertyChange("postnummer", OldValue, postnummer);
    }

    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        int OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        // Stored as given, with no trimming or length check, so an empty string and null are both
        // kept as passed.
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // No copy is taken; BigDecimal is immutable, so sharing the caller's instance cannot
        // change this field later.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    public void setMengde(BigDecimal mengde) {
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    public void setValutabelop(BigDecimal valutabelop) {
        // No scale or rounding is applied, so the value keeps whatever scale the caller's
        // BigDecimal had.
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public String getValutakode() {
        return valutakode;
    }

    public void setValutakode(String valutakode) {
        String OldValue = this.valutakode;
        this.valutakode = valutakode;
        firePropertyChange("valutakode", OldValue, valutakode);
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        // Kept as a String with no format check; any text, including null, is stored and reported.
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public int getJournalnummer() {
        return journalnummer;
    }

    public void setJournalnummer(int journalnummer) {
        // Set and fired on its own; nothing here derives it from bunkenummer or bilagsnummer.
        int OldValue = this.journalnummer;
        this.journalnummer = journalnummer;
        firePropertyChange("journalnummer", OldValue, journalnummer);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public String getKundeadresse1() {
        return kundeadresse1;
    }

    public void setKundeadresse1(String kundeadresse1) {
        String OldValue = this.kundeadresse1;
        this.kundeadresse1 = kundeadresse1;
        firePropertyChange("kundeadresse1", OldValue, kundeadresse1);
    }

    public String getKundeadresse2() {
        return kundeadresse2;
    }

    public void setKundeadresse2(String kundeadresse2) {
        String OldValue = this.kundeadresse2;
        this.kundeadresse2 = kundeadresse2;
        firePropertyChange("kundeadresse2", OldValue, kundeadresse2);
    }

    public String getKundeadresse3() {
        return kundeadresse3;
    }

    public void setKundeadresse3(String kundeadresse3) {
        String OldValue = this.kundeadresse3;
        this.kundeadresse3 = kundeadresse3;
        firePropertyChange("kundeadresse3", OldValue, kundeadresse3);
    }

    public String getKundepostnr() {
        return kundepostnr;
    }

    public void setKundepostnr(String kundepostnr) {
        String OldValue = this.kundepostnr;
        this.kundepostnr = kundepostnr;
        firePropertyChange("kundepostnr", OldValue, kundepostnr);
    }

    public String getKundepoststed() {
        return kundepoststed;
    }

    public void setKundepoststed(String kundepoststed) {
        String OldValue = this.kundepoststed;
        this.kundepoststed = kundepoststed;
        firePropertyChange("kundepoststed", OldValue, kundepoststed);
    }

    public String getDebetavdeling() {
        return debetavdeling;
    }

    public void setDebetavdeling(String debetavdeling) {
        String OldValue = this.debetavdeling;
        this.debetavdeling = debetavdeling;
        firePropertyChange("debetavdeling", OldValue, debetavdeling);
    }

    public String getDebetprosjekt() {
        return debetprosjekt;
    }

    public void setDebetprosjekt(String debetprosjekt) {
        String OldValue = this.debetprosjekt;
        this.debetprosjekt = debetprosjekt;
        firePropertyChange("debetprosjekt", OldValue, debetprosjekt);
    }

    public String getKreditavdeling() {
        return kreditavdeling;
    }

    public void setKreditavdeling(String kreditavdeling) {
        String OldValue = this.kreditavdeling;
        this.kreditavdeling = kreditavdeling;
        firePropertyChange("kreditavdeling", OldValue, kreditavdeling);
    }

    public String getKreditprosjekt() {
        return kreditprosjekt;
    }

    public void setKreditprosjekt(String kreditprosjekt) {
        String OldValue = this.kreditprosjekt;
        this.kreditprosjekt = kreditprosjekt;
        // As in every setter here, the name string is written by hand, so renaming the field does
        // not rename the event. Keep the string equal to the lower-cased column name.
        firePropertyChange("kreditprosjekt", OldValue, kreditprosjekt);
    }
}
