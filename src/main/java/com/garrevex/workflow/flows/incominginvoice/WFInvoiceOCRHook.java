/*
 * Copies the values read from an interpreted invoice document onto a workflow invoice record.
 * There are two parallel paths: one takes OCRDocument interpreted values, which hold candidate
 * lists per field, and one takes an AI Invoice, which holds single values. Each entry point finds
 * the invoice record for a repository node, may claim the document lock, runs the transfer and
 * releases the lock in a finally block. The transfer zeroes the VAT bases and then fills org
 * number, bank account, supplier, amount, optional approval lines, dates, invoice number and KID,
 * mostly only when the stored field is empty or the record is an InvoiceRow. It then saves and
 * fires an "interpreted" global event, and per-organisation options from OcrOptionsController
 * steer which candidate is chosen.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.ItemsUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice_ai.Product;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.SupplierFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.OcrOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.PurchaseMatchingSystemUtil;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds only static methods and no fields, so calls share data only through the invoice object
 * passed in and the database.
 */
public class WFInvoiceOCRHook {

    public static void transferDataFromOCRToInvoice(rep_nodeObject interpretedDocumentNode, OCRDocument interpretedDocument){
        // Claims the document lock by default before transferring.
        transferDataFromOCRToInvoice(interpretedDocumentNode, interpretedDocument, true);
    }

