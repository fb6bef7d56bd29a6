/*
 * Extends linjeObject with account ids, toll and frakt percentages and amounts, sumtotal, stdpris,
 * prisavvik and a linked PreBeholdingReg. Most setters store the new value and then fire a
 * property change under the matching PROPERTYNAME constant, carrying the old and new values. That
 * event is how fields bound through a PresentationModel, such as the frakt, toll and sum fields in
 * LedgerVarer, pick up values set in code. setKontonavn and setPreBeholdingReg only store the
 * value and fire nothing.
 */
package com.garrevex.olfi.modules.innkjop.ledger;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.regnskap.innkjop.PreBeholdingReg;

import java.math.BigDecimal;

public class LedgerLinjeObject extends linjeObject {

    /**
     * Event names passed to firePropertyChange, which listeners must match. For behendring_kontoid
     * and kjop_kontoid, these strings differ from the field names.
     */
    public static final String PROPERTYNAME_kontokodeid = "kontokodeid";
    public static final String PROPERTYNAME_behendring_kontoid = "behendring_kontokodeid";
    public static final String PROPERTYNAME_kjop_kontoid = "kjop_kontokodeid";
    public static final String PROPERTYNAME_kontoid = "kontoid";
    public static final String PROPERTYNAME_kontonavn = "kontonavn";
    public static final String PROPERTYNAME_tollprosent = "tollprosent";
    public static final String PROPERTYNAME_tollbelop = "tollbelop";
    public static final String PROPERTYNAME_fraktprosent = "fraktprosent";
    public static final String PROPERTYNAME_fraktbelop = "fraktbelop";
    public static final String PROPERTYNAME_sumtotal = "sumtotal";
    public static final String PROPERTYNAME_prisavvik_kontoid = "prisavvik_kontoid";
    public static final String PROPERTYNAME_stdpris = "stdpris";
    public static final String PROPERTYNAME_prisavvik = "prisavvik";
    private String kontokodeid = null;
    /**
     * Account ids start at 0 and the text fields at null until they are set.
     */
    private int kontoid = 0;
    private int behendring_kontoid = 0;
    private int kjop_kontoid = 0;
    private int prisavvik_kontoid = 0;
    private String kontonavn = null;
    /**
     * Amounts start at BigDecimal.ZERO, so their getters return non-null values unless a setter is
     * given null. LedgerVarer's percentage actions write fraktbelop and tollbelop rounded to 2
     * decimals.
     */
    private BigDecimal tollprosent = BigDecimal.ZERO;
    private BigDecimal tollbelop = BigDecimal.ZERO;
    private BigDecimal fraktprosent = BigDecimal.ZERO;
    private BigDecimal fraktbelop = BigDecimal.ZERO;
    private BigDecimal sumtotal = BigDecimal.ZERO;
    private BigDecimal stdpris = BigDecimal.ZERO;
    private BigDecimal prisavvik = BigDecimal.ZERO;
    /**
     * Linked PreBeholdingReg, which is null until set and is not reported through property change
     * events.
     */
    private PreBeholdingReg preBeholdingReg = null;

    public PreBeholdingReg getPreBeholdingReg() {
        return preBeholdingReg;
    }

    public void setPreBeholdingReg(PreBeholdingReg preBeholdingReg) {
        this.preBeholdingReg = preBeholdingReg;
    }

    public BigDecimal getPrisavvik() {
        return prisavvik;
    }

    public void setPrisavvik(BigDecimal prisavvik) {
        // The old value is read before the assignment so the event carries the prior value;
        // reversing the two steps would send the new value as both old and new.
        BigDecimal OldValue = this.prisavvik;
        this.prisavvik = prisavvik;
        this.firePropertyChange(PROPERTYNAME_prisavvik, OldValue, prisavvik);
    }

    public int getPrisavvik_kontoid() {
        return prisavvik_kontoid;
    }

    public void setPrisavvik_kontoid(int prisavvik_kontoid) {
        int OldValue = this.prisavvik_kontoid;
        this.prisavvik_kontoid = prisavvik_kontoid;
        this.firePropertyChange(PROPERTYNAME_prisavvik_kontoid, OldValue, prisavvik_kontoid);
    }

