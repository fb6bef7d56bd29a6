/*
 * Turns an invoice row from the workflow grid into payment data: createTelepay copies the row's
 * supplier, bank account, amount, due date, KID, invoice number and document id into a new telepay
 * object, and WFInvoiceModel lets invoice-editing code read and write that same row through the
 * InvoiceModel interface. The model's setters write straight into the wrapped row, so the changes
 * are seen by anything else that holds the row.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers;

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
        super();
        this.grid = grid;
    }

    @Override
    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
        if (FakturawebModuleManager.isModuleEnabled(BankModule.getInstance())) {
        }
    }

    /**
     * The fields that do not come from the row are filled from the session. The message line gets
     * the current company's name, the user id is the logged-in user's seller id, and the source is
     * the fixed label "Dokumentflyt". The row is only read, never modified, and a null row fails
     * on the first getter.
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
     * Keeps no state beyond the wrapped row, and every getter reads the row at call time, so it
     * reflects edits made elsewhere.
     */
    public static class WFInvoiceModel implements InvoiceModel {

        private final InvoiceRow details;

        public WFInvoiceModel(InvoiceRow details) {
            super();
            this.details = details;
        }

        @Override
        public void setForfallsdato(Date selectedDate) {
            details.setForfallsdato(selectedDate);
        }

        /**
         * Cash discount is not taken from the row. The amount is always zero, and the date below
         * is a fixed instant one millisecond after the epoch, whichever invoice is wrapped.
         */
        @Override
        public java.math.BigDecimal getCashDiscountAmount() {
            return java.math.BigDecimal.ZERO;
        }

        @Override
        public java.util.Date getCashDiscountDate() {
            return new java.util.Date(1);
        }

        @Override
        public java.math.BigDecimal getComplaintAmount() {
            return details.getReklamasjon_belop();
        }

        @Override
        public String getComplaintNote() {
            return details.getReklamasjon_notat();
        }

        @Override
        public java.util.Date getDueDate() {
            return details.getForfallsdato();
        }

        @Override
        public java.math.BigDecimal getInvoiceAmount() {
            return details.getFakturabelop();
        }

        @Override
        public void setComplaintAmount(java.math.BigDecimal complaintAmount) {
            details.setReklamasjon_belop(complaintAmount);
        }

        @Override
        public void setComplaintNote(String complaintNote) {

            details.setReklamasjon_notat(complaintNote);

        }

        /**
         * The text passed in as the message is stored in the row's invoice number field, replacing
         * the invoice number it held.
         */
        @Override
        public void setMelding(String text) {
            details.setFakturanr(text);
        }

        @Override
        public void setKid(String text) {
            details.setKid(text);
        }

    }
}
