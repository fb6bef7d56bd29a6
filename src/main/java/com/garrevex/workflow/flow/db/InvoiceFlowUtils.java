/*
 * Two helpers for the invoice flow. The first lets the user pick payment terms for a supplier and
 * writes that choice to the leverandor table. The second reloads an invoice from the database and
 * copies its stored values onto the in-memory object the caller already holds.
 */
package com.garrevex.workflow.flow.db;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class InvoiceFlowUtils {

    /**
     * Returns true when the user confirms, even if the update changed no rows. Returns false for
     * any other dialog result. The jData is closed in the finally block.
     */
    public static boolean updatePaymentTermsForSupplier(int supplier, Component parent) {

        int paymentTermsId = leverandorUtil.getLeverandorbetbet(supplier);

        //create input dialog with a combo box
        InputDialog createInputBox = InputBox.createInputBox(UiUtils.findWindow(parent), "Betalingsbetingelser");
        // The combo is preselected with the supplier's current terms id, passed as a string.
        IdNameJDataComboTable betTable = new IdNameJDataComboTable("BETALINGSBETID", "NAVN", "betalingsbet", null, false, GarrevexIcons.getIcon("images/16/calendar.png"), Integer.toString(paymentTermsId), true);
        createInputBox.addInputField("Betalingsbetingelser", betTable);
        //3 is the dialog's OK result
        if (createInputBox.showDialog() == ZDialog.OK) {
            //update the supplier
            jData sql = new jData();
            try {
                try {
                    // LIMIT 1 caps the update at a single leverandor row.
                    sql.queryUpdateIntNoWarning("UPDATE `leverandor` SET `BETALINGSBETID`=" + betTable.getSelectedId() + " WHERE (`LEVERANDORID`=" + supplier + ") LIMIT 1");
                } catch (NotFoundException ex) {
                    //this only means no rows were changed
                }

                return true;
            } finally {
                sql.close();
            }
        }

        return false;
    }

    /**
     * A null argument does nothing. Otherwise the row is reloaded by wf_invoice_id and its
     * properties are copied onto the passed instance, so every holder of that reference sees the
     * stored values.
     */
    public static void updateInvoiceRowFromDatabase(wf_invoiceObject invoiceDocument) {
        if(invoiceDocument == null) {
            return;
        }
        DBService<wf_invoiceObject> dbService = new DBService<>(wf_invoiceObject.class);
        wf_invoiceObject objectbyId = dbService.getObjectbyId(invoiceDocument.getWf_invoice_id());
        try {
            PropertyUtils.copyProperties(invoiceDocument, objectbyId); //TODO mulig mten burde cloner
        } catch (IllegalAccessException ex) {
            Logger.getLogger(InvoiceFlowUtils.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(InvoiceFlowUtils.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(InvoiceFlowUtils.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
