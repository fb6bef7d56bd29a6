/*
 * Holds the posts of one VAT return as mutable BigDecimal fields plus two name strings, filled by
 * the caller through setters. The fields come in two families, toPay* and basis*, whose names
 * otherwise share parts such as InnfoerselVare or InnlandOmsetningUttak and end in HoeySats,
 * MiddelsSats or LavSats; aaBetale and tilgode stand apart. The class does no arithmetic: no field
 * is computed from another, nothing is validated, and every field starts as null. Only the twelve
 * toPay* fields have getters here; the rest have setters only.
 */
package com.garrevex.altinn2.dataobjects.request.rf0002;

import java.math.BigDecimal;

public class VATPosts2017 {
    /**
     * The twelve toPay* fields, down to toPayKjoepUtlandTjenesteHoeySats, are the only ones in
     * this class with both getter and setter. A post never set reads as null, not zero, so code
     * that adds them up must guard against null.
     */
    private BigDecimal toPayFradragInnfoerselMvaHoeySats;
    private BigDecimal toPayFradragInnfoerselMvaMiddelsSats;
    private BigDecimal toPayFradragInnlandInngaaendeHoeySats;
    private BigDecimal toPayFradragInnlandInngaaendeLavSats;
    private BigDecimal toPayFradragInnlandInngaaendeMiddelsSats;
    /**
     * No range check applies: negative amounts and any scale are stored unchanged, so new
     * BigDecimal("12.50") keeps scale 2.
     */
    private BigDecimal toPayInnfoerselVareHoeySats;
    private BigDecimal toPayInnfoerselVareMiddelsSats;
    private BigDecimal toPayInnlandOmsetningUttakHoeySats;
    private BigDecimal toPayInnlandOmsetningUttakLavSats;
    private BigDecimal toPayInnlandOmsetningUttakMiddelsSats;
    private BigDecimal toPayKjoepInnlandVareTjenesteHoeySats;
    private BigDecimal toPayKjoepUtlandTjenesteHoeySats;
    /**
     * aaBetale is set directly by the caller; nothing here derives it from the toPay* posts, so
     * keeping it in line with them rests on the caller.
     */
    private BigDecimal aaBetale;
    /**
     * The thirteen basis* fields, from basisInnfoerselVareFritattMva to
     * basisUtfoerselVareTjenesteFritattMva, have setters only in this class, as do aaBetale, the
     * two names and tilgode.
     */
    private BigDecimal basisInnfoerselVareFritattMva;
    private BigDecimal basisInnfoerselVareHoeySats;
    private BigDecimal basisInnfoerselVareMiddelsSats;
    private BigDecimal basisInnlandOmsetningOmvendtAvgiftsplikt;
    private BigDecimal basisInnlandOmsetningUttakFritattMva;
    private BigDecimal basisInnlandOmsetningUttakHoeySats;
    private BigDecimal basisInnlandOmsetningUttakLavSats;
    private BigDecimal basisInnlandOmsetningUttakMiddelsSats;
    private BigDecimal basisKjoepInnlandVareTjenesteHoeySats;
    private BigDecimal basisKjoepUtlandTjenesteHoeySats;
    /**
     * Like every other field, this one is stored as given; nothing in the class computes it from,
     * or checks it against, the other basis* fields.
     */
    private BigDecimal basisSumOmsetningInnenforMvaUttakOgInnfoersel;
    private BigDecimal basisSumOmsetningUtenforMva;
    private BigDecimal basisUtfoerselVareTjenesteFritattMva;
    /**
     * Both names take free text, including null; nothing in this class ties them to the
     * VATReportType or VATTerminType constants.
     */
    private String noReportTypeName;
    private String noTermTypeName;
    /**
     * tilgode is, like aaBetale, set directly, with no computation or check.
     */
    private BigDecimal tilgode;

    /**
     * Getters hand out the stored reference. BigDecimal is immutable, so a caller cannot change
     * this object's state through it.
     */
    public BigDecimal getToPayFradragInnfoerselMvaHoeySats() {
        return toPayFradragInnfoerselMvaHoeySats;
    }

