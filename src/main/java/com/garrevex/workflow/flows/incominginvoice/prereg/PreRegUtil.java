/*
 * Posts or reverses the preregistration of an invoice document in the ledger. preregInvoice turns
 * the invoice amount into a single accounting line on the first account, lets AccountingUtil
 * expand it into journal entries, and rewrites those entries to art 99 under one voucher number,
 * booked between the two given accounts. It then saves the entries, runs DagbokOppdatering
 * silently and flags every resulting posting as prereg. A reversal finds the earlier prereg ledger
 * posting and posts its negated amount the same way, and unPreregInvoice then clears the prereg
 * column. If either account is zero, nothing is posted.
 */
package com.garrevex.workflow.flows.incominginvoice.prereg;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingObject;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PreRegUtil {

    public static void preregInvoice(int preregisterVoucherAccount, int preregisterVoucherAccount2, wf_documentObject document, Workflow workflow) {
        preregInvoice(preregisterVoucherAccount, preregisterVoucherAccount2, document, false, workflow);
    }

    /**
     * The update runs after the private method returns, whichever path it took, so
     * wf_invoice.prereg is set to 0 even when no reversal entries were posted.
     */
    public static void unPreregInvoice(int preregisterVoucherAccount, int preregisterVoucherAccount2, wf_documentObject document, Workflow workflow) {
        preregInvoice(preregisterVoucherAccount, preregisterVoucherAccount2, document, true, workflow);
        jData sql = new jData();
        try {
            sql.queryUpdateInt("update wf_invoice set prereg = 0 where wf_document_id = " + document.getWf_document_id());
        } finally {
            sql.close();
        }
    }

    /**
     * Looks up the ledger postings that the forward pass marked prereg for this document and
     * returns the first one that getResult yields, or null when there is none.
     */
    private static reskontroposterObject getUnPreRegAmount(wf_documentObject document) {
        DBService s = new DBService(reskontroposterObject.class);
        s.addPersistentWhere("prereg", 1, "=");
        s.addPersistentWhere("wf_document_id", document.getWf_document_id(), "=");
        List result = s.getResult();
        if (!result.isEmpty()) {
            return (reskontroposterObject) result.get(0);
        }
        return null;
    }

    private static void preregInvoice(int preregisterVoucherAccount, int preregisterVoucherAccount2, wf_documentObject document, boolean unprereg, Workflow workflow) {
        // A zero in either account skips the whole method, in both directions.
        if (preregisterVoucherAccount != 0 && preregisterVoucherAccount2 != 0) {
            wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, workflow);
            // These two returns make repeated calls harmless: posting an invoice that is already
            // prereg, or reversing one that is not, changes nothing.
            if (invoiceDataForDocument.getPrereg() && !unprereg) return;
            if (unprereg && !invoiceDataForDocument.getPrereg()) return;
            reskontroposterObject motpost = null;

            BigDecimal fakturabelop = invoiceDataForDocument.getFakturabelop();
            // Bases 1, 2, 3 and 5 are zeroed so that the whole amount sits in base 4, which is set
            // below.
            invoiceDataForDocument.setMva_1_grl(BigDecimal.ZERO);
            invoiceDataForDocument.setMva_2_grl(BigDecimal.ZERO);
            invoiceDataForDocument.setMva_3_grl(BigDecimal.ZERO);
            invoiceDataForDocument.setMva_5_grl(BigDecimal.ZERO);
            if (unprereg) {
                motpost = getUnPreRegAmount(document);
                if (motpost == null) return;
                // The reversal amount mirrors the stored posting. For example, a belop of 1000
                // gives a fakturabelop of -1000, and base 4 is set back to 1000.
                fakturabelop = motpost.getBelop().negate();
                invoiceDataForDocument.setMva_4_grl(fakturabelop.negate());
                invoiceDataForDocument.setOresavrunding(BigDecimal.ZERO);
                // The supplier is taken from the posting's reskontronr so the reversal lands in
                // the same ledger as the original.
                if (invoiceDataForDocument.getLeverandorid() != motpost.getReskontronr()) {
                    invoiceDataForDocument.setLeverandorid(motpost.getReskontronr());
                }
            } else {
                invoiceDataForDocument.setMva_4_grl(fakturabelop);
                invoiceDataForDocument.setOresavrunding(BigDecimal.ZERO);
            }
            List<wf_att_user_dataObject> accountingLines = new ArrayList<>();
            wf_att_user_dataObject accountingLine = EntityService.newObject(wf_att_user_dataObject.class);
            accountingLine.setKontoid(preregisterVoucherAccount);
            // The amount net of reklamasjon_belop goes on the first account. For example, 1000 -
            // 200 gives 800.
            accountingLine.setBelop(fakturabelop.subtract(invoiceDataForDocument.getReklamasjon_belop()));
            accountingLines.add(accountingLine);

            InvoiceRow invoiceRow = new InvoiceRow(invoiceDataForDocument, document, false);
            AccountingObject accountingObject = null;
            try {
                accountingObject = AccountingUtil.getAccountingObject(invoiceRow, accountingLines);
            } catch (Exception ex) {
                ex.printStackTrace();
                MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", ex, false)
                        .showDialog();
                return;
            }

            List<dagbokObject> dagboeker = accountingObject.getDagboeker();
            DBService s = new DBService(dagbokObject.class);
            if (!dagboeker.isEmpty()) {
                // One voucher number is drawn from the first entry's art and year before art is
                // overwritten, and every entry in the batch shares it.
                int bilagsNr = regnskapUtil.getBilagsNr(dagboeker.get(0).getArt(), dagboeker.get(0).getAar());
                for (dagbokObject object : dagboeker) {
                    String txt = object.getTekst();
                    object.setArt(99);
                    object.setTekst(txt);
                    object.setBilagsnr(bilagsNr);
                    if (motpost != null) {
                        // Both sides are linked by motpostnr = bilagsnr + 99000. For example, a
                        // counter-posting with bilagsnr 1234 gives "100234" on every new entry and
                        // on the counter-posting itself.
                        object.setMotpostnr("" + (motpost.getBilagsnr() + 99000));
                        motpost.setMotpostnr("" + (motpost.getBilagsnr() + 99000));
                    }
                    // Entries that carry a debit ledger number are debited to the first account
                    // and credited to the second as a plain account. All other entries get the
                    // mirror image.
                    if (object.getDebetreskontronr() != 0) {
                        object.setDebetkontonr(preregisterVoucherAccount);
                        object.setKreditkontonr(preregisterVoucherAccount2);
                        object.setKredittype(regnskapUtil.KONTO);
                    } else {
                        object.setKreditkontonr(preregisterVoucherAccount);
                        object.setDebetkontonr(preregisterVoucherAccount2);
                        object.setDebettype(regnskapUtil.KONTO);
                    }
                    s.lagre(object);
                }

                // The counter-posting is saved once after the loop, so the motpostnr set inside
                // the loop is stored.
                if (motpost != null) {
                    DBService s1s = new DBService(reskontroposterObject.class);
                    s1s.lagre(motpost);
                }

                DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
                try {
                    // The entries are posted under the current user's selgerid with the "WF_PRE"
                    // tag and the shared voucher number. The postings it produces are read back
                    // just below.
                    dagbokOppdatering.runSilent(dagboeker, Workbench.getUser().getSelgerid(), true, "WF_PRE", 0, bilagsNr);
                    List<kontoposterObject> kontoReskontroPoster = dagbokOppdatering.getKontoReskontroPoster();
                    DBService ss = new DBService(kontoposterObject.class);
                    for (kontoposterObject object : kontoReskontroPoster) {
                        object.setPrereg(true);
                        ss.lagre(object);
                    }
                    List<reskontroposterObject> reskontroPoster = dagbokOppdatering.getReskontroPoster();
                    ss = new DBService(reskontroposterObject.class);
                    // Setting prereg here is what lets getUnPreRegAmount find this posting later.
                    // The text gains a prefix, so "Faktura 55" becomes "PreReg Faktura 55".
                    for (reskontroposterObject object : reskontroPoster) {
                        // Reload the entry from the database before updating it.
                        object = (reskontroposterObject) ss.getObjectbyId(object.getReskontroposterid());
                        object.setPrereg(true);
                        object.setTekst("PreReg " + object.getTekst());
                        ss.lagre(object);
                    }
                    if (unprereg) {
                        // Only the in-memory invoice object is changed here. The database column
                        // is cleared by the update in unPreregInvoice.
                        invoiceDataForDocument.setPrereg(false);
                    }
                } catch (Exception ex) {
                    // An error at this stage shows a dialog and returns, but the journal entries
                    // saved in the loop above stay saved.
                    MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", ex, false)
                            .showDialog();
                    return;
                }
            }
        }
    }

    public void motPosterPreReg() {
    }

    /**
     * The accounts are read from GeneralWorkflowOptionsPage at the time of each call, not cached.
     */
    public static void removePreregInvoice(wf_documentObject document, Workflow workflow) {
        unPreregInvoice(GeneralWorkflowOptionsPage.getPreregisterVoucherAccount(), GeneralWorkflowOptionsPage.getPreregisterVoucherAccount2(), document, workflow);
    }
}
