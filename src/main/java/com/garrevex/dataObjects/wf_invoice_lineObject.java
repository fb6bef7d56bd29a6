/*
 * Holds one invoice line as a mutable object. The table and key column names are constants
 * returned through the overridden getTable and getKey, and dbkey is a separate slot set from
 * outside. Every column field has a getter and a setter. Each setter first keeps the old value,
 * then stores the new one, then passes the column name with both values to the inherited
 * firePropertyChange, so that call sees changes in the order the setters run. The quantity and
 * money columns are BigDecimal and start at zero; the other columns start at null or 0.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;

/**
 * One row of the table wf_invoice_line, keyed by wf_invoice_line_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_invoice_lineObject extends GarrevexModel {

    /**
     * Both constants are static, so every instance reports the same table and key column; they are
     * read only through getTable and getKey.
     */
    private static final String table = "wf_invoice_line";
    private static final String key = "wf_invoice_line_id";

    /**
     * Unlike the column fields, dbkey has no property name, and setDbkey fires no change event; it
     * stays null until a caller sets it.
     */
    private String dbkey = null;

    private int wf_invoice_line_id;
    private String line_ref_1;
    private int wf_invoice_line_number;
    private int wf_invoice_id;
    private String seller_item_id;
    private String seller_item_name;
    /**
     * Starting at BigDecimal.ZERO means a new row's getters return zero rather than null for the
     * five numeric columns, though the setters still accept null.
     */
    private BigDecimal quantity = BigDecimal.ZERO;
    private String unit_code;
    private BigDecimal unit_price = BigDecimal.ZERO;
    private BigDecimal vat_percent = BigDecimal.ZERO;
    private BigDecimal discount_amount = BigDecimal.ZERO;
    private BigDecimal line_amount = BigDecimal.ZERO;
    private String line_note;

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

    public int getWf_invoice_line_id() {
        return wf_invoice_line_id;
    }

    public void setWf_invoice_line_id(int wf_invoice_line_id) {
        // The old value must be read before the assignment; reading it afterwards would pass the
        // new value twice.
        int OldValue = this.wf_invoice_line_id;
        this.wf_invoice_line_id = wf_invoice_line_id;
        firePropertyChange("wf_invoice_line_id", OldValue, wf_invoice_line_id);
    }

    public String getLine_ref_1() {
        return line_ref_1;
    }

    public void setLine_ref_1(String line_ref_1) {
        String OldValue = this.line_ref_1;
        this.line_ref_1 = line_ref_1;
        firePropertyChange("line_ref_1", OldValue, line_ref_1);
    }

    public int getWf_invoice_line_number() {
        return wf_invoice_line_number;
    }

    public void setWf_invoice_line_number(int wf_invoice_line_number) {
        int OldValue = this.wf_invoice_line_number;
        this.wf_invoice_line_number = wf_invoice_line_number;
        firePropertyChange("wf_invoice_line_number", OldValue, wf_invoice_line_number);
    }

    public int getWf_invoice_id() {
        return wf_invoice_id;
    }

    public void setWf_invoice_id(int wf_invoice_id) {
        int OldValue = this.wf_invoice_id;
        this.wf_invoice_id = wf_invoice_id;
        firePropertyChange("wf_invoice_id", OldValue, wf_invoice_id);
    }

    public String getSeller_item_id() {
        return seller_item_id;
    }

    public void setSeller_item_id(String seller_item_id) {
        String OldValue = this.seller_item_id;
        this.seller_item_id = seller_item_id;
        firePropertyChange("seller_item_id", OldValue, seller_item_id);
    }

    public String getSeller_item_name() {
        return seller_item_name;
    }

    public void setSeller_item_name(String seller_item_name) {
        String OldValue = this.seller_item_name;
        this.seller_item_name = seller_item_name;
        firePropertyChange("seller_item_name", OldValue, seller_item_name);
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    /**
     * Example: on a fresh row, setQuantity(new BigDecimal("2")) passes "quantity" with old value 0
     * and new value 2.
     */
    public void setQuantity(BigDecimal quantity) {
        BigDecimal OldValue = this.quantity;
        this.quantity = quantity;
        firePropertyChange("quantity", OldValue, quantity);
    }

    public String getUnit_code() {
        return unit_code;
    }

    public void setUnit_code(String unit_code) {
        String OldValue = this.unit_code;
        this.unit_code = unit_code;
        firePropertyChange("unit_code", OldValue, unit_code);
    }

    public BigDecimal getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(BigDecimal unit_price) {
        BigDecimal OldValue = this.unit_price;
        this.unit_price = unit_price;
        firePropertyChange("unit_price", OldValue, unit_price);
    }

    public BigDecimal getVat_percent() {
        return vat_percent;
    }

    public void setVat_percent(BigDecimal vat_percent) {
        BigDecimal OldValue = this.vat_percent;
        this.vat_percent = vat_percent;
        firePropertyChange("vat_percent", OldValue, vat_percent);
    }

    public BigDecimal getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(BigDecimal discount_amount) {
        BigDecimal OldValue = this.discount_amount;
        this.discount_amount = discount_amount;
        firePropertyChange("discount_amount", OldValue, discount_amount);
    }

    public BigDecimal getLine_amount() {
        return line_amount;
    }

    /**
     * line_amount is stored as given; nothing here derives it from quantity, unit_price,
     * vat_percent or discount_amount, so it does not follow when those change.
     */
    public void setLine_amount(BigDecimal line_amount) {
        BigDecimal OldValue = this.line_amount;
        this.line_amount = line_amount;
        firePropertyChange("line_amount", OldValue, line_amount);
    }

    public String getLine_note() {
        return line_note;
    }

    public void setLine_note(String line_note) {
        String OldValue = this.line_note;
        this.line_note = line_note;
        firePropertyChange("line_note", OldValue, line_note);
    }
}
