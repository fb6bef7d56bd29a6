/*
 * Holds one varelev row as fields, gives GarrevexModel its table and key names, and fires a change
 * event from every column setter after the new value is stored. Price and cost columns are
 * BigDecimal and all start at ZERO, alongside name columns and unit strings. None of the setters
 * computes one column from another: innkjopspris, valutakurs, innkjopsprissystemvaluta and the
 * cost columns each hold only what was last set. dbkey changes only through setDbkey and fires
 * nothing.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table varelev, keyed by varerlevid. Each column is a bound property named as the
 * lower-cased column.
 */
public class varelevObject extends GarrevexModel {

    private static final String table = "varelev";
    /**
     * The key is spelled varerlevid while the table is varelev; getKey returns it exactly as
     * written, and it matches the property name fired by setVarerlevid.
     */
    private static final String key = "varerlevid";

    /**
     * Starts null; it is a String held apart from the int varerlevid.
     */
    private String dbkey = null;

    private int varerlevid;
    /**
     * innkjopsprissystemvaluta is not recomputed when valutakurs or innkjopspris change; it holds
     * only what was last set.
     */
    private BigDecimal innkjopsprissystemvaluta = BigDecimal.ZERO;
    private BigDecimal rabattprosent = BigDecimal.ZERO;
    private String leverandorvarenavn;
    private String varenavn;
    private String valutaid;
    /**
     * innkjopspris and the other BigDecimal columns start at ZERO; the setters accept null and
     * store it.
     */
    private BigDecimal innkjopspris = BigDecimal.ZERO;
    private String vareid;
    private BigDecimal inntakskost = BigDecimal.ZERO;
    private int leverandorid;
    /**
     * prisdato is a java.util.Date while opprettetdato is a java.sql.Timestamp; both start null.
     */
    private Date prisdato;
    private String leverandorvarenr;
    private String leverandornavn;
    private BigDecimal antallipakning = BigDecimal.ZERO;
    private Timestamp opprettetdato;
    private BigDecimal fraktkost = BigDecimal.ZERO;
    private BigDecimal tollkost = BigDecimal.ZERO;
    private String valutanavn;
    private BigDecimal valutakurs = BigDecimal.ZERO;
    /**
     * A boolean defaulting to false; the class only stores and announces it.
     */
    private boolean valutaenhettype;
    private BigDecimal vkost = BigDecimal.ZERO;
    private BigDecimal kost = BigDecimal.ZERO;
    private BigDecimal tollbelop = BigDecimal.ZERO;
    private BigDecimal fraktbelop = BigDecimal.ZERO;
    private String rabattavtale;
    private String enhetkjop;
    private String enhetsalg;
    private String enhetpakning;
    /**
     * The field, its accessors and the fired property name all use the spelling anatllienhet, so
     * listeners must match it exactly.
     */
    private BigDecimal anatllienhet = BigDecimal.ZERO;
    /**
     * bestillingsdager is an int starting at 0, with no range check.
     */
    private int bestillingsdager;
    private String rabattavtalenavn;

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

    public int getVarerlevid() {
        return varerlevid;
    }

    public void setVarerlevid(int varerlevid) {
        int OldValue = this.varerlevid;
        this.varerlevid = varerlevid;
        // OldValue is captured before the assignment and the event follows it, so listeners
        // receive the previous id and see the new one through getVarerlevid.
        firePropertyChange("varerlevid", OldValue, varerlevid);
    }

    public BigDecimal getInnkjopsprissystemvaluta() {
        return innkjopsprissystemvaluta;
    }

    public void setInnkjopsprissystemvaluta(BigDecimal innkjopsprissystemvaluta) {
        BigDecimal OldValue = this.innkjopsprissystemvaluta;
        this.innkjopsprissystemvaluta = innkjopsprissystemvaluta;
        firePropertyChange("innkjopsprissystemvaluta", OldValue, innkjopsprissystemvaluta);
    }

    public BigDecimal getRabattprosent() {
        return rabattprosent;
    }

    public void setRabattprosent(BigDecimal rabattprosent) {
        BigDecimal OldValue = this.rabattprosent;
        this.rabattprosent = rabattprosent;
        // Example: setRabattprosent(new BigDecimal("15")) on a fresh object fires
        // ("rabattprosent", 0, 15); the value is not limited to 0 to 100.
        firePropertyChange("rabattprosent", OldValue, rabattprosent);
    }

