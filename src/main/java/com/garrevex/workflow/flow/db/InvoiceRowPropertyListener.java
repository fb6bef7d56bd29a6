/*
 * Refreshes an InvoiceRow's dimension fields from database data whenever a property named KONTO,
 * AVDELINGID or PROSJEKTID changes, matched case-insensitively; the event source must be an
 * InvoiceRow or the cast fails.
 */
package com.garrevex.workflow.flow.db;

import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class InvoiceRowPropertyListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        InvoiceRow source = (InvoiceRow) evt.getSource();
        if ("KONTO".equalsIgnoreCase(evt.getPropertyName())||"AVDELINGID".equalsIgnoreCase(evt.getPropertyName())||"PROSJEKTID".equalsIgnoreCase(evt.getPropertyName())) {
            InvoiceApprovalDbUtil.setDimensionsFromDbData(source);
        }

    }

}
