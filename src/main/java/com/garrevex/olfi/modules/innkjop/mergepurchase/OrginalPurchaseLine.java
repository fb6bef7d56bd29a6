/*
 * Wraps a line copied from a source linjeObject and keeps both that source and the
 * ExistingPurchaseTable that owns it. transferredAmount starts at zero and fires a
 * "TransferredAmount" property change each time it is set. The no-argument constructor leaves
 * source and table null.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;

public class OrginalPurchaseLine extends linjeObject {

    private final linjeObject source;
    private BigDecimal transferredAmount = BigDecimal.ZERO;
    private final ExistingPurchaseTable table;

    public OrginalPurchaseLine() {
        source = null;
        table = null;
    }

    public OrginalPurchaseLine(linjeObject source, ExistingPurchaseTable table) {
        try {
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
        } catch (InvocationTargetException ex) {
        } catch (NoSuchMethodException ex) {
        }

        // Added after the property copy, so the setter calls made during copying do not reach this
        // listener.
        addPropertyChangeListener(new linjeListener());

        this.source = source;
        this.table = table;
    }

    public linjeObject getSource() {
        return source;
    }

    public ExistingPurchaseTable getUiComponent() {
        return table;
    }

    public BigDecimal getTransferredAmount() {
        return transferredAmount;
    }

    public void setTransferredAmount(BigDecimal transferredAmount) {
        Object oldValue = this.transferredAmount;
        this.transferredAmount = transferredAmount;
        // Listeners must match the capitalised name "TransferredAmount" exactly.
        firePropertyChange("TransferredAmount", oldValue, transferredAmount);
    }
}
