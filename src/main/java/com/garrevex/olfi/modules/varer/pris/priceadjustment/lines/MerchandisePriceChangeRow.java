/*
 * Holds one item's figures for a price adjustment: identity, group and supplier, cost, VAT
 * percent, and old, regular, agreement and new prices with and without VAT, plus the differences
 * and the dg and db values. Only the setters for the new prices, the two differences and the
 * difference percent notify listeners; every other setter assigns silently. Listeners registered
 * by the factory react to those events by writing derived values back into the same row, and may
 * also persist the new price. Because of that, vatPercent and the old prices must be filled in
 * before any notifying setter is called.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.lines;

import com.jgoodies.binding.beans.Observable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MerchandisePriceChangeRow implements Observable {

    private String merchandiseId;
    private String name;
    private int leverandorid;
    private String leverandornavn;
    private String varegruppeid;
    private String varegruppenavn;
    /**
     * Stays 0 unless a caller sets it; rows built from a selection model never set it, while rows
     * built from stored lines carry the key the persist listener updates by.
     */
    private int fastprisId = 0;
    private BigDecimal vatPercent;
    private BigDecimal kostpris;
    
    private BigDecimal oldPriceWithoutVAT;
    private BigDecimal oldPriceWithVAT;
    
    private BigDecimal newPriceWithoutVAT;
    private BigDecimal newPriceWithVAT;
    
    private BigDecimal differenceWithoutVAT;
    private BigDecimal differenceWithVAT;
    
    private BigDecimal differencePercent;
    private BigDecimal dg;
    private BigDecimal db;
    
    private BigDecimal regularPriceWithoutVAT;
    private BigDecimal regularPriceWithVAT;

    private BigDecimal agreementPriceWithoutVAT;
    private BigDecimal agreementPriceWithVAT;
    
    /**
     * Iteration in firePropertyChange runs over a snapshot, so a listener may add or remove
     * listeners while an event is being delivered without breaking the loop.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Fires unconditionally, even when old and new values are equal or both null, and calls each
     * listener synchronously in registration order. A listener that calls a notifying setter
     * re-enters this method before the outer loop has reached the remaining listeners.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        PropertyChangeEvent e = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
        for (PropertyChangeListener c : listeners) {
            c.propertyChange(e);
        }
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener pl) {
        listeners.add(pl);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener pl) {
        listeners.remove(pl);
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getDifferencePercent() {
        return differencePercent;
    }

    /**
     * Setting this makes the price listener rebuild the new price as the old price times (1 +
     * percent/100) and then recompute everything derived from it.
     */
    public void setDifferencePercent(BigDecimal differencePercent) {
        Object oldValue = this.differencePercent;
        this.differencePercent = differencePercent;
        firePropertyChange("differencePercent", oldValue, differencePercent);
    }

    public BigDecimal getDg() {
        return dg;
    }

    /**
     * Plain assignment with no event; the price listener fills it with the gross margin percentage
     * after each recalculation.
     */
    public void setDg(BigDecimal dg) {
        this.dg = dg;
    }

    public BigDecimal getDb() {
        return db;
    }

    public void setDb(BigDecimal db) {
        this.db = db;
    }

    public BigDecimal getNewPriceWithoutVAT() {
        return newPriceWithoutVAT;
    }

    /**
     * The main trigger: the price listener recomputes the VAT-inclusive price, differences, dg and
     * db from it, and the persist listener, when attached, writes it to the database.
     */
    public void setNewPriceWithoutVAT(BigDecimal newPriceWithoutVAT) {
        Object oldValue = this.newPriceWithoutVAT;
        this.newPriceWithoutVAT = newPriceWithoutVAT;
        firePropertyChange("newPriceWithoutVAT", oldValue, newPriceWithoutVAT);
    }

    public BigDecimal getNewPriceWithVAT() {
        return newPriceWithVAT;
    }

    /**
     * Setting this makes the price listener derive the price without VAT by dividing out the VAT
     * factor, then recompute the rest.
     */
    public void setNewPriceWithVAT(BigDecimal newPriceWithVAT) {
        Object oldValue = this.newPriceWithVAT;
        this.newPriceWithVAT = newPriceWithVAT;
        firePropertyChange("newPriceWithVAT", oldValue, newPriceWithVAT);
    }

    public BigDecimal getDifferenceWithoutVAT() {
        return differenceWithoutVAT;
    }

    /**
     * A difference set here is added to oldPriceWithoutVAT by the price listener to form a new
     * price.
     */
    public void setDifferenceWithoutVAT(BigDecimal differenceWithoutVAT) {
        Object oldValue = this.differenceWithoutVAT;
        this.differenceWithoutVAT = differenceWithoutVAT;
        firePropertyChange("differenceWithoutVAT", oldValue, differenceWithoutVAT);
    }

    public BigDecimal getDifferenceWithVAT() {
        return differenceWithVAT;
    }

    /**
     * Treated as VAT-inclusive: the price listener converts it to an amount without VAT before
     * adding it to the old price.
     */
    public void setDifferenceWithVAT(BigDecimal differenceWithVAT) {
        Object oldValue = this.differenceWithVAT;
        this.differenceWithVAT = differenceWithVAT;
        firePropertyChange("differenceWithVAT", oldValue, differenceWithVAT);
    }

    public BigDecimal getVatPercent() {
        return vatPercent;
    }

    /**
     * No event, so changing VAT on an existing row does not recompute anything; the price listener
     * dereferences this value on every event, so it must be set first.
     */
    public void setVatPercent(BigDecimal vatPercent) {
        this.vatPercent = vatPercent;
    }

    public BigDecimal getOldPriceWithoutVAT() {
        return oldPriceWithoutVAT;
    }

    /**
     * No event; it is the base for every difference and percentage the price listener computes, so
     * it must be non-null before a difference is edited.
     */
    public void setOldPriceWithoutVAT(BigDecimal oldPriceWithoutVAT) {
        this.oldPriceWithoutVAT = oldPriceWithoutVAT;
    }

    public BigDecimal getOldPriceWithVAT() {
        return oldPriceWithVAT;
    }

    public void setOldPriceWithVAT(BigDecimal oldPriceWithVAT) {
        this.oldPriceWithVAT = oldPriceWithVAT;
    }

    public BigDecimal getRegularPriceWithoutVAT() {
        return regularPriceWithoutVAT;
    }

    public void setRegularPriceWithoutVAT(BigDecimal regularPriceWithoutVAT) {
        this.regularPriceWithoutVAT = regularPriceWithoutVAT;
    }

    public BigDecimal getRegularPriceWithVAT() {
        return regularPriceWithVAT;
    }

    public void setRegularPriceWithVAT(BigDecimal regularPriceWithVAT) {
        this.regularPriceWithVAT = regularPriceWithVAT;
    }

    public BigDecimal getAgreementPriceWithoutVAT() {
        return agreementPriceWithoutVAT;
    }

    public void setAgreementPriceWithoutVAT(BigDecimal agreementPriceWithoutVAT) {
        this.agreementPriceWithoutVAT = agreementPriceWithoutVAT;
    }

    public BigDecimal getAgreementPriceWithVAT() {
        return agreementPriceWithVAT;
    }

    public void setAgreementPriceWithVAT(BigDecimal agreementPriceWithVAT) {
        this.agreementPriceWithVAT = agreementPriceWithVAT;
    }

    public int getFastprisId() {
        return fastprisId;
    }

    /**
     * The persist listener uses this value as the row key in its UPDATE.
     */
    public void setFastprisId(int fastprisId) {
        this.fastprisId = fastprisId;
    }

    public String getVaregruppeid() {
        return varegruppeid;
    }

    public void setVaregruppeid(String varegruppeid) {
        this.varegruppeid = varegruppeid;
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public void setKostpris(BigDecimal kostpris) {
        this.kostpris = kostpris;
    }

    public String getVaregruppenavn() {
        return varegruppenavn;
    }

    public void setVaregruppenavn(String varegruppenavn) {
        this.varegruppenavn = varegruppenavn;
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        this.leverandorid = leverandorid;
    }

    public String getLeverandornavn() {
        return leverandornavn;
    }

    public void setLeverandornavn(String leverandornavn) {
        this.leverandornavn = leverandornavn;
    }
}
