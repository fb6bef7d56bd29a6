/*
 * Copies the values found by OCR interpretation into an invoice record, then saves it and fires an
 * "interpreted" global event. transferDataFromOCRToInvoice finds the invoice linked to a
 * repository node and can claim the workflow document lock first. It then calls
 * transferInterpretedDataToInvoice and releases the lock in a finally block. The transfer fills
 * fields in a fixed order: organisation number, bank account, supplier, amount, approval lines,
 * dates, invoice id and KID. Later steps read the organisation number, supplier id and dates that
 * earlier steps stored. Small helpers do VAT arithmetic and work back from a due date to an
 * invoice date using the payment terms table.
 */
package com.garrevex.workflow.flows.other;

import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.SupplierFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.OcrOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Has only static methods and no fields, so calls share nothing except the database and the
 * document lock service.
 */
public class WFInvoiceOCRHook {

    /**
     * Same as the three-argument form with lock set to true, so the document is always claimed
     * before the transfer.
     */
    public static void transferDataFromOCRToInvoice(rep_nodeObject interpretedDocument, OCRDocument interpretedData) {
        transferDataFromOCRToInvoice(interpretedDocument, interpretedData, true);
    }

    /**
     * Does nothing when no invoice is linked to the node. With lock true, a null lock id from the
     * claim prints a message and skips the transfer. With lock false, the transfer runs unclaimed.
     * A DocumentNoLongerAvailableException thrown while claiming or releasing is logged and not
     * rethrown.
     */
    public static void transferDataFromOCRToInvoice(rep_nodeObject interpretedDocument, OCRDocument interpretedData, boolean lock) {

        wf_invoiceObject invoiceObjectForNode = InvoiceFlowDbUtil.getInvoiceObjectForNode(interpretedDocument);

        if (invoiceObjectForNode != null) {
            // Callbacks handed to the claim; they only report a lost lock and do not interrupt a
            // transfer already running.
            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                @Override
                public void lockLostUnexpectedly() {
                    System.err.println("mista lock!");
                }

                @Override
                public void lockLostGracefully() {

                }
            };
            // Read once, outside the inner try, so the release in the finally block uses the id of
            // the document that was claimed.
            int wf_document_id = invoiceObjectForNode.getWf_document_id();
            try {
                String lockId = null;
                if (lock) {
                    DBService<wf_documentObject> wf_document = new DBService<>(wf_documentObject.class);
                    wf_documentObject objectbyId = wf_document.getObjectbyId(invoiceObjectForNode.getWf_document_id());
                    lockId = InvoiceDocumentLockerUtil.claimDocument(objectbyId, invoiceObjectForNode, lockMaintainer);
                    if (lockId == null) {
                        System.err.println("Interpreter not running, document is already locked");
                    }
                }
                try {
                    if (!lock || lockId != null) {
                        transferInterpretedDataToInvoice(interpretedData.getInterpretedValues(), invoiceObjectForNode);
                    }
                } finally {
                    // Runs only after a successful claim, even when the transfer throws; the
                    // maintainer is marked inactive before the lock is released.
                    if (lockId != null) {
                        lockMaintainer.setDocumentActive(false);
                        InvoiceDocumentLockerUtil.releaseDocument(lockId, wf_document_id);
                    }
                }
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                Logger.getLogger(WFInvoiceOCRHook.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Same as the three-argument form with transferLines true, so the approval lines are rebuilt
     * as well.
     */
    public static void transferInterpretedDataToInvoice(InterpretedValues interpretedData, wf_invoiceObject invoiceObject) {
        transferInterpretedDataToInvoice(interpretedData, invoiceObject, true);
    }

    /**
     * interpretedData.getInvoice() and each of its list getters must return non-null lists, since
     * isEmpty and get are called on them directly. For an InvoiceRow, every field below is
     * overwritten. For any other invoice, orgnr, bank account, dates, invoice number and KID are
     * filled only when still unset. The amount is always replaced.
     */
    public static void transferInterpretedDataToInvoice(InterpretedValues interpretedData, wf_invoiceObject invoiceObject, boolean transferLines) {

        // Every run starts with the six VAT base amounts at zero, whatever an earlier run or the
        // user left there.
        resetInvoice(invoiceObject);

        String orgnr;
        String kontonr = null;
        BigDecimal amount = BigDecimal.ZERO;
        boolean datesHandled = false;

        // Decided before orgnr is touched, so it reflects the account the invoice held on entry;
        // null and "" both count as unset.
        boolean overwriteBankAccount = !valueSet(invoiceObject.getBankkontonr()) || invoiceObject instanceof InvoiceRow;

        // When orgnr is taken from OCR, the currency is always replaced by the configured one. The
        // note is filled only if it is null or whitespace only.
        if (!valueSet(invoiceObject.getOrgnr()) || invoiceObject instanceof InvoiceRow) {
            invoiceObject.setOrgnr(interpretedData.getInvoice().getOrganizationNumbers().getOrganizationNumber());
            orgnr = invoiceObject.getOrgnr();
            String currency = OcrOptionsController.getCurrencyForOrganizationNumber(orgnr);
            invoiceObject.setValutaid(currency);
            if (invoiceObject.getNotat() == null || invoiceObject.getNotat().trim().isEmpty()) {
                String note = OcrOptionsController.getNoteForOrganizationNumber(orgnr);
                invoiceObject.setNotat(note);
            }
        }

        // Read back so every later step uses the stored number, whether it came from OCR now or
        // was already on the invoice.
        orgnr = invoiceObject.getOrgnr();

        // The first listed account number wins; with an empty list, kontonr stays null here.
        if (overwriteBankAccount && !interpretedData.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber().isEmpty()) {
            kontonr = interpretedData.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber().get(0);
            invoiceObject.setBankkontonr(kontonr);
        }

        // An IBAN is used only when no plain account number was taken in this run and overwriting
        // is allowed.
        if ((kontonr == null || kontonr.isEmpty()) && !interpretedData.getInvoice().getInvoiceIBAN().getInvoiceIBANNumber().isEmpty()) {
            if (overwriteBankAccount && !interpretedData.getInvoice().getInvoiceIBAN().getInvoiceIBANNumber().isEmpty()) {
                kontonr = interpretedData.getInvoice().getInvoiceIBAN().getInvoiceIBANNumber().get(0);
                invoiceObject.setBankkontonr(kontonr);
            }
        }

        // The supplier is matched on orgnr plus the account chosen above; kontonr is still null
        // when the stored account was kept. A result of 0 is stored as is, and later steps treat 0
        // as no supplier.
        if (orgnr != null && !orgnr.isEmpty()) {
            int wanted_leverandorId = leverandorUtil.getLeverandorIdByOrgnrAndAccount(orgnr, kontonr);
            invoiceObject.setLeverandorid(wanted_leverandorId);
            // The supplier's default bank account is used only when the OCR result gave no account
            // at all and the stored account may be overwritten. An empty string from the list
            // counts as found and blocks this step.
            if (overwriteBankAccount && kontonr == null && wanted_leverandorId != 0) {
                if (kontonr == null && wanted_leverandorId != 0) {
                    bankkonto_leverandorObject defaultBankAccount = leverandorUtil.getDefaultBankAccount(wanted_leverandorId);
                    if (defaultBankAccount != null) {
                        kontonr = SupplierFieldEditor.getBankAccountToUseWithDocument(defaultBankAccount);
                        invoiceObject.setBankkontonr(kontonr);
                    }
                }
            }
        }

        // The amount stays zero when OCR found none; otherwise it defaults to the first amount
        // found.
        ArrayList<BigDecimal> amountValues = interpretedData.getInvoice().getInvoiceAmounts().getAmount();

        amount = BigDecimal.ZERO;
        if (!amountValues.isEmpty()) {
            amount = interpretedData.getInvoice().getInvoiceAmounts().getAmount().get(0);
            if (orgnr != null && !orgnr.isEmpty()) {
                BigDecimal minAmount = OcrOptionsController.getMinAmount(orgnr);
                BigDecimal maxAmount = OcrOptionsController.getMaxAmount(orgnr);
                // A limit of zero or less counts as unset. With min 100 and max 0, the amounts
                // [-50, 250] skip -50 (absolute 50 < 100) and choose 250. If no amount passes, the
                // first amount set above is kept.
                if (maxAmount.compareTo(BigDecimal.ZERO) > 0 || minAmount.compareTo(BigDecimal.ZERO) > 0) {
                    // use the first amount whose absolute value lies within the configured limits
                    for (BigDecimal possibleValue : interpretedData.getInvoice().getInvoiceAmounts().getAmount()) {
                        BigDecimal absoluteValue = possibleValue.abs();
                        if ((minAmount.compareTo(BigDecimal.ZERO) > 0 && absoluteValue.compareTo(minAmount) < 0) ||
                                (maxAmount.compareTo(BigDecimal.ZERO) > 0 && absoluteValue.compareTo(maxAmount) > 0)) {
                            continue;
                        }
                        amount = possibleValue;
                        break;
                    }
                }
            }
        }
        invoiceObject.setFakturabelop(amount);

        // Rebuilds the approval lines from the invoice as filled so far. The lines are written
        // back to the head with updateHead and saved without moving the flow. When a valid project
        // is configured, it goes on the first line only, so the model must hold at least one line.
        if (transferLines) {
            UserApprovalModel prefilledUserApprovalModel = LineUtil.gePrefilledUserApprovalModel(invoiceObject, true, "Tolkede verdier");

            if (orgnr != null) {
                String prosjekt = OcrOptionsController.getProjectForOrganizationNumber(orgnr);
                if (prosjekt != null && !prosjekt.isEmpty()) {
                    if (isProjectValid(prosjekt)) {
                        prefilledUserApprovalModel.getLines().get(0).setProsjektid(prosjekt);
                    }
                }
            }
            LineUtil.updateHead(prefilledUserApprovalModel.getLines(), invoiceObject);
            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(prefilledUserApprovalModel);
        }

        // The override needs an orgnr, a matched supplier, the override option and a non-zero
        // payment terms id. Only then is datesHandled able to become true.
        if (orgnr != null && !orgnr.isEmpty() && invoiceObject.getLeverandorid() != 0) {
            if (OcrOptionsController.isOverrideInterpretedDates(orgnr)) {
                int leverandorbetbet = leverandorUtil.getLeverandorbetbet(invoiceObject.getLeverandorid());
                if (leverandorbetbet != 0) {
                    ArrayList<Date> dates = interpretedData.getInvoice().getInvoiceDates().getDate();
                    ArrayList<Date> dueDates = interpretedData.getInvoice().getInvoiceDueDates().getDueDate();
                    Date fakturaDato = null;
                    Date forfallsDato = null;
                    Date now = new Date();
                    // Accepts the first invoice date whose count from calculateDaysBetween(d, now)
                    // lies strictly between 0 and 30. The due date is then computed from that date
                    // with the supplier's terms.
                    for (Date d : dates) {
                        int daysBetween = DateUtil.calculateDaysBetween(d, now);
                        if (daysBetween > 0 && daysBetween < 30) {
                            fakturaDato = d;
                            forfallsDato = OrdreUtils.getForfallDato(fakturaDato, leverandorbetbet);
                            datesHandled = true;
                            break;
                        }
                    }

                    // Fallback on due dates whose count lies strictly between -30 and 3. If the
                    // terms row is missing, the derived invoice date is null and the loop tries
                    // the next due date.
                    if (!datesHandled) {
                        for (Date d : dueDates) {
                            int daysBetween = DateUtil.calculateDaysBetween(d, now);
                            if (daysBetween < 3 && daysBetween > -30) {
                                forfallsDato = d;
                                fakturaDato = findInvoiceDateFromDueDate(d, leverandorbetbet);
                                datesHandled = fakturaDato != null;
                                if (datesHandled) {
                                    break;
                                }
                            }
                        }
                    }

                    if (datesHandled) {
                        if (fakturaDato != null) {
                            invoiceObject.setFakturadato(fakturaDato);
                        }
                        if (forfallsDato != null) {
                            invoiceObject.setForfallsdato(forfallsDato);
                        }
                    }
                }
            }
        }

        if (!datesHandled) { //gjør på vanlig vis dersom vi ikke har funnet en god dato

            ArrayList<Date> dates = interpretedData.getInvoice().getInvoiceDates().getDate();
            ArrayList<Date> dueDates = interpretedData.getInvoice().getInvoiceDueDates().getDueDate();

            // For a non-InvoiceRow, an invoice date is derived from the due date only when OCR
            // found no invoice dates and the invoice holds none.
            if (!dueDates.isEmpty() && (!valueSet(invoiceObject.getForfallsdato()) || invoiceObject instanceof InvoiceRow)) {
                invoiceObject.setForfallsdato(dueDates.get(0));
                if ((dates.isEmpty() && !valueSet(invoiceObject.getFakturadato())) || invoiceObject instanceof InvoiceRow) {
                    if (invoiceObject.getLeverandorid() != 0) {
                        int leverandorbetbet = leverandorUtil.getLeverandorbetbet(invoiceObject.getLeverandorid());
                        if (leverandorbetbet != 0) {
                            // Adds a derived date to the interpreted list itself, so the block
                            // below picks it up as the invoice date. Nothing is added when the
                            // payment terms row is missing.
                            Date derivedInvoiceDate = findInvoiceDateFromDueDate(invoiceObject.getForfallsdato(), leverandorbetbet);
                            if (derivedInvoiceDate != null) {
                                dates.add(derivedInvoiceDate);
                            }
                        }
                    }
                }
            }
            // Date.getYear counts years from 1900 and getMonth is zero-based, so +1900 and +1 give
            // the calendar year and a period from 1 to 12.
            if (!dates.isEmpty()) {
                if (!valueSet(invoiceObject.getFakturadato()) || invoiceObject instanceof InvoiceRow) {
                    invoiceObject.setFakturadato(dates.get(0));
                    invoiceObject.setForingsaar(dates.get(0).getYear() + 1900);
                    invoiceObject.setForingsperiode(dates.get(0).getMonth() + 1);
                }
                // For an InvoiceRow with a supplier and terms, this recomputes the due date from
                // the invoice date. That replaces the due date OCR set just above.
                if ((dueDates.isEmpty() && !valueSet(invoiceObject.getForfallsdato())) || invoiceObject instanceof InvoiceRow) {
                    if (invoiceObject.getLeverandorid() != 0) {
                        int leverandorbetbet = leverandorUtil.getLeverandorbetbet(invoiceObject.getLeverandorid());
                        if (leverandorbetbet != 0) {
                            invoiceObject.setForfallsdato(OrdreUtils.getForfallDato(invoiceObject.getFakturadato(), leverandorbetbet));
                        }
                    }
                }
            }
        }

        // Defaults to the first id. When a length above 0 is configured, the first id of exactly
        // that length replaces it. Example: length 6 with ["12345", "654321"] gives "654321". In
        // strict mode with ["12345"], no id matches, so fakturanr is set to null.
        ArrayList<String> invoiceIDs = interpretedData.getInvoice().getInvoiceIds().getInvoiceID();
        if (!invoiceIDs.isEmpty() && (!valueSet(invoiceObject.getFakturanr()) || invoiceObject instanceof InvoiceRow)) {
            String invoiceidToUse = invoiceIDs.get(0);
            if (orgnr != null) {
                int idLength = OcrOptionsController.getInvoiceIdLength(orgnr);
                boolean isStrict = OcrOptionsController.isInvoiceIdLengthStrict(orgnr);
                if (idLength > 0) {
                    if (isStrict) {
                        invoiceidToUse = null;
                    }
                    for (String id : invoiceIDs) {
                        if (id.length() == idLength) {
                            invoiceidToUse = id;
                            break;
                        }
                    }
                }
            }
            invoiceObject.setFakturanr(invoiceidToUse);
        }

        // Unlike the invoice id, a KID length of -1 means nothing is set at all, and getKidLength
        // is called even when orgnr is null. Otherwise the first KID of exactly that length is
        // used. Failing that, the first KID is used unless the length is strict.
        ArrayList<String> kids = interpretedData.getInvoice().getInvoiceKIDs().getKID();
        if (!kids.isEmpty() && (!valueSet(invoiceObject.getKid()) || invoiceObject instanceof InvoiceRow)) {
            int wantedKidLength = OcrOptionsController.getKidLength(orgnr);
            if (wantedKidLength != -1) {
                boolean kidSet = false;
                for (String kid : kids) {
                    if (kid.length() == wantedKidLength) {
                        invoiceObject.setKid(kid);
                        kidSet = true;
                        break;
                    }
                }
                if (!kidSet && !OcrOptionsController.isKidLengthStrict(orgnr)) {
                    invoiceObject.setKid(kids.get(0));
                }
            }
        }
        // Saves first, then fires the event carrying the same invoice object.
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoiceObject);
        GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("interpreted", "wf_invoice_ocr", invoiceObject));
    }

    /**
     * Strings count as set only when non-null and non-empty; whitespace counts as set.
     */
    private static boolean valueSet(String value) {
        return value != null && !value.isEmpty();
    }

    /**
     * Uses compareTo, so 0.00 and 0 both count as unset regardless of scale.
     */
    private static boolean valueSet(BigDecimal value) {
        return value != null && value.compareTo(BigDecimal.ZERO) != 0;
    }

    /**
     * Picked by static type for anything else, such as the Date getters, where only null counts as
     * unset.
     */
    private static boolean valueSet(Object value) {
        return value != null;
    }

    /**
     * mvaprosent is a percentage, not a fraction. The quotient is rounded to 4 places before
     * scaling, so 100 at 15 gives 0.8696 × 100 = 86.96; 125 at 25 gives 100.00.
     */
    public static BigDecimal getAmountBeforeVAT(BigDecimal fakturabelop, BigDecimal mvaprosent) {
        return fakturabelop.divide(mvaprosent.add(new BigDecimal("100")), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Multiplies before dividing, so only the final result is rounded: 80 at 25 gives 80 × 125 /
     * 100 = 100.00.
     */
    public static BigDecimal getAmountAfterVAT(BigDecimal fakturabelop, BigDecimal mvaprosent) {
        return fakturabelop.multiply(mvaprosent.add(new BigDecimal("100"))).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * A blank id returns false without a query. Otherwise the result is true only when a prosjekt
     * row with that id and tilbud = 0 exists. Single quotes are doubled inside the literal, and
     * the connection is closed in every case.
     */
    private static boolean isProjectValid(String prosjekt) {
        if (prosjekt == null || prosjekt.trim().isEmpty()) {
            return false;
        }
        jData sql = new jData();
        try {
            sql.query("select 1 from prosjekt where prosjektid = '" + prosjekt.replace("'", "''") + "' and tilbud=0");
            return sql.gotoFirst();
        } finally {
            sql.close();
        }
    }

    //TODO: Try out to get correct vat-percentage.
    private static void getVatPercentageForAccount(kontoObject account) {

    }

    /**
     * Only the six VAT base amounts are cleared; every other field keeps its value until the steps
     * after it run.
     */
    private static void resetInvoice(wf_invoiceObject invoiceObject) {
        invoiceObject.setMva_1_grl(BigDecimal.ZERO);
        invoiceObject.setMva_2_grl(BigDecimal.ZERO);
        invoiceObject.setMva_3_grl(BigDecimal.ZERO);
        invoiceObject.setMva_4_grl(BigDecimal.ZERO);
        invoiceObject.setMva_5_grl(BigDecimal.ZERO);
        invoiceObject.setMva_6_grl(BigDecimal.ZERO);
    }

    /**
     * Returns null when no betalingsbet row matches. Otherwise it steps back friemander months and
     * then antalldager days, in the default time zone. Month subtraction clamps to the shorter
     * month's end. From day 31, one month back into a 30-day month lands on day 30, and 10 more
     * days back gives day 20.
     */
    public static Date findInvoiceDateFromDueDate(Date forfallsDato, int leverandorbetbet) {
        jData sql = new jData();
        try {
            sql.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid=" + leverandorbetbet);
            if (sql.gotoFirst()) {
                int friemander = sql.getPropertyint("friemander");
                int antalldager = sql.getPropertyint("antalldager");
                Calendar c = Calendar.getInstance();
                c.setTime(forfallsDato);
                c.add(Calendar.MONTH, -1 * friemander);
                c.add(Calendar.DAY_OF_MONTH, -1 * antalldager);
                return c.getTime();
            }
        } finally {
            sql.close();
        }
        return null;
    }
}
