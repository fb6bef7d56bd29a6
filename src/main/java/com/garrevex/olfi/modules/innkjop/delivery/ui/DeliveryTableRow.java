/*
 * Wraps a DeliveryItem as a linjeObject row. The item's linked line is copied into this row's
 * properties through BeanUtils. The delivery totals and the original delivery date are read and
 * written straight through to the item. A linjeListener is attached after the copy, so it sees
 * only changes made after construction.
 */
package com.garrevex.olfi.modules.innkjop.delivery.ui;

import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.innkjop.delivery.model.DeliveryItem;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class DeliveryTableRow extends linjeObject {

    /**
     * Every delegating accessor below reads or writes this item, and those accessors throw
     * NullPointerException if the row was built with null.
     */
    private final DeliveryItem source;

    public DeliveryTableRow(DeliveryItem source) {
        this.source = source;
        if (source != null) {
            try {
                // Copy failures are only logged, which leaves the row partly filled, but the
                // listener is still added.
                BeanUtils.copyProperties(this, source.getLineLink());
            } catch (IllegalAccessException ex) {
                Logger.getLogger(DeliveryTableRow.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(DeliveryTableRow.class.getName()).log(Level.SEVERE, null, ex);
            }
            addPropertyChangeListener(new linjeListener());
        }

    }

    public DeliveryItem getSource() {
        return source;
    }

    /**
     * These values are not stored in this row: each getter and setter from here on reads or
     * changes the DeliveryItem, so any other holder of that item sees the changes.
     */
    public BigDecimal getTotalInPurchase() {
        return source.getTotalInPurchase();
    }

    public BigDecimal getTotalInDelivery() {
        return source.getTotalInDelivery();
    }

    public void setTotalInDelivery(BigDecimal totalInDelivery) {
        source.setTotalInDelivery(totalInDelivery);
    }

    public BigDecimal getTotalInOtherDeliveries() {
        return source.getTotalInOtherDeliveries();
    }

    public void setTotalInOtherDeliveries(BigDecimal totalInOtherDeliveries) {
        source.setTotalInOtherDeliveries(totalInOtherDeliveries);
    }

    public Date getOrignalDeliveryDate() {
        return source.getOrignalDeliveryDate();
    }

    public void setOrignalDeliveryDate(Date orignalDeliveryDate) {
        source.setOrignalDeliveryDate(orignalDeliveryDate);
    }

}
