/*
 * Holds payment helpers for workflow invoice rows. They are a table popup customizer that checks
 * whether the bank module is enabled, a factory that builds a payment object from an invoice row,
 * and an adapter that exposes an invoice row through InvoiceModel. The adapter reads from and
 * writes to the wrapped row directly, so edits made through it change that row and show up in any
 * payment created from it afterwards.
 */
package com.garrevex.workflow.flows.other.steps.uicustomizers;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.BankModule;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.posteditor.model.InvoiceModel;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.math.BigDecimal;
import java.util.Date;

import javax.swing.JPopupMenu;

public class CreatePaymentPopupCustomizer implements GarrevexTableMenuCustomizer<InvoiceRow> {

    private final InvoiceStandardAbstractGrid grid;

    public CreatePaymentPopupCustomizer(InvoiceStandardAbstractGrid grid) {
        this.grid = grid;
    }

    @Override
    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
        if (FakturawebModuleManager.isModuleEnabled(BankModule.getInstance())) {
        }
    }

    /**
     * Copies supplier, supplier bank account, amount, due date, KID, document id and invoice
     * number from the row. Message line one is the current company's name, the source is fixed,
     * and the user comes from SystemProperties. A null row fails at the first getter.
     */
    public static telepayObject createTelepay(InvoiceRow focusedRow) {
        telepayObject telepay = new telepayObject();
        telepay.setLeverandorid(focusedRow.getLeverandorid());
        telepay.setLeverandor_bankkonto_id(focusedRow.getBankkonto_leverandor_id());
        telepay.setBelop(focusedRow.getFakturabelop());
        telepay.setForfallsdato(focusedRow.getForfallsdato());
        telepay.setKid(focusedRow.getKid());
        telepay.setMelding1(Workbench.getFirma().getNavn());
        telepay.setWf_document_id(focusedRow.getWf_document_id());
        telepay.setKilde("Dokumentflyt");
        telepay.setBrukerid(SystemProperties.getUser().getSelgerid());
        telepay.setFakturanr(focusedRow.getFakturanr());
        return telepay;
    }

    /**
     * Adapter with no cash discount: the discount amount is zero and the discount date is one
     * millisecond after the epoch. Every other value is forwarded to or from the wrapped row.
     */
    public static class WFInvoiceModel implements InvoiceModel {

        private final InvoiceRow details;

        public WFInvoiceModel(InvoiceRow details) {
            this.details = details;
        }

        @Override
        public void setForfallsdato(Date selectedDate) {
            // Writes the same field that getDueDate reads, so a date set here is returned there
            // and copied into a payment by createTelepay.
            details.setForfallsdato(selectedDate);
        }

        @Override
        public BigDecimal getCashDiscountAmount() {
            return BigDecimal.ZERO;
        }

        @Override
        public Date getCashDiscountDate() {
            return new Date(1l);
        }

        @Override
        public BigDecimal getComplaintAmount() {
            // The complaint amount and note are read from and written back to the row's own
            // complaint fields.
            return details.getReklamasjon_belop();
        }

        @Override
        public String getComplaintNote() {
            return details.getReklamasjon_notat();
        }

        @Override
        public Date getDueDate() {
            return details.getForfallsdato();
        }

        @Override
        public BigDecimal getInvoiceAmount() {
            return details.getFakturabelop();
        }

        @Override
        public void setComplaintAmount(BigDecimal complaintAmount) {
            details.setReklamasjon_belop(complaintAmount);
        }

        @Override
        public void setComplaintNote(String complaintNote) {
            details.setReklamasjon_notat(complaintNote);
        }

        @Override
        public void setMelding(String text) {
            // Stores the text in the row's fakturanr field, which createTelepay later copies into
            // the payment's invoice number.
            details.setFakturanr(text);
        }

        @Override
        public void setKid(String text) {
            details.setKid(text);
        }

    }

}