    public BigDecimal getStdpris() {
        return stdpris;
    }

    public void setStdpris(BigDecimal stdpris) {
        BigDecimal OldValue = this.stdpris;
        this.stdpris = stdpris;
        this.firePropertyChange(PROPERTYNAME_stdpris, OldValue, stdpris);
    }

    /**
     * sumtotal changes only through this setter. LedgerVarer shows it read-only in its Sum2
     * column.
     */
    public void setSumtotal(BigDecimal sumtotal) {
        BigDecimal OldValue = this.sumtotal;
        this.sumtotal = sumtotal;
        this.firePropertyChange(PROPERTYNAME_sumtotal, OldValue, sumtotal);
    }

    /**
     * LedgerVarer calls this with vbelopeksrabatt times a percentage divided by 100, and the event
     * lets the bound frakt field show the new amount.
     */
    public void setFraktbelop(BigDecimal fraktbelop) {
        BigDecimal OldValue = this.fraktbelop;
        this.fraktbelop = fraktbelop;
        this.firePropertyChange(PROPERTYNAME_fraktbelop, OldValue, fraktbelop);
    }

    public void setFraktprosent(BigDecimal fraktprosent) {
        BigDecimal OldValue = this.fraktprosent;
        this.fraktprosent = fraktprosent;
        this.firePropertyChange(PROPERTYNAME_fraktprosent, OldValue, fraktprosent);
    }

    public void setTollbelop(BigDecimal tollbelop) {
        BigDecimal OldValue = this.tollbelop;
        this.tollbelop = tollbelop;
        this.firePropertyChange(PROPERTYNAME_tollbelop, OldValue, tollbelop);
    }

    public void setTollprosent(BigDecimal tollprosent) {
        BigDecimal OldValue = this.tollprosent;
        this.tollprosent = tollprosent;
        this.firePropertyChange(PROPERTYNAME_tollprosent, OldValue, tollprosent);
    }

    public void setKontokodeid(String kontokodeid) {
        String oldValue = this.kontokodeid;
        this.kontokodeid = kontokodeid;
        this.firePropertyChange(PROPERTYNAME_kontokodeid, oldValue, kontokodeid);
    }

    public void setKontoid(int kontoid) {
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        this.firePropertyChange(PROPERTYNAME_kontoid, OldValue, kontoid);
    }

    /**
     * The event is fired under PROPERTYNAME_behendring_kontoid, whose string is
     * behendring_kontokodeid.
     */
    public void setBehendring_kontoid(int behendring_kontoid) {
        int OldValue = this.behendring_kontoid;
        this.behendring_kontoid = behendring_kontoid;
        this.firePropertyChange(PROPERTYNAME_behendring_kontoid, OldValue, behendring_kontoid);
    }

    public void setKjop_kontoid(int kjop_kontoid) {
        int OldValue = this.kjop_kontoid;
        this.kjop_kontoid = kjop_kontoid;
        this.firePropertyChange(PROPERTYNAME_kjop_kontoid, OldValue, kjop_kontoid);
    }

    /**
     * Unlike the setters above, this fires no event, so a field bound to kontonavn does not
     * refresh when this is called.
     */
    public void setKontonavn(String kontonavn) {
        this.kontonavn = kontonavn;
    }

    public String getKontokodeid() {
        return kontokodeid;
    }

    public int getKontoid() {
        return kontoid;
    }

    public String getKontonavn() {
        return kontonavn;
    }

    public int getBehendring_kontoid() {
        return behendring_kontoid;
    }

    public int getKjop_kontoid() {
        return kjop_kontoid;
    }

    public BigDecimal getTollprosent() {
        return tollprosent;
    }

    public BigDecimal getTollbelop() {
        return tollbelop;
    }

    public BigDecimal getFraktprosent() {
        return fraktprosent;
    }

    public BigDecimal getFraktbelop() {
        return fraktbelop;
    }

    public BigDecimal getSumtotal() {
        return sumtotal;
    }
}