    /**
     * Setters replace the value outright and accept null to clear a post. They keep the value's
     * scale, so 10 and 10.00 stay unequal under equals while compareTo treats them as equal.
     */
    public void setToPayFradragInnfoerselMvaHoeySats(BigDecimal toPayFradragInnfoerselMvaHoeySats) {
        this.toPayFradragInnfoerselMvaHoeySats = toPayFradragInnfoerselMvaHoeySats;
    }

    public BigDecimal getToPayFradragInnfoerselMvaMiddelsSats() {
        return toPayFradragInnfoerselMvaMiddelsSats;
    }

    public void setToPayFradragInnfoerselMvaMiddelsSats(BigDecimal toPayFradragInnfoerselMvaMiddelsSats) {
        this.toPayFradragInnfoerselMvaMiddelsSats = toPayFradragInnfoerselMvaMiddelsSats;
    }

    public BigDecimal getToPayFradragInnlandInngaaendeHoeySats() {
        return toPayFradragInnlandInngaaendeHoeySats;
    }

    public void setToPayFradragInnlandInngaaendeHoeySats(BigDecimal toPayFradragInnlandInngaaendeHoeySats) {
        this.toPayFradragInnlandInngaaendeHoeySats = toPayFradragInnlandInngaaendeHoeySats;
    }

    public BigDecimal getToPayFradragInnlandInngaaendeLavSats() {
        return toPayFradragInnlandInngaaendeLavSats;
    }

    public void setToPayFradragInnlandInngaaendeLavSats(BigDecimal toPayFradragInnlandInngaaendeLavSats) {
        this.toPayFradragInnlandInngaaendeLavSats = toPayFradragInnlandInngaaendeLavSats;
    }

    public BigDecimal getToPayFradragInnlandInngaaendeMiddelsSats() {
        return toPayFradragInnlandInngaaendeMiddelsSats;
    }

    public void setToPayFradragInnlandInngaaendeMiddelsSats(BigDecimal toPayFradragInnlandInngaaendeMiddelsSats) {
        this.toPayFradragInnlandInngaaendeMiddelsSats = toPayFradragInnlandInngaaendeMiddelsSats;
    }

    public BigDecimal getToPayInnfoerselVareHoeySats() {
        return toPayInnfoerselVareHoeySats;
    }

    public void setToPayInnfoerselVareHoeySats(BigDecimal toPayInnfoerselVareHoeySats) {
        this.toPayInnfoerselVareHoeySats = toPayInnfoerselVareHoeySats;
    }

    public BigDecimal getToPayInnfoerselVareMiddelsSats() {
        return toPayInnfoerselVareMiddelsSats;
    }

    public void setToPayInnfoerselVareMiddelsSats(BigDecimal toPayInnfoerselVareMiddelsSats) {
        this.toPayInnfoerselVareMiddelsSats = toPayInnfoerselVareMiddelsSats;
    }

    public BigDecimal getToPayInnlandOmsetningUttakHoeySats() {
        return toPayInnlandOmsetningUttakHoeySats;
    }

    public void setToPayInnlandOmsetningUttakHoeySats(BigDecimal toPayInnlandOmsetningUttakHoeySats) {
        this.toPayInnlandOmsetningUttakHoeySats = toPayInnlandOmsetningUttakHoeySats;
    }

    public BigDecimal getToPayInnlandOmsetningUttakLavSats() {
        return toPayInnlandOmsetningUttakLavSats;
    }

    public void setToPayInnlandOmsetningUttakLavSats(BigDecimal toPayInnlandOmsetningUttakLavSats) {
        this.toPayInnlandOmsetningUttakLavSats = toPayInnlandOmsetningUttakLavSats;
    }

    public BigDecimal getToPayInnlandOmsetningUttakMiddelsSats() {
        return toPayInnlandOmsetningUttakMiddelsSats;
    }

    public void setToPayInnlandOmsetningUttakMiddelsSats(BigDecimal toPayInnlandOmsetningUttakMiddelsSats) {
        this.toPayInnlandOmsetningUttakMiddelsSats = toPayInnlandOmsetningUttakMiddelsSats;
    }

    public BigDecimal getToPayKjoepInnlandVareTjenesteHoeySats() {
        return toPayKjoepInnlandVareTjenesteHoeySats;
    }

    public void setToPayKjoepInnlandVareTjenesteHoeySats(BigDecimal toPayKjoepInnlandVareTjenesteHoeySats) {
        this.toPayKjoepInnlandVareTjenesteHoeySats = toPayKjoepInnlandVareTjenesteHoeySats;
    }

