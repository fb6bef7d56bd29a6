/*
 * Copies values read from a voucher document into the purchase voucher held by a ledger view. The
 * action takes the view's repository node and voucher, loads the stored voucher data for that
 * node, and overwrites the voucher's invoice date, due date, total amount, invoice number and KID
 * with each value that is not null. The department, project, two dimension and employee fields are
 * overwritten only when the data has a non-empty value; otherwise the voucher keeps what it had.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb.actions;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEb;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;

import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OverwriteInterpretedValuesAction extends AbstractAction {

    private LedgerEb view;

    public OverwriteInterpretedValuesAction(LedgerEb view) {
        this.view = view;
        putValue(Action.NAME, "Overfør bilagsverdier");
        putValue(Action.SHORT_DESCRIPTION, "Overfør bilagsverdiene til innkjøpet");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/ocr_refresh.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both the node and the voucher must be present; if either is null the action does
        // nothing.
        rep_nodeObject rep = view.getRepNode();
        Ingbilag bilag = view.getBilag();
        if (rep != null && bilag != null) {
            VoucherData data = VoucherDataStorage.getVoucherData(rep);
            // Data whose version equals the not-saved marker is skipped, so only voucher data that
            // has been stored replaces voucher fields.
            if (data != null && data.getVersionNumber() != VoucherDataStorage.VOUCHER_DATA_VERSION_NOT_SAVED) {
                Date dueDate = null;
                Date invoiceDate = null;
                String invoiceId = null;
                BigDecimal amount = null;
                String kid = null;
                // The null initial values above are replaced at once; these reads just gather the
                // five header values before they are applied.
                invoiceDate = data.getInvoiceDate();
                dueDate = data.getDueDate();
                amount = data.getAmount();
                invoiceId = data.getInvoiceId();
                kid = data.getKid();

                // Each null check keeps the voucher's existing value when the data lacks that
                // field; for example, data with an amount but no due date updates the total and
                // leaves the due date as it was.
                if (invoiceDate != null) {
                    bilag.setFakturadato(invoiceDate);
                }
                if (dueDate != null) {
                    bilag.setForfallsdato(dueDate);
                }
                if (amount != null) {
                    bilag.setBeloptotal(amount);
                }
                if (invoiceId != null) {
                    bilag.setFakturanr(invoiceId);
                }
                if (kid != null) {
                    bilag.setKid(kid);
                }

                /*
                 * Department, Project, DimOne, DimTwo, Employee:
                 * if no usable value (for example not found) was found
                 * we'll just leave it as it was.
                 */
                if (data.getDepartment() != null && !data.getDepartment().isEmpty()) {
                    bilag.setAvdelingid(data.getDepartment());
                }

                if (data.getProject() != null && !data.getProject().isEmpty()) {
                    bilag.setProsjektid(data.getProject());
                }

                if (data.getDimOne() != null && !data.getDimOne().isEmpty()) {
                    bilag.setDimensjon1id(data.getDimOne());
                }

                if (data.getDimTwo() != null && !data.getDimTwo().isEmpty()) {
                    bilag.setDimensjon2id(data.getDimTwo());
                }

                if (data.getEmployee() != null && !data.getEmployee().isEmpty()) {
                    bilag.setSelgerid(data.getEmployee());
                }
            }
        }
    }
}
