/*
 * Carries one fixed price row as a plain mutable bean: a selection flag, the fastpris id, the
 * item's id, name and Nobb number, the price, its validity period, and who changed it and when.
 * Each getter returns the field as stored and each setter overwrites it, with no checks or derived
 * values.
 */
package com.garrevex.olfi.modules.varer.nobb.routines.priceupdate;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One fixed price (fastpris) waiting to be sent to Nobb. Only selected rows are exported.
 */
public class PriceUpdateRow {

    /**
     * Starts false, so a new row stays unselected until setSelected(true) is called.
     */
    private boolean selected;
    private int fastpris_id;
    private String merchandiseId;
    private String merchandiseName;
    private String nobbNummer;
    /**
     * Null until set; no rounding or scale is applied here.
     */
    private BigDecimal price;
    /**
     * The Date setters keep the reference they are given, so later changes to that Date object
     * show through the getters.
     */
    private Date validFromDate;
    private Date validToDate;
    private Date changedDate;
    private String changedByUserId;
    private String changedByUserName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getFastpris_id() {
        return fastpris_id;
    }

    public void setFastpris_id(int fastpris_id) {
        this.fastpris_id = fastpris_id;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public String getNobbNummer() {
        return nobbNummer;
    }

    public void setNobbNummer(String nobbNummer) {
        this.nobbNummer = nobbNummer;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Date getValidFromDate() {
        return validFromDate;
    }

    public void setValidFromDate(Date validFromDate) {
        this.validFromDate = validFromDate;
    }

    public Date getValidToDate() {
        return validToDate;
    }

    public void setValidToDate(Date validToDate) {
        this.validToDate = validToDate;
    }

    public Date getChangedDate() {
        return changedDate;
    }

    public void setChangedDate(Date changedDate) {
        this.changedDate = changedDate;
    }

    public String getChangedByUserId() {
        return changedByUserId;
    }

    public void setChangedByUserId(String changedByUserId) {
        this.changedByUserId = changedByUserId;
    }

    public String getChangedByUserName() {
        return changedByUserName;
    }

    public void setChangedByUserName(String changedByUserName) {
        this.changedByUserName = changedByUserName;
    }
}