    public BigDecimal getToPayKjoepUtlandTjenesteHoeySats() {
        return toPayKjoepUtlandTjenesteHoeySats;
    }

    public void setToPayKjoepUtlandTjenesteHoeySats(BigDecimal toPayKjoepUtlandTjenesteHoeySats) {
        this.toPayKjoepUtlandTjenesteHoeySats = toPayKjoepUtlandTjenesteHoeySats;
    }

    public void setAaBetale(BigDecimal aaBetale) {
        this.aaBetale = aaBetale;
    }

    public void setBasisInnfoerselVareFritattMva(BigDecimal basisInnfoerselVareFritattMva) {
        this.basisInnfoerselVareFritattMva = basisInnfoerselVareFritattMva;
    }

    public void setBasisInnfoerselVareHoeySats(BigDecimal basisInnfoerselVareHoeySats) {
        this.basisInnfoerselVareHoeySats = basisInnfoerselVareHoeySats;
    }

    public void setBasisInnfoerselVareMiddelsSats(BigDecimal basisInnfoerselVareMiddelsSats) {
        this.basisInnfoerselVareMiddelsSats = basisInnfoerselVareMiddelsSats;
    }

    public void setBasisInnlandOmsetningOmvendtAvgiftsplikt(BigDecimal basisInnlandOmsetningOmvendtAvgiftsplikt) {
        this.basisInnlandOmsetningOmvendtAvgiftsplikt = basisInnlandOmsetningOmvendtAvgiftsplikt;
    }

    public void setBasisInnlandOmsetningUttakFritattMva(BigDecimal basisInnlandOmsetningUttakFritattMva) {
        this.basisInnlandOmsetningUttakFritattMva = basisInnlandOmsetningUttakFritattMva;
    }

    public void setBasisInnlandOmsetningUttakHoeySats(BigDecimal basisInnlandOmsetningUttakHoeySats) {
        this.basisInnlandOmsetningUttakHoeySats = basisInnlandOmsetningUttakHoeySats;
    }

    public void setBasisInnlandOmsetningUttakLavSats(BigDecimal basisInnlandOmsetningUttakLavSats) {
        this.basisInnlandOmsetningUttakLavSats = basisInnlandOmsetningUttakLavSats;
    }

    public void setBasisInnlandOmsetningUttakMiddelsSats(BigDecimal basisInnlandOmsetningUttakMiddelsSats) {
        this.basisInnlandOmsetningUttakMiddelsSats = basisInnlandOmsetningUttakMiddelsSats;
    }

    public void setBasisKjoepInnlandVareTjenesteHoeySats(BigDecimal basisKjoepInnlandVareTjenesteHoeySats) {
        this.basisKjoepInnlandVareTjenesteHoeySats = basisKjoepInnlandVareTjenesteHoeySats;
    }

    public void setBasisKjoepUtlandTjenesteHoeySats(BigDecimal basisKjoepUtlandTjenesteHoeySats) {
        this.basisKjoepUtlandTjenesteHoeySats = basisKjoepUtlandTjenesteHoeySats;
    }

    public void setBasisSumOmsetningInnenforMvaUttakOgInnfoersel(BigDecimal basisSumOmsetningInnenforMvaUttakOgInnfoersel) {
        this.basisSumOmsetningInnenforMvaUttakOgInnfoersel = basisSumOmsetningInnenforMvaUttakOgInnfoersel;
    }

    public void setBasisSumOmsetningUtenforMva(BigDecimal basisSumOmsetningUtenforMva) {
        this.basisSumOmsetningUtenforMva = basisSumOmsetningUtenforMva;
    }

    public void setBasisUtfoerselVareTjenesteFritattMva(BigDecimal basisUtfoerselVareTjenesteFritattMva) {
        this.basisUtfoerselVareTjenesteFritattMva = basisUtfoerselVareTjenesteFritattMva;
    }

    public void setNoReportTypeName(String noReportTypeName) {
        this.noReportTypeName = noReportTypeName;
    }

    public void setNoTermTypeName(String noTermTypeName) {
        this.noTermTypeName = noTermTypeName;
    }

    public void setTilgode(BigDecimal tilgode) {
        this.tilgode = tilgode;
    }

}