    public static void transferDataFromOCRToInvoice(rep_nodeObject interpretedDocumentNode, OCRDocument interpretedDocument, boolean checkLocking){
        // When no invoice record exists for the node, nothing happens at all: no lock, no
        // transfer, no event.
        final wf_invoiceObject invoiceNode = InvoiceFlowDbUtil.getInvoiceObjectForNode(interpretedDocumentNode);
        if (invoiceNode != null) {
                                                            
            // The lost-lock callbacks only print or do nothing, so losing the lock does not stop a
            // transfer already under way.
            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                @Override
                public void lockLostUnexpectedly() {
                    System.err.println("mista lock!");
                }

                @Override
                public void lockLostGracefully() {
                }
            };
            // Captured before the try so that the release in the finally block uses the same
            // document id that was claimed.
            int documentId = invoiceNode.getWf_document_id();
            String lockId = null;
            try {
                if (checkLocking) {
                    wf_documentObject document = new DBService<>(wf_documentObject.class).getObjectbyId(invoiceNode.getWf_document_id());
                    // A null lock id means another holder has the document; the transfer is then
                    // skipped, not waited for. If claimDocument throws
                    // DocumentNoLongerAvailableException, the inner try is never entered and the
                    // exception is logged at SEVERE below.
                    lockId = InvoiceDocumentLockerUtil.claimDocument(document, invoiceNode, lockMaintainer);
                    
                    if (lockId == null) {
                        System.err.println("Interpreter not running, document is already locked");
                    }
                }
                try{
                    // With checkLocking false the transfer runs with no lock at all; with true it
                    // runs only after a successful claim.
                    if (!checkLocking || lockId != null){
                        transferInterpretedDataToInvoice(interpretedDocument.getInterpretedValues(),invoiceNode);
                    }
                } finally {
                    // Release happens only when a lock was actually obtained, and runs even if the
                    // transfer throws. The maintainer is told the document is inactive before the
                    // lock itself is released.
                    if (lockId != null) {
                        lockMaintainer.setDocumentActive(false);
                        InvoiceDocumentLockerUtil.releaseDocument(lockId, documentId);
                    }
                }                
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                Logger.getLogger(WFInvoiceOCRHook.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
        
    
    public static void transferInterpretedDataToInvoice(InterpretedValues interpretedValues, wf_invoiceObject invoiceNode) {            
        // Passes handleLines as true, so approval lines are prefilled from the interpreted values.
        transferInterpretedDataToInvoice(interpretedValues, invoiceNode, true);
    }
        
    public static void transferInterpretedDataToInvoice(InterpretedValues interpretedValues, wf_invoiceObject invoiceNode, boolean handleLines) {                        
        // The six VAT base amounts are zeroed on every transfer, regardless of the overwrite rules
        // that guard the other fields.
        resetInvoice(invoiceNode);        
 
        // Decided before any account is written below, so the later default-account fill still
        // sees whether the record had an account on entry. InvoiceRow records are always treated
        // as overwritable here and in every check below.
        boolean overwriteBankNumber = !valueSet(invoiceNode.getBankkontonr()) || (invoiceNode instanceof InvoiceRow);
        
        // Takes the first interpreted org number and, in the same step, replaces the currency with
        // the one configured for that number. The note is filled only when it is blank.
        if (!valueSet(invoiceNode.getOrgnr()) || (invoiceNode instanceof InvoiceRow)) {
            invoiceNode.setOrgnr(interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber());            
            String orgnr = invoiceNode.getOrgnr();
            
            String currency = OcrOptionsController.getCurrencyForOrganizationNumber(orgnr);
            invoiceNode.setValutaid(currency);
            if (invoiceNode.getNotat() == null || invoiceNode.getNotat().trim().isEmpty()) {
                invoiceNode.setNotat(OcrOptionsController.getNoteForOrganizationNumber(orgnr));
            }
        }

        // Read after the possible overwrite, so this is either the stored org number or the newly
        // interpreted one.
        String organizationNumber = invoiceNode.getOrgnr();
        String account = null;
        // The first domestic account candidate wins. The IBAN list is consulted only when no
        // account number was taken; for example, empty accounts and IBANs [X] give X.
        ArrayList<String> accountList = interpretedValues.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber();
        if (overwriteBankNumber && !accountList.isEmpty()) {
            account = accountList.get(0);                
            invoiceNode.setBankkontonr(account);
        }
        // When overwriteBankNumber is false, account stays null here, so the supplier lookup below
        // gets a null account even if the record already stores one.
        if (account == null || account.isEmpty()) {
            accountList = interpretedValues.getInvoice().getInvoiceIBAN().getInvoiceIBANNumber();
            if (overwriteBankNumber && !accountList.isEmpty()) {
                account = accountList.get(0);
                invoiceNode.setBankkontonr(account);
            }
        }
        if (organizationNumber != null && !organizationNumber.isEmpty()) {
            // A supplier id of 0 is treated in this method as no match, which later blocks the
            // payment-terms date logic.
            int supplier = leverandorUtil.getLeverandorIdByOrgnrAndAccount(organizationNumber,account);
            invoiceNode.setLeverandorid(supplier);
            // With no interpreted account, the supplier is matched on org number alone, and its
            // default bank account fills the field when it may be overwritten.
            if (overwriteBankNumber && account == null && supplier != 0) {
                if (account == null && supplier != 0) {
                    bankkonto_leverandorObject toUse = leverandorUtil.getDefaultBankAccount(supplier);
                    if (toUse != null) {
                        String bankAccountNumber = SupplierFieldEditor.getBankAccountToUseWithDocument(toUse);
                        invoiceNode.setBankkontonr(bankAccountNumber);
                    }
                }
            }

        }
        
        // Amount candidates are used in the order the interpreter listed them.
        java.util.ArrayList<java.math.BigDecimal> amountList = interpretedValues.getInvoice().getInvoiceAmounts().getAmount();
        
        // Stays zero when no amount was interpreted, and zero counts as unset for valueSet.
        BigDecimal amountToUse = BigDecimal.ZERO;
        if (!amountList.isEmpty()) {
            amountToUse = interpretedValues.getInvoice().getInvoiceAmounts().getAmount().get(0);
            if (organizationNumber != null && !organizationNumber.isEmpty()) {
                BigDecimal min = OcrOptionsController.getMinAmount(organizationNumber);
                BigDecimal max = OcrOptionsController.getMaxAmount(organizationNumber);
                // A bound applies only when it is greater than zero. The first candidate whose
                // absolute value lies within the active bounds wins; otherwise the first candidate
                // stays. Example: [12.50, 1500, -300] with min 100 and max 1000 skips 12.50 and
                // 1500, then keeps -300 with its sign.
                if (max.compareTo(BigDecimal.ZERO) > 0 ||min.compareTo(BigDecimal.ZERO) > 0) {
                    for (BigDecimal b : interpretedValues.getInvoice().getInvoiceAmounts().getAmount()) {
                        BigDecimal tmpAmount = b.abs(); 
                        if (min.compareTo(BigDecimal.ZERO) > 0 && tmpAmount.compareTo(min) < 0) {                        
                            continue;
                        }
                        if (max.compareTo(BigDecimal.ZERO) > 0 && tmpAmount.compareTo(max) > 0) {                        
                            continue;
                        }
                        amountToUse = b;
                        break;
                    }
                }
            }
        }
        
        // Written unconditionally, so an amount already on a non-InvoiceRow record is replaced
        // too.
        invoiceNode.setFakturabelop(amountToUse);
        
                   
        // Builds a prefilled approval model from the invoice, puts the configured project on its
        // first line and saves it without moving the flow. get(0) expects the prefilled model to
        // hold at least one line.
        if (handleLines) {
            //Oppretter detlajer basert på tolket verdi
            UserApprovalModel m =LineUtil.gePrefilledUserApprovalModel(invoiceNode, true, "Tolkede verdier");
            
            if (organizationNumber != null) {
                String prosjekt = OcrOptionsController.getProjectForOrganizationNumber(organizationNumber);
                // The configured project is used only when it exists as a non-offer row in the
                // prosjekt table.
                if (prosjekt != null && !prosjekt.isEmpty() && isProjectValid(prosjekt)) {
                    m.getLines().get(0).setProsjektid(prosjekt);
                }
            }            
            // Runs after the project is placed on the first line and before the model is saved.
            LineUtil.updateHead(m.getLines(), invoiceNode);
            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(m);
        }
        
        // True once the supplier-terms override has set the dates; the plain fallback further down
        // is then skipped.
        boolean datesHandeled = false;
        
        if (organizationNumber != null && !organizationNumber.isEmpty() && invoiceNode.getLeverandorid() != 0) {
            
            //Its possible to override interpreted dates if companyOption override on supplier
            if (OcrOptionsController.isOverrideInterpretedDates(organizationNumber)) {
                
                // This value is a payment terms id: it is looked up as betalingsbetid in
                // findInvoiceDateFromDueDate. Zero means the supplier has no terms, and the
                // override is then skipped.
                int paymentTerms = leverandorUtil.getLeverandorbetbet(invoiceNode.getLeverandorid());
                if (paymentTerms != 0) {
                    ArrayList<Date> invoiceDates = interpretedValues.getInvoice().getInvoiceDates().getDate();
                    ArrayList<Date> invoiceDueDates = interpretedValues.getInvoice().getInvoiceDueDates().getDueDate();
                    Date invoiceDate = null;
                    Date dueDate = null;
                    Date today = new Date();
                    
                    // The first invoice date candidate whose calculateDaysBetween value against
                    // now is strictly between 0 and 30 wins, and its due date is recomputed from
                    // the terms.
                    for (Date d: invoiceDates) {
                        
                        int daysBetweenDateAndToday = DateUtil.calculateDaysBetween(d, today);
                        if (daysBetweenDateAndToday > 0 && daysBetweenDateAndToday < 30) {
                            invoiceDate = d;
                            dueDate = OrdreUtils.getForfallDato(invoiceDate, paymentTerms);                            
                            datesHandeled = true;
                            break;
                        }
                    }
                    
                    if (!datesHandeled) {
                        // Otherwise, the first due date candidate whose value lies strictly
                        // between -30 and 3 gives the invoice date by stepping the terms back. A
                        // candidate whose terms row is missing yields null and the loop moves on.
                        for (Date d: invoiceDueDates) {
                            int daysBetweenDueDateAndToday = DateUtil.calculateDaysBetween(d, today);
                            if (daysBetweenDueDateAndToday < 3 && daysBetweenDueDateAndToday > -30) {
                                dueDate = d;
                                invoiceDate = findInvoiceDateFromDueDate(d, paymentTerms);
                                
                                datesHandeled = invoiceDate != null;
                                if (datesHandeled) {
                                    break;
                                }
                            }
                        }
                        
                    }
                    
                    // Override dates are written regardless of the overwrite rule, and the posting
                    // year and period are left as they are here.
                    if (datesHandeled) {
                        if (invoiceDate != null) invoiceNode.setFakturadato(invoiceDate);
                        if (dueDate != null) invoiceNode.setForfallsdato(dueDate);
                    }
                    
                }
            }            
        }
        
        // The plain fallback takes the first interpreted dates and derives a missing one from the
        // supplier terms.
        if (!datesHandeled) {
            ArrayList<Date> dateList = interpretedValues.getInvoice().getInvoiceDates().getDate();
            ArrayList<Date> dueDateList = interpretedValues.getInvoice().getInvoiceDueDates().getDueDate();

            // The first due date is used when the stored due date is unset or the record is an
            // InvoiceRow.
            if (!dueDateList.isEmpty() && (!valueSet(invoiceNode.getForfallsdato()) || (invoiceNode instanceof InvoiceRow))) {            
                invoiceNode.setForfallsdato(dueDateList.get(0));
                //If invoice date is not interpreted, try to find it based on supplier payment terms (might be incorrect)
                if ((dateList.isEmpty() && !valueSet(invoiceNode.getFakturadato())) || (invoiceNode instanceof InvoiceRow)) {
                    if (invoiceNode.getLeverandorid() != 0) {
                        int paymentterms = leverandorUtil.getLeverandorbetbet(invoiceNode.getLeverandorid());
                        if (paymentterms != 0) {
                            Date invoiceDate = findInvoiceDateFromDueDate(invoiceNode.getForfallsdato(), paymentterms);
                            if (invoiceDate != null) {
                                // Appends to the interpreted list itself. When that list was
                                // empty, the block below picks the derived date up as
                                // dateList.get(0). For an InvoiceRow with interpreted dates, the
                                // derived date lands at the end and the first interpreted date
                                // still wins.
                                dateList.add(invoiceDate);
                            }
                        }
                    }       
                }
            }
            
            if (!dateList.isEmpty()) {
        
                if (!valueSet(invoiceNode.getFakturadato()) || (invoiceNode instanceof InvoiceRow)) {            
                    invoiceNode.setFakturadato(dateList.get(0));
                    // Date.getYear counts from 1900 and getMonth starts at 0, so month index 2
                    // becomes posting period 3.
                    invoiceNode.setForingsaar(dateList.get(0).getYear() + 1900);
                    invoiceNode.setForingsperiode(dateList.get(0).getMonth() + 1);
                } 
                //If due date is not interpreted, try to find it based on supplier payment terms (might be incorrect)
                if ((dueDateList.isEmpty() &&  !valueSet(invoiceNode.getForfallsdato())) || (invoiceNode instanceof InvoiceRow)) {
                     if (invoiceNode.getLeverandorid() != 0) {
                            int paymentterms = leverandorUtil.getLeverandorbetbet(invoiceNode.getLeverandorid());
                            if (paymentterms != 0) {                    
                                // For an InvoiceRow this recomputes the due date from the invoice
                                // date and terms, even when a due date was just taken from the
                                // interpreted list above.
                                invoiceNode.setForfallsdato(OrdreUtils.getForfallDato(invoiceNode.getFakturadato(), paymentterms));
                            }                       
                     }       
                }

            } 
        }
        
        // The first candidate is the default and may be replaced by the configured-length rule
        // below.
        ArrayList<String> invoiceIdList = interpretedValues.getInvoice().getInvoiceIds().getInvoiceID();
        if (!invoiceIdList.isEmpty() && (!valueSet(invoiceNode.getFakturanr()) || (invoiceNode instanceof InvoiceRow))) {     
            String candidateId = invoiceIdList.get(0);

            if (organizationNumber != null) {
                int invoiceIdLength = OcrOptionsController.getInvoiceIdLength(organizationNumber);
                boolean invoiceIdLengthStrict = OcrOptionsController.isInvoiceIdLengthStrict(organizationNumber);
                
                // With a length option above zero, the first id of exactly that length wins. If
                // none matches, a strict option leaves null and a loose one keeps the first
                // candidate. Example: ids ["A12", "100234"] with length 6 give "100234"; with
                // length 5 and strict they give null.
                if (invoiceIdLength > 0) {
                    if (invoiceIdLengthStrict) {
                        candidateId = null;
                    }

                    for (String id: invoiceIdList) {
                        if(id.length() == invoiceIdLength) {
                            candidateId = id;
                            break;
                        }
                    }
                }
            }

            // May write null when the strict length rule found no match, clearing the invoice
            // number.
            invoiceNode.setFakturanr(candidateId);
        }
        
        
        ArrayList<String> kidList = interpretedValues.getInvoice().getInvoiceKIDs().getKID();
        if (!kidList.isEmpty() && (!valueSet(invoiceNode.getKid()) || (invoiceNode instanceof InvoiceRow))) {  
            
            int kidLength = OcrOptionsController.getKidLength(organizationNumber);
            
            // A configured length of -1 leaves the KID untouched. Otherwise the first KID of that
            // exact length wins, or the first candidate when the length rule is not strict.
            // Example: ["12", "12345"] with length 5 gives "12345"; with length 7 and not strict
            // it gives "12".
            if (kidLength != -1) {
                boolean hasKidWithDesiredLength = false;
                for (String kid: kidList) {
                    if (kid.length() == kidLength) {
                        invoiceNode.setKid(kid);
                        hasKidWithDesiredLength = true;
                        break;
                    }
                }
                //If we dont have a kid with correct length ckeck if we can accept any kid 
                if (!hasKidWithDesiredLength && !OcrOptionsController.isKidLengthStrict(organizationNumber)) {
                    invoiceNode.setKid(kidList.get(0));
                }
            }
        }
       
        // All fields are persisted in one call, and the interpreted event is fired only after this
        // save returns.
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoiceNode);        
        
        GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("interpreted","wf_invoice_ocr",invoiceNode));
    }
    
    /**
     * Mirrors the OCR entry point for AI-read invoices, with the same locking and release rules,
     * and always prefills approval lines.
     */
    public static void transferDataFromOCRToInvoiceAi(rep_nodeObject interpretedDocumentNode, Invoice interpretedDocument, final boolean checkLocking){
        final wf_invoiceObject invoiceNode = InvoiceFlowDbUtil.getInvoiceObjectForNode(interpretedDocumentNode);
        if (invoiceNode != null) {
                                                            
            ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                @Override
                public void lockLostUnexpectedly() {
                    System.err.println("mista lock!");
                }

                @Override
                public void lockLostGracefully() {
                }
            };
            int documentId = invoiceNode.getWf_document_id();
            String lockId = null;
            try {
                if (checkLocking) {
                    wf_documentObject document = new DBService<>(wf_documentObject.class).getObjectbyId(invoiceNode.getWf_document_id());
                    lockId = InvoiceDocumentLockerUtil.claimDocument(document, invoiceNode, lockMaintainer);
                    
                    if (lockId == null) {
                        System.err.println("Interpreter not running, document is already locked");
                    }
                }
                try{
                    if (!checkLocking || lockId != null){
                        transferInterpretedDataToInvoiceAi(interpretedDocument,invoiceNode,true);
                    }
                } finally {
                    if (lockId != null) {
                        lockMaintainer.setDocumentActive(false);
                        InvoiceDocumentLockerUtil.releaseDocument(lockId, documentId);
                    }
                }                
            } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                Logger.getLogger(WFInvoiceOCRHook.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
        
    public static void transferInterpretedDataToInvoiceAi(Invoice interpretedInvoice, wf_invoiceObject invoiceNode, boolean handleLines) {                        
        // Every exception inside is caught and only printed, so the caller never sees a failure. A
        // failure before the save leaves the changed fields unsaved.
        try {
        // Each access is null-guarded because this log line runs before the null check below.
        Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("Starting AI OCR invoice transfer. invoiceNumber=" + (interpretedInvoice != null && interpretedInvoice.getInvoiceDetails() != null ? interpretedInvoice.getInvoiceDetails().getInvoiceNumber() : null) + ", invoiceDateRaw=" + (interpretedInvoice != null && interpretedInvoice.getInvoiceDetails() != null ? interpretedInvoice.getInvoiceDetails().getInvoiceDate() : null) + ", invoiceDateParsed=" + (interpretedInvoice != null && interpretedInvoice.getInvoiceDetails() != null ? interpretedInvoice.getInvoiceDetails().getInvoiceDateAsLocalDate() : null) + ", dueDateRaw=" + (interpretedInvoice != null && interpretedInvoice.getInvoiceDetails() != null ? interpretedInvoice.getInvoiceDetails().getDueDate() : null) + ", dueDateParsed=" + (interpretedInvoice != null && interpretedInvoice.getInvoiceDetails() != null ? interpretedInvoice.getInvoiceDetails().getDueDateAsLocalDate() : null));

            // Aborting before resetInvoice leaves the record completely untouched when the AI
            // result has no details.
            if (interpretedInvoice == null || interpretedInvoice.getInvoiceDetails() == null) {
                Logger.getLogger(WFInvoiceOCRHook.class.getName()).warning("AI OCR invoice or invoiceDetails is null, aborting transfer");
                return;
            }

            resetInvoice(invoiceNode);        

            boolean overwriteBankNumber = !valueSet(invoiceNode.getBankkontonr()) || (invoiceNode instanceof InvoiceRow);

            if (!valueSet(invoiceNode.getOrgnr()) || (invoiceNode instanceof InvoiceRow)) {
                
                // Without a seller, the org number, currency and note stay as stored.
                if (interpretedInvoice.getSeller() != null) {
                    invoiceNode.setOrgnr(interpretedInvoice.getSeller().getOrganizationNumber());
                    String orgnr = invoiceNode.getOrgnr();

                    String currency = OcrOptionsController.getCurrencyForOrganizationNumber(orgnr);
                    invoiceNode.setValutaid(currency);
                    if (invoiceNode.getNotat() == null || invoiceNode.getNotat().trim().isEmpty()) {
                        invoiceNode.setNotat(OcrOptionsController.getNoteForOrganizationNumber(orgnr));
                    }
                }
            }
                
            if (interpretedInvoice.getSeller() == null) {
                Logger.getLogger(WFInvoiceOCRHook.class.getName()).warning("AI OCR seller is null");
            }

            String organizationNumber = invoiceNode.getOrgnr();
            String account = null;
            
            // The plain bank account is tried first; the IBAN is used only when no plain account
            // was taken, and both need overwriteBankNumber.
            if (interpretedInvoice.getPayment() != null) {            
                if (overwriteBankNumber && interpretedInvoice.getPayment().getBankAccount() != null && !interpretedInvoice.getPayment().getBankAccount().isEmpty()) {
                    account = interpretedInvoice.getPayment().getBankAccount();                
                    invoiceNode.setBankkontonr(account);
                }
                if (account == null || account.isEmpty()) {                
                    if (overwriteBankNumber && interpretedInvoice.getPayment().getIban() != null && !interpretedInvoice.getPayment().getIban().isEmpty()) {
                        account = interpretedInvoice.getPayment().getIban();
                        invoiceNode.setBankkontonr(account);
                    }
                }
            }else {
                Logger.getLogger(WFInvoiceOCRHook.class.getName()).warning("AI OCR payment is null for invoiceNumber=" + interpretedInvoice.getInvoiceDetails().getInvoiceNumber());
            }
            
            // Supplier matching and the default-account fill follow the same rules as the OCR
            // path.
            if (organizationNumber != null && !organizationNumber.isEmpty()) {
                int supplier = leverandorUtil.getLeverandorIdByOrgnrAndAccount(organizationNumber,account);
                invoiceNode.setLeverandorid(supplier);
                if (overwriteBankNumber && account == null && supplier != 0) {
                    if (account == null && supplier != 0) {
                        bankkonto_leverandorObject toUse = leverandorUtil.getDefaultBankAccount(supplier);
                        if (toUse != null) {
                            String bankAccountNumber = SupplierFieldEditor.getBankAccountToUseWithDocument(toUse);
                            invoiceNode.setBankkontonr(bankAccountNumber);
                        }
                    }
                }

            }
            
            // The amount is the subtotal plus tax; for example, 800 and 200 give 1000. A missing
            // subtotal gives zero even when a tax amount exists, and a missing tax uses the
            // subtotal alone.
            BigDecimal amountToUse = BigDecimal.ZERO;
            //We use subtotal + tax with AI settings.
            if (interpretedInvoice.getInvoiceDetails().getSubtotal() != null) {
                amountToUse = interpretedInvoice.getInvoiceDetails().getSubtotal();
                if (interpretedInvoice.getInvoiceDetails().getTaxAmount() != null) {
                    amountToUse = amountToUse.add(interpretedInvoice.getInvoiceDetails().getTaxAmount());
                }                
            } 

            invoiceNode.setFakturabelop(amountToUse);


            // Same line prefill as the OCR path, including the precondition that the model has a
            // first line.
            if (handleLines) {
                //Oppretter detlajer basert på tolket verdi
                UserApprovalModel m =LineUtil.gePrefilledUserApprovalModel(invoiceNode, true, "Tolkede verdier");

                if (organizationNumber != null) {
                    String prosjekt = OcrOptionsController.getProjectForOrganizationNumber(organizationNumber);
                    if (prosjekt != null && !prosjekt.isEmpty() && isProjectValid(prosjekt)) {
                        m.getLines().get(0).setProsjektid(prosjekt);
                    }
                }            
                LineUtil.updateHead(m.getLines(), invoiceNode);
                InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(m);
            }

            boolean datesHandeled = false;
            // Local dates are converted to Date at midnight in the Europe/Oslo zone, so the stored
            // instant is the start of that calendar day there.
            ZoneId oslo = ZoneId.of("Europe/Oslo");
            Date invoiceDateFromAi = null;
            if (interpretedInvoice.getInvoiceDetails().getInvoiceDateAsLocalDate() != null) {
                invoiceDateFromAi = Date.from(interpretedInvoice.getInvoiceDetails().getInvoiceDateAsLocalDate().atStartOfDay(oslo).toInstant());
            }

            Date dueDateFromAi = null;
            if (interpretedInvoice.getInvoiceDetails().getDueDateAsLocalDate() != null) {
                dueDateFromAi = Date.from(interpretedInvoice.getInvoiceDetails().getDueDateAsLocalDate().atStartOfDay(oslo).toInstant());
            }
            
            // Same override windows as the OCR path, but tested against the single AI invoice date
            // and due date instead of candidate lists.
            if (organizationNumber != null && !organizationNumber.isEmpty() && invoiceNode.getLeverandorid() != 0) {
                //Its possible to override interpreted dates if companyOption override on supplier
                if (OcrOptionsController.isOverrideInterpretedDates(organizationNumber)) {
                    int paymentTerms = leverandorUtil.getLeverandorbetbet(invoiceNode.getLeverandorid());
                    if (paymentTerms != 0) {
                        Date invoiceDate = invoiceDateFromAi;
                        Date dueDate = dueDateFromAi;
                        Date today = new Date();

                        int daysBetweenDateAndToday = 0;
                        if (invoiceDate != null) {
                            daysBetweenDateAndToday = DateUtil.calculateDaysBetween(invoiceDate, today);
                            if (daysBetweenDateAndToday > 0 && daysBetweenDateAndToday < 30) {                                
                                dueDate = OrdreUtils.getForfallDato(invoiceDate, paymentTerms);                            
                                datesHandeled = true;
                                Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("AI OCR override date handling used invoiceDate and recalculated dueDate. invoiceDate=" + invoiceDate + ", dueDate=" + dueDate);
                            }
                        }      

                        // The due date window is tried only when the invoice date did not qualify.
                        // A missing terms row makes findInvoiceDateFromDueDate return null,
                        // leaving the dates unhandled.
                        if (!datesHandeled && dueDate != null) {
                            int daysBetweenDueDateAndToday = DateUtil.calculateDaysBetween(dueDate, today);
                            if (daysBetweenDueDateAndToday < 3 && daysBetweenDueDateAndToday > -30) {                                
                                invoiceDate = findInvoiceDateFromDueDate(dueDate, paymentTerms);

                                datesHandeled = invoiceDate != null;
                                if (datesHandeled) {
                                    Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("AI OCR override date handling used dueDate and recalculated invoiceDate. invoiceDate=" + invoiceDate + ", dueDate=" + dueDate);
                                }

                            }
                        }


                        // The due date here is either the recomputed one or the AI value, and is
                        // written regardless of the overwrite rule.
                        if (datesHandeled) {
                            if (invoiceDate != null) invoiceNode.setFakturadato(invoiceDate);
                            if (dueDate != null) invoiceNode.setForfallsdato(dueDate);
                        }

                    }
                }            
            }

            // Each AI date is written on its own when the stored one is unset or the record is an
            // InvoiceRow.
            if (!datesHandeled) {
                
                if (dueDateFromAi != null && (!valueSet(invoiceNode.getForfallsdato()) || (invoiceNode instanceof InvoiceRow))) {            
                    invoiceNode.setForfallsdato(dueDateFromAi);
                    Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("AI OCR fallback set dueDate directly from AI value=" + dueDateFromAi);
                }
                
                if (invoiceDateFromAi != null && (!valueSet(invoiceNode.getFakturadato()) || (invoiceNode instanceof InvoiceRow))) {            
                    invoiceNode.setFakturadato(invoiceDateFromAi);
                    invoiceNode.setForingsaar(invoiceDateFromAi.getYear() + 1900);
                    invoiceNode.setForingsperiode(invoiceDateFromAi.getMonth() + 1);
                    Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("AI OCR fallback set invoiceDate directly from AI value=" + invoiceDateFromAi);
                } 

                // Derives a due date from the stored invoice date only when the due date is still
                // null after the fallback; the invoice date is never derived backwards on this
                // path.
                if (invoiceNode.getForfallsdato() == null && invoiceNode.getFakturadato() != null)  {                    
                    if (invoiceNode.getLeverandorid() != 0) {
                        int paymentterms = leverandorUtil.getLeverandorbetbet(invoiceNode.getLeverandorid());
                        if (paymentterms != 0) {                                                
                            invoiceNode.setForfallsdato(OrdreUtils.getForfallDato(invoiceNode.getFakturadato(), paymentterms));
                            Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("AI OCR fallback calculated dueDate from invoiceDate. dueDate=" + invoiceNode.getForfallsdato());
                        }                       
                     }       

                }
               
            }

            // A missing or empty invoice number leaves the stored one as it is.
            if (interpretedInvoice.getInvoiceDetails().getInvoiceNumber() != null && !interpretedInvoice.getInvoiceDetails().getInvoiceNumber().isEmpty() && (!valueSet(invoiceNode.getFakturanr()) || (invoiceNode instanceof InvoiceRow))) {     
                // With a single candidate, only the strict rule changes it: a length mismatch
                // clears it to null, while a loose rule keeps it whatever its length.
                String candidateId = interpretedInvoice.getInvoiceDetails().getInvoiceNumber();

                if (organizationNumber != null) {
                    int invoiceIdLength = OcrOptionsController.getInvoiceIdLength(organizationNumber);
                    boolean invoiceIdLengthStrict = OcrOptionsController.isInvoiceIdLengthStrict(organizationNumber);

                    if (invoiceIdLength > 0) {
                        if (invoiceIdLengthStrict && candidateId.length() != invoiceIdLength) {
                            candidateId = null;
                        }
                    }
                }

                invoiceNode.setFakturanr(candidateId);
            }
              

            // The KID rule follows the OCR path with one candidate. Length -1 skips it, an exact
            // length match is taken, and a loose rule takes any length. Example: length 5 and
            // strict with a 7-digit KID leaves the stored KID unchanged.
            if (interpretedInvoice.getPayment() != null && (interpretedInvoice.getPayment().getKid() != null) && !interpretedInvoice.getPayment().getKid().isEmpty()) {
                String kid = interpretedInvoice.getPayment().getKid();
                
                if (!valueSet(invoiceNode.getKid()) || (invoiceNode instanceof InvoiceRow)) {  

                    int kidLength = OcrOptionsController.getKidLength(organizationNumber);

                    if (kidLength != -1) {
                        boolean hasKidWithDesiredLength = false;
                        if (kid.length() == kidLength) {
                            invoiceNode.setKid(kid);
                            hasKidWithDesiredLength = true;                        
                        }
                        //If we dont have a kid with correct length ckeck if we can accept any kid 
                        if (!hasKidWithDesiredLength && !OcrOptionsController.isKidLengthStrict(organizationNumber)) {
                            invoiceNode.setKid(kid);
                        }
                    }
                }
            }

            // Purchase order numbers go onto the document record, separately from the invoice save
            // that follows.
            savePoNumbersFromAi(interpretedInvoice, invoiceNode);

            Logger.getLogger(WFInvoiceOCRHook.class.getName()).info("Completed AI OCR invoice transfer. fakturadato=" + invoiceNode.getFakturadato() + ", forfallsdato=" + invoiceNode.getForfallsdato());

            // The invoice is saved before the line items are built and stored.
            InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoiceNode);        

            if (interpretedInvoice.getInvoiceLines() != null && !interpretedInvoice.getInvoiceLines().isEmpty()) {
                System.err.println("invoiceObjectForNode " + invoiceNode.getWf_document_id() + "-" + invoiceNode.getWf_invoice_id());
                // Lines are built only when the AI result has lines; the saved list is then
                // matched to purchase order numbers by position.
                List<wf_invoice_lineObject> items = ItemsUtil.getOcrItems(interpretedInvoice, invoiceNode);
                
                if(!items.isEmpty()){
                    EntityService.save(items);
                    setAiInvoiceLinePurchaseOrderNumbers(interpretedInvoice, items);
                }
            }
            
            // Fired only after the invoice and any lines have been saved.
            GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("interpreted","wf_invoice_ocr",invoiceNode));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers PO numbers from the header and from each line's PO and order numbers, removes
     * duplicates in first-seen order and joins them with ", ". Example: header "PO1; PO2", a line
     * PO "PO2" and order "PO3" give "PO1, PO2, PO3". A document that already has a non-blank PO
     * number is left alone, and save failures are logged at WARNING and swallowed.
     */
    private static void savePoNumbersFromAi(Invoice ai, wf_invoiceObject invoiceNode) {
        Set<String> poNumbers = new LinkedHashSet<>();
        addPoNumbers(poNumbers, ai.getInvoiceDetails().getPoNumber());
        if (ai.getInvoiceLines() != null) {
            for (Product p : ai.getInvoiceLines()) {
                addPoNumbers(poNumbers, p.getPoNumber());
                addPoNumbers(poNumbers, p.getOrderNumber());
            }
        }
        if (poNumbers.isEmpty()) {
            return;
        }

        StringBuilder value = new StringBuilder();
        for (String poNumber : poNumbers) {
            if (value.length() > 0) {
                value.append(", ");
            }
            value.append(poNumber);
        }

        try {
            wf_documentObject document = new DBService<>(wf_documentObject.class).getObjectbyId(invoiceNode.getWf_document_id());
            if (document == null) {
                return;
            }
            if (document.getPonumber() != null && !document.getPonumber().trim().isEmpty()) {
                return;
            }
            document.setPonumber(value.toString());
            EntityService.save(document);
        } catch (Exception ex) {
            Logger.getLogger(WFInvoiceOCRHook.class.getName()).log(Level.WARNING, "Kunne ikke lagre PONUMBER fra AI-tolk", ex);
        }
    }

    /**
     * Pairs AI lines with saved lines by index, up to the shorter list. A non-blank order number
     * carries forward to later lines that have none, and lines before the first order number get
     * nothing. Example: orders [null, "A", "", "B"] give none, A, A, B.
     */
    private static void setAiInvoiceLinePurchaseOrderNumbers(Invoice ai, List<wf_invoice_lineObject> savedInvoiceLines) {
        String current = null;
        int max = Math.min(ai.getInvoiceLines().size(), savedInvoiceLines.size());
        for (int i = 0; i < max; i++) {
            Product product = ai.getInvoiceLines().get(i);
            if (product.getOrderNumber() != null && !product.getOrderNumber().trim().isEmpty()) {
                current = product.getOrderNumber().trim();
            }
            if (current != null) {
                setAiInvoiceLinePurchaseOrderNumber(savedInvoiceLines.get(i), current);
            }
        }
    }

    private static void setAiInvoiceLinePurchaseOrderNumber(wf_invoice_lineObject invoiceLine, String purchaseOrderNumber) {
        PurchaseMatchingSystemUtil.setInvoiceLinePurchaseOrderNumber(invoiceLine, purchaseOrderNumber);
    }

    /**
     * Collects and joins the same way as savePoNumbersFromAi, returning an empty string when
     * nothing is found.
     */
    private static String getAiPurchaseOrderNumbers(Invoice ai) {
        Set<String> poNumbers = new LinkedHashSet<>();
        addPoNumbers(poNumbers, ai.getInvoiceDetails().getPoNumber());
        if (ai.getInvoiceLines() != null) {
            for (Product p : ai.getInvoiceLines()) {
                addPoNumbers(poNumbers, p.getPoNumber());
                addPoNumbers(poNumbers, p.getOrderNumber());
            }
        }
        StringBuilder value = new StringBuilder();
        for (String poNumber : poNumbers) {
            if (value.length() > 0) {
                value.append(", ");
            }
            value.append(poNumber);
        }
        return value.toString();
    }

    private static void addPoNumbers(Set<String> values, String value) {
        if (value == null) {
            return;
        }
        // Splits on any run of commas, semicolons, carriage returns or newlines, trims each part
        // and drops empty ones. The set silently ignores repeats.
        for (String part : value.split("[,;\\r\\n]+")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                values.add(trimmed);
            }
        }
    }
    
    /**
     * Java picks the overload by static type. Strings count as set when non-empty, BigDecimal when
     * non-zero, and anything else, such as Date, when non-null.
     */
    private static boolean valueSet(String value) {
        return value != null && !value.isEmpty();
    }
    private static boolean valueSet(BigDecimal value) {
        return value != null && (value.compareTo(BigDecimal.ZERO) != 0);
    }
    
    private static boolean valueSet(Object value) {
        return value != null;
    }
    
    public static BigDecimal getAmountBeforeVAT(BigDecimal totalAmount, BigDecimal vatPercent) {           
        // Net amount is total divided by (100 + VAT), with the quotient rounded to 4 decimals
        // before multiplying by 100. Example: 1250 at 25 gives 10.0000 × 100 = 1000.00; 100 at 15
        // gives 0.8696 × 100 = 86.96.
        return totalAmount.divide(vatPercent.add(new BigDecimal("100")), 4, RoundingMode.HALF_UP)
            .multiply(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP);
    }
    
    public static BigDecimal getAmountAfterVAT(BigDecimal totalAmount, BigDecimal vatPercent) {        
        // Gross amount is total × (100 + VAT) / 100, rounded half-up to 2 decimals. Example: 1000
        // at 25 gives 1250.00.
        return totalAmount.multiply(vatPercent.add(new BigDecimal("100")))
                .divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP);
    }
    
    
    private static boolean isProjectValid(String prosjekt) {
        // A project is valid only when a prosjekt row with that id has tilbud = 0. Single quotes
        // are doubled before the id is placed in the query, and the connection is closed in
        // finally whatever the result.
        if (prosjekt == null || prosjekt.trim().isEmpty()) {
            return false;
        }
        
        jData pConn = new jData();
        try {
            pConn.query("select 1 from prosjekt where prosjektid = '" + prosjekt.replace("'", "''") + "' and tilbud=0");
        
            return pConn.gotoFirst();
        } finally {
            pConn.close();            
        }
        
    }
        
    private static void resetInvoice(wf_invoiceObject invoiceNode) {            
        // Only the six VAT base amounts are cleared; other invoice fields keep their values until
        // the transfer overwrites them.
        invoiceNode.setMva_1_grl(BigDecimal.ZERO);
        invoiceNode.setMva_2_grl(BigDecimal.ZERO);
        invoiceNode.setMva_3_grl(BigDecimal.ZERO);
        invoiceNode.setMva_4_grl(BigDecimal.ZERO);
        invoiceNode.setMva_5_grl(BigDecimal.ZERO);
        invoiceNode.setMva_6_grl(BigDecimal.ZERO);            
    }
    
    public static Date findInvoiceDateFromDueDate(Date d, int paymenttermsid) {
        jData pConn = new jData();
        try {
            // Returns null when no terms row has this id. Otherwise it steps the due date back by
            // the row's months first and then its days, using Calendar in the default zone.
            // Example: terms of 1 month plus 10 days take a due date on the 25th back to the 15th
            // of the month before.
            pConn.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid="+paymenttermsid);
            if (!pConn.gotoFirst()) {
                return null;
            }
            int friemander = pConn.getPropertyint("friemander");
            int antalldager = pConn.getPropertyint("antalldager");
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(d);
            c.add(java.util.Calendar.MONTH,friemander*-1);
            c.add(java.util.Calendar.DATE,antalldager*-1);
            return c.getTime();
        } finally {
            pConn.close();
        }
    }
    
    private static void getVatPercentageForAccount(kontoObject konto) {
    }
    
}