    public String getLeverandorvarenavn() {
        return leverandorvarenavn;
    }

    public void setLeverandorvarenavn(String leverandorvarenavn) {
        String OldValue = this.leverandorvarenavn;
        this.leverandorvarenavn = leverandorvarenavn;
        firePropertyChange("leverandorvarenavn", OldValue, leverandorvarenavn);
    }

    public String getVarenavn() {
        return varenavn;
    }

    public void setVarenavn(String varenavn) {
        String OldValue = this.varenavn;
        this.varenavn = varenavn;
        firePropertyChange("varenavn", OldValue, varenavn);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public BigDecimal getInnkjopspris() {
        return innkjopspris;
    }

    public void setInnkjopspris(BigDecimal innkjopspris) {
        BigDecimal OldValue = this.innkjopspris;
        this.innkjopspris = innkjopspris;
        // Changing innkjopspris here does not update innkjopsprissystemvaluta, kost or
        // inntakskost; each needs its own setter call.
        firePropertyChange("innkjopspris", OldValue, innkjopspris);
    }

    public String getVareid() {
        return vareid;
    }

    public void setVareid(String vareid) {
        String OldValue = this.vareid;
        this.vareid = vareid;
        firePropertyChange("vareid", OldValue, vareid);
    }

    public BigDecimal getInntakskost() {
        return inntakskost;
    }

    public void setInntakskost(BigDecimal inntakskost) {
        BigDecimal OldValue = this.inntakskost;
        this.inntakskost = inntakskost;
        firePropertyChange("inntakskost", OldValue, inntakskost);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public Date getPrisdato() {
        // Returns the held Date, not a copy.
        return prisdato;
    }

    public void setPrisdato(Date prisdato) {
        Date OldValue = this.prisdato;
        this.prisdato = prisdato;
        firePropertyChange("prisdato", OldValue, prisdato);
    }

    public String getLeverandorvarenr() {
        return leverandorvarenr;
    }

    public void setLeverandorvarenr(String leverandorvarenr) {
        String OldValue = this.leverandorvarenr;
        this.leverandorvarenr = leverandorvarenr;
        // leverandorvarenr is a String, so leading zeros and letters in it are kept as given.
        firePropertyChange("leverandorvarenr", OldValue, leverandorvarenr);
    }

    public String getLeverandornavn() {
        return leverandornavn;
    }

    public void setLeverandornavn(String leverandornavn) {
        String OldValue = this.leverandornavn;
        this.leverandornavn = leverandornavn;
        firePropertyChange("leverandornavn", OldValue, leverandornavn);
    }

    public BigDecimal getAntallipakning() {
        return antallipakning;
    }

    public void setAntallipakning(BigDecimal antallipakning) {
        BigDecimal OldValue = this.antallipakning;
        this.antallipakning = antallipakning;
        // antallipakning is a BigDecimal, so fractional quantities are kept as given.
        firePropertyChange("antallipakning", OldValue, antallipakning);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        // Example: the first setOpprettetdato fires with OldValue null because the field has no
        // initializer.
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public BigDecimal getFraktkost() {
        return fraktkost;
    }

    public void setFraktkost(BigDecimal fraktkost) {
        BigDecimal OldValue = this.fraktkost;
        this.fraktkost = fraktkost;
        // Example: setFraktkost(new BigDecimal("250")) when it held 100 fires ("fraktkost", 100,
        // 250) and leaves fraktbelop as it was.
        firePropertyChange("fraktkost", OldValue, fraktkost);
    }

    public BigDecimal getTollkost() {
        return tollkost;
    }

    public void setTollkost(BigDecimal tollkost) {
        BigDecimal OldValue = this.tollkost;
        this.tollkost = tollkost;
        firePropertyChange("tollkost", OldValue, tollkost);
    }

    public String getValutanavn() {
        return valutanavn;
    }

    public void setValutanavn(String valutanavn) {
        String OldValue = this.valutanavn;
        this.valutanavn = valutanavn;
        firePropertyChange("valutanavn", OldValue, valutanavn);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        // valutakurs defaults to ZERO, so a rate that was never set reads as zero; dividing by it
        // throws ArithmeticException, as BigDecimal does for a zero divisor.
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        // Example: setValutaenhettype(true) on a fresh object fires ("valutaenhettype", false,
        // true).
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public BigDecimal getVkost() {
        return vkost;
    }

    public void setVkost(BigDecimal vkost) {
        BigDecimal OldValue = this.vkost;
        this.vkost = vkost;
        // vkost and kost are separate columns; setting one leaves the other unchanged.
        firePropertyChange("vkost", OldValue, vkost);
    }

    public BigDecimal getKost() {
        return kost;
    }

    public void setKost(BigDecimal kost) {
        BigDecimal OldValue = this.kost;
        this.kost = kost;
        firePropertyChange("kost", OldValue, kost);
    }

    public BigDecimal getTollbelop() {
        return tollbelop;
    }

    public void setTollbelop(BigDecimal tollbelop) {
        BigDecimal OldValue = this.tollbelop;
        this.tollbelop = tollbelop;
        // tollbelop and tollkost, like fraktbelop and fraktkost, are independent fields; no setter
        // keeps them in step.
        firePropertyChange("tollbelop", OldValue, tollbelop);
    }

    public BigDecimal getFraktbelop() {
        return fraktbelop;
    }

    public void setFraktbelop(BigDecimal fraktbelop) {
        BigDecimal OldValue = this.fraktbelop;
        this.fraktbelop = fraktbelop;
        firePropertyChange("fraktbelop", OldValue, fraktbelop);
    }

    public String getRabattavtale() {
        return rabattavtale;
    }

    public void setRabattavtale(String rabattavtale) {
        String OldValue = this.rabattavtale;
        this.rabattavtale = rabattavtale;
        // rabattavtale and rabattavtalenavn are stored separately; setting one leaves the other as
        // it was.
        firePropertyChange("rabattavtale", OldValue, rabattavtale);
    }

    public String getEnhetkjop() {
        return enhetkjop;
    }

    public void setEnhetkjop(String enhetkjop) {
        String OldValue = this.enhetkjop;
        this.enhetkjop = enhetkjop;
        firePropertyChange("enhetkjop", OldValue, enhetkjop);
    }

    public String getEnhetsalg() {
        return enhetsalg;
    }

    public void setEnhetsalg(String enhetsalg) {
        String OldValue = this.enhetsalg;
        this.enhetsalg = enhetsalg;
        firePropertyChange("enhetsalg", OldValue, enhetsalg);
    }

    public String getEnhetpakning() {
        return enhetpakning;
    }

    public void setEnhetpakning(String enhetpakning) {
        String OldValue = this.enhetpakning;
        this.enhetpakning = enhetpakning;
        // The three unit strings enhetkjop, enhetsalg and enhetpakning start null and are stored
        // without any check against each other.
        firePropertyChange("enhetpakning", OldValue, enhetpakning);
    }

    public BigDecimal getAnatllienhet() {
        return anatllienhet;
    }

    public void setAnatllienhet(BigDecimal anatllienhet) {
        BigDecimal OldValue = this.anatllienhet;
        this.anatllienhet = anatllienhet;
        firePropertyChange("anatllienhet", OldValue, anatllienhet);
    }

    public int getBestillingsdager() {
        return bestillingsdager;
    }

    public void setBestillingsdager(int bestillingsdager) {
        int OldValue = this.bestillingsdager;
        this.bestillingsdager = bestillingsdager;
        // Example: setBestillingsdager(14) on a fresh object stores 14 and fires
        // ("bestillingsdager", 0, 14).
        firePropertyChange("bestillingsdager", OldValue, bestillingsdager);
    }

    public String getRabattavtalenavn() {
        return rabattavtalenavn;
    }

    public void setRabattavtalenavn(String rabattavtalenavn) {
        String OldValue = this.rabattavtalenavn;
        this.rabattavtalenavn = rabattavtalenavn;
        // Each setter's name literal must be kept equal to its field name when renaming, since
        // nothing derives it automatically.
        firePropertyChange("rabattavtalenavn", OldValue, rabattavtalenavn);
    }
}
