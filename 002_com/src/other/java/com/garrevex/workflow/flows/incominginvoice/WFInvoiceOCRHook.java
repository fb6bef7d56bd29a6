/*
 * Copies values read by OCR into the workflow invoice of a document node and saves it. The entry
 * point looks up the invoice, can claim a document lock around the copy, and always releases a
 * claimed lock afterwards. The copy takes these fields in order: VAT bases, organisation number,
 * bank account, supplier, amount, an optional approval line, dates, invoice ID and KID.
 * Per-organisation rules from OcrOptionsController choose among several candidates, and supplier
 * payment terms fill in a missing date. The invoice is then saved, and a global event announces
 * it.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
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
 * Holds only static helpers and no state; each call works on the invoice object it is given.
 */
public class WFInvoiceOCRHook {

    /**
     * Same as the three-argument form with useLock set to true.
     */
    public static void transferDataFromOCRToInvoice(rep_nodeObject interpretedDocument, OCRDocument interpretedData) {
        transferDataFromOCRToInvoice(interpretedDocument, interpretedData, true);
    }

    /**
     * Moves the interpreted data to the invoice of the given node, optionally
     * holding a lock on the document while doing so.
     *
     * Existing values are only overwritten when the invoice is an InvoiceRow.
     * @param interpretedDocument
     * @param interpretedData
     * @param useLock
     */
    public static void transferDataFromOCRToInvoice(rep_nodeObject interpretedDocument, OCRDocument interpretedData, boolean useLock) {
        
        // With no invoice for the node, it returns before any lock is claimed and nothing is
        // changed.
        wf_invoiceObject invoiceObjectForNode = InvoiceFlowDbUtil.getInvoiceObjectForNode(interpretedDocument);
        if (invoiceObjectForNode == null) {
            return;
        }

        // Callbacks the locker can call while the lock is held; losing the lock unexpectedly only
        // prints a message and does not stop a copy already running.
        ResourceLockerUtil.DefaultLockMaintainer lockMaintainer=new ResourceLockerUtil.DefaultLockMaintainer() {
            @Override
            public void lockLostUnexpectedly() {
                System.err.println("mista lock!");
            }

            @Override
            public void lockLostGracefully() {
            }
            
        };
        
        // Taken before the try so the finally block can release the same document id that was
        // claimed.
        int documentIdToLock = invoiceObjectForNode.getWf_document_id();
        try {
            
            String lockId=null;
            // Without useLock the copy runs unlocked; with it, the copy runs only if claimDocument
            // returned a lock id.
            if(useLock) {
                wf_documentObject objectbyId = (wf_documentObject) (new DBService(wf_documentObject.class)).getObjectbyId(invoiceObjectForNode.getWf_document_id());
                lockId = InvoiceDocumentLockerUtil.claimDocument(objectbyId,invoiceObjectForNode,lockMaintainer);
                if(lockId==null) {
                    System.err.println("Interpreter not running, document is already locked");
                }
            }

            try {
                // When the claim fails (lockId is null), nothing is copied and the invoice stays
                // as it was.
                if(!useLock || lockId!=null) {
                    transferInterpretedDataToInvoice(interpretedData.getInterpretedValues(), invoiceObjectForNode);
                }
            } finally {
                // Only a lock this call claimed is released, and it is released even if the copy
                // throws; the maintainer is marked inactive first.
                if(lockId!=null) {
                    lockMaintainer.setDocumentActive(false);
                    InvoiceDocumentLockerUtil.releaseDocument(lockId, documentIdToLock);
                }
            }
            
        } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
            // The exception is logged at SEVERE and not rethrown, so callers cannot tell that the
            // copy may not have happened.
            Logger.getLogger(WFInvoiceOCRHook.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    /**
     * Same as the three-argument form with lines set to true, so the approval line is also
     * written.
     */
    public static void transferInterpretedDataToInvoice(InterpretedValues interpretedValues, wf_invoiceObject invoiceObjectForNode) {
        transferInterpretedDataToInvoice(interpretedValues, invoiceObjectForNode, true);
    }
    
    public static void transferInterpretedDataToInvoice(InterpretedValues interpretedValues, wf_invoiceObject invoiceObjectForNode,boolean lines) {

        // The six mva_N_grl bases are zeroed on every call, whatever kind of invoice this is and
        // whether or not it already had values.
        resetInvoice(invoiceObjectForNode);
        
        // Decided before the organisation number is replaced, from whether a bank account was
        // already on the invoice.
        boolean setBankAccount=!valueSet(invoiceObjectForNode.getBankkontonr()) || invoiceObjectForNode instanceof InvoiceRow;
        
        // The currency always follows the new organisation number, but the note is filled only
        // when it is blank.
        if(!valueSet(invoiceObjectForNode.getOrgnr()) || invoiceObjectForNode instanceof InvoiceRow) {
            invoiceObjectForNode.setOrgnr(interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber());
            String orgnr = invoiceObjectForNode.getOrgnr();
            String currencyForOrganizationNumber = OcrOptionsController.getCurrencyForOrganizationNumber(orgnr);
            invoiceObjectForNode.setValutaid(currencyForOrganizationNumber);
            if(invoiceObjectForNode.getNotat()==null || invoiceObjectForNode.getNotat().trim().isEmpty()) {
                invoiceObjectForNode.setNotat(OcrOptionsController.getNoteForOrganizationNumber(orgnr));
            }
        } 
        // Read back after the block, so later steps use either the kept or the new organisation
        // number.
        String orgnr = invoiceObjectForNode.getOrgnr();
        
        String bankAccount=null;
        
        ArrayList<String> invoiceAccNumber = interpretedValues.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber();
        // The first account number is preferred. If there is none, or the first one is empty, the
        // first IBAN is used instead.
        if (setBankAccount && !invoiceAccNumber.isEmpty()) {
            bankAccount=invoiceAccNumber.get(0);
            invoiceObjectForNode.setBankkontonr(bankAccount);
        } 
        if(bankAccount==null || bankAccount.isEmpty()) {
            ArrayList<String> invoiceIbanNumber = interpretedValues.getInvoice().getInvoiceIBAN().getInvoiceIBANNumber();
            if (setBankAccount && !invoiceIbanNumber.isEmpty()) {
                bankAccount=invoiceIbanNumber.get(0);
                invoiceObjectForNode.setBankkontonr(bankAccount);
            } 
        }
        
        if(orgnr!=null && !orgnr.isEmpty()) {

            
            // The supplier id is written whenever there is an organisation number, even when other
            // fields would be kept; a result of 0 means no supplier was found.
            int leverandorIdByOrgnrAndAccount=leverandorUtil.getLeverandorIdByOrgnrAndAccount(orgnr,bankAccount);
            invoiceObjectForNode.setLeverandorid(leverandorIdByOrgnrAndAccount);
            // If OCR gave no account at all but a supplier was found, the supplier's default bank
            // account is used, in the form SupplierFieldEditor chooses.
            if(setBankAccount && bankAccount==null && leverandorIdByOrgnrAndAccount!=0) {
                
                if(bankAccount==null && leverandorIdByOrgnrAndAccount!=0) {

                    bankkonto_leverandorObject bankAccountObj = leverandorUtil.getDefaultBankAccount(leverandorIdByOrgnrAndAccount);
                    if(bankAccountObj!=null) {
                        String bankAccountToUseWithDocument = SupplierFieldEditor.getBankAccountToUseWithDocument(bankAccountObj);
                        invoiceObjectForNode.setBankkontonr(bankAccountToUseWithDocument);
                    }                
                }
            }
                        
        }
        
        // Amount
        
        ArrayList<BigDecimal> amount = interpretedValues.getInvoice().getInvoiceAmounts().getAmount();
        // Stays zero when OCR found no amount, so the invoice amount is then set to zero.
        BigDecimal amountToUse=BigDecimal.ZERO;
        if (!amount.isEmpty()) {
            amountToUse=(BigDecimal)interpretedValues.getInvoice().getInvoiceAmounts().getAmount().get(0);
            
            if(orgnr!=null && !orgnr.isEmpty()) {
                BigDecimal minAmount = OcrOptionsController.getMinAmount(orgnr);
                BigDecimal maxAmount = OcrOptionsController.getMaxAmount(orgnr);
                
                // A bound of zero or less is turned off. With both off, the first amount is kept.
                if(maxAmount.compareTo(BigDecimal.ZERO)>0 || minAmount.compareTo(BigDecimal.ZERO)>0) {

                    for (BigDecimal v : interpretedValues.getInvoice().getInvoiceAmounts().getAmount()) {

                        BigDecimal a = v.abs();
                        // Picks the first amount whose absolute value lies inside the bounds. With
                        // min 100 and no max, the list 12.50, 1500.00 gives 1500.00. If no amount
                        // passes, the first one is still used.
                        if((minAmount.compareTo(BigDecimal.ZERO)>0 && a.compareTo(minAmount)<0) ||
                                (maxAmount.compareTo(BigDecimal.ZERO)>0 && a.compareTo(maxAmount)>0)) {
                        } else {
                            amountToUse=v;
                            break;

                        }

                    }

                    
                }
                
            }
            
        }
        invoiceObjectForNode.setFakturabelop(amountToUse);

        // Update one line
        if(lines) {
            
            
            // Builds an approval model from the current invoice, so the line gets the organisation
            // number, supplier and amount set above, but not the dates, ID or KID set below.
            UserApprovalModel inputUserApprovalModel = LineUtil.gePrefilledUserApprovalModel(invoiceObjectForNode, true, "Tolkede verdier");
            if(orgnr!=null) {
                String projectForOrganizationNumber = OcrOptionsController.getProjectForOrganizationNumber(orgnr);
                if(projectForOrganizationNumber!=null && !projectForOrganizationNumber.isEmpty()) {
                    // The configured project goes on the first line only if isProjectValid finds
                    // it.
                    if(isProjectValid(projectForOrganizationNumber)) {
                        ((wf_att_user_dataObject) inputUserApprovalModel.getLines().get(0)).setProsjektid(projectForOrganizationNumber);
                    }
                }
            } 

            LineUtil.updateHead(inputUserApprovalModel.getLines(), invoiceObjectForNode);
            // Saves the line and updates the head without moving the document on in the flow.
            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(inputUserApprovalModel);
        }                

        
        // Dates
        
        boolean datesHandeled=false;
        
        // The override needs an organisation number, a known supplier and the override option set
        // for that organisation; otherwise the plain copy below runs.
        if(orgnr!=null && !orgnr.isEmpty() && invoiceObjectForNode.getLeverandorid()!=0 && OcrOptionsController.isOverrideInterpretedDates(orgnr)) {

            // date override
            // get payment terms
            // take first date less than 30 days before now
            //    take first date less than 3 dats after now
            // calculate other date based on payment terms
            
            int paymentTermsId = leverandorUtil.getLeverandorbetbet(invoiceObjectForNode.getLeverandorid());
            
            // Without payment terms for the supplier, datesHandeled stays false and the plain copy
            // runs.
            if(paymentTermsId!=0) {
                ArrayList<Date> dates = interpretedValues.getInvoice().getInvoiceDates().getDate();
                ArrayList<Date> dueDates = interpretedValues.getInvoice().getInvoiceDueDates().getDueDate();
                Date invoiceDate=null, dueDate=null;

                Date now=new Date();
                for(Date d : dates) {
                    
                    int calculateDaysBetween = DateUtil.calculateDaysBetween(d, now);
                    // The first interpreted date whose day count from
                    // DateUtil.calculateDaysBetween(d, now) is between 1 and 29 becomes the
                    // invoice date. The due date is then worked out from it with the supplier's
                    // payment terms.
                    if(calculateDaysBetween>0 && calculateDaysBetween<30) {
                        invoiceDate=d;
                        dueDate=OrdreUtils.getForfallDato(invoiceDate, paymentTermsId);
                        datesHandeled=true;
                        break;
                    }
                }
                
                // dueDate?
                if(!datesHandeled) {
                    
                    for(Date d : dueDates) {
                    
                        int calculateDaysBetween = DateUtil.calculateDaysBetween(d, now);
                        // Used only if no invoice date fitted. A due date with a count between -29
                        // and 2 is used only when an invoice date can be worked back from it; if
                        // that returns null, the loop tries the next due date.
                        if(calculateDaysBetween<3 && calculateDaysBetween>-30) {
                            dueDate=d;
                            invoiceDate=findInvoiceDateFromDueDate(d, paymentTermsId);
                            datesHandeled=invoiceDate!=null;
                            if(datesHandeled) {
                                break;
                            }
                        }
                    }
                }

                if(datesHandeled) {
                    if(invoiceDate!=null) {
                        invoiceObjectForNode.setFakturadato(invoiceDate);
                    }
                    if(dueDate!=null) {
                        invoiceObjectForNode.setForfallsdato(dueDate);
                    }
                }
            }
        }
        
        // Plain copy: an existing value is kept unless the invoice is an InvoiceRow, and OCR
        // values are taken in list order.
        if(!datesHandeled) {
            
            ArrayList<Date> date = interpretedValues.getInvoice().getInvoiceDates().getDate();
            ArrayList<Date> dueDate = interpretedValues.getInvoice().getInvoiceDueDates().getDueDate();

            if (!dueDate.isEmpty() && (!valueSet(invoiceObjectForNode.getForfallsdato()) || invoiceObjectForNode instanceof InvoiceRow)) {
                invoiceObjectForNode.setForfallsdato(dueDate.get(0));
                // When no invoice date was read, or for an InvoiceRow, an invoice date worked back
                // from the due date is added to the end of the date list. So for an InvoiceRow
                // that already has read dates, the first read date still wins below.
                if ((date.isEmpty() && !valueSet(invoiceObjectForNode.getFakturadato())) || invoiceObjectForNode instanceof InvoiceRow) {
                    // Fakturadato er ikke satt, så prøv å finne den fra forfallsdato
                    if (invoiceObjectForNode.getLeverandorid() != 0) {
                        int paymentTermsId = leverandorUtil.getLeverandorbetbet(invoiceObjectForNode.getLeverandorid());
                        if (paymentTermsId != 0) {
                            Date derivedInvoiceDate = findInvoiceDateFromDueDate(invoiceObjectForNode.getForfallsdato(), paymentTermsId);
                            if (derivedInvoiceDate != null) {
                                date.add(derivedInvoiceDate);
                            }
                        }
                    }
                }
            }
            if (!date.isEmpty()) {

                if (!valueSet(invoiceObjectForNode.getFakturadato()) || invoiceObjectForNode instanceof InvoiceRow) {
                    invoiceObjectForNode.setFakturadato(date.get(0));
                    // getYear counts from 1900 and getMonth from zero, so a date in March gives
                    // period 3.
                    invoiceObjectForNode.setForingsaar(date.get(0).getYear() + 1900);
                    invoiceObjectForNode.setForingsperiode(date.get(0).getMonth() + 1);
                }

                // When no due date was read, or for an InvoiceRow, the due date is worked out from
                // the invoice date and the supplier's payment terms.
                if ((dueDate.isEmpty() && !valueSet(invoiceObjectForNode.getForfallsdato())) || invoiceObjectForNode instanceof InvoiceRow) {
                    if (invoiceObjectForNode.getLeverandorid() != 0) {
                        int paymentTermsId = leverandorUtil.getLeverandorbetbet(invoiceObjectForNode.getLeverandorid());
                        if (paymentTermsId != 0) {
                            invoiceObjectForNode.setForfallsdato(OrdreUtils.getForfallDato(invoiceObjectForNode.getFakturadato(), paymentTermsId));
                        }
                    }
                }
            }
        }

        // Id
        
        ArrayList<String> invoiceID = interpretedValues.getInvoice().getInvoiceIds().getInvoiceID();
        if (!invoiceID.isEmpty() && (!valueSet(invoiceObjectForNode.getFakturanr()) || invoiceObjectForNode instanceof InvoiceRow)) {
            String idToUse = invoiceID.get(0);
            // The label lets a matching length skip the rest of the block and go straight to the
            // save of the ID.
            outer : if(orgnr!=null) {
                int invoiceIdLength = OcrOptionsController.getInvoiceIdLength(orgnr);
                boolean invoiceIdLengthStrict = OcrOptionsController.isInvoiceIdLengthStrict(orgnr);
                // If a length is set, the first ID of that length is used. In strict mode with no
                // ID of that length the ID is set to null; otherwise the first ID is kept. For
                // example, length 6 with 12345 and 123456 gives 123456.
                if(invoiceIdLength>0) {
                    if(invoiceIdLengthStrict) {
                        idToUse=null;
                    }
                    for(String s : invoiceID) {
                        if(s.length()==invoiceIdLength) {
                            idToUse=s;
                            break outer;
                        }
                    }
                }
            }
            
            invoiceObjectForNode.setFakturanr(idToUse);
        }
        
        // KID
        
        ArrayList<String> kID = interpretedValues.getInvoice().getInvoiceKIDs().getKID();
        if (!kID.isEmpty() && (!valueSet(invoiceObjectForNode.getKid()) || invoiceObjectForNode instanceof InvoiceRow)) {
            
            int kidLength = OcrOptionsController.getKidLength(orgnr);
            // A length of -1 means no KID is set at all. Otherwise the first KID of the right
            // length is used, or, when the length is not strict, the first KID read.
            if(kidLength!=-1) {

                boolean kidSet=false;
                
                for (String s : kID) {

                    if(s.length() == kidLength) {
                        invoiceObjectForNode.setKid(s);
                        kidSet=true;
                        break;
                    }
                }
                if(!kidSet && !OcrOptionsController.isKidLengthStrict(orgnr)) {
                    invoiceObjectForNode.setKid(kID.get(0));
                }
                
            }
            
        }
        
        // Saved only after every field is set; the approval line was saved earlier in its own
        // call.
        InvoiceFlowDbUtil.saveInvoiceDataForDocument(invoiceObjectForNode);

        
        // Other listeners get the updated invoice through an "interpreted" event of type
        // "wf_invoice_ocr".
        GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("interpreted", "wf_invoice_ocr", invoiceObjectForNode));
    }

    /**
     * Java picks the most specific overload at compile time. An empty String counts as unset.
     */
    private static boolean valueSet(String value) {
        return value!=null && !value.isEmpty();
    }        
    /**
     * A zero BigDecimal counts as unset, so a zero amount can be overwritten.
     */
    private static boolean valueSet(BigDecimal value) {
        return value!=null && value.compareTo(BigDecimal.ZERO)!=0;
    }
    /**
     * Used for any other type; only null counts as unset.
     */
    private static boolean valueSet(Object value) {
        return value!=null;
    }

    private static void getVatPercentageForAccount(kontoObject account) {
    }

    /**
     * Divides the total by 100 plus the rate, rounds to 4 decimals, multiplies by 100 and rounds
     * to 2. So 1250 at 25 gives 1250/125 = 10.0000 and then 1000.00, and 1000 at 15 gives 8.6957
     * and then 869.57.
     */
    public static BigDecimal getAmountBeforeVAT(BigDecimal totalAmount, BigDecimal vatPercent) {

        return totalAmount.divide(vatPercent.add(new BigDecimal("100")), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Multiplies by 100 plus the rate and divides by 100 with rounding to 2 decimals, so 1000 at
     * 25 gives 125000/100 = 1250.00.
     */
    public static BigDecimal getAmountAfterVAT(BigDecimal totalAmount, BigDecimal vatPercent) {
        
        return totalAmount.multiply(vatPercent.add(new BigDecimal("100"))).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
    }

    private static boolean isProjectValid(String projectForOrganizationNumber) {
        if(projectForOrganizationNumber==null || projectForOrganizationNumber.trim().isEmpty()) {
            return false;
        }
        // A project is valid only if a prosjekt row with that id and tilbud=0 exists; the query
        // handle is closed in every case.
        jData sql=new jData();
        try {
            // quotes are doubled so the value stays inside the SQL string literal
            sql.query("select 1 from prosjekt where prosjektid = '" + projectForOrganizationNumber.replace("'", "''") + "' and tilbud=0");
            return sql.gotoFirst();
        } finally {
            sql.close();
        }
    }

    private static void resetInvoice(wf_invoiceObject invoiceObjectForNode) {
        invoiceObjectForNode.setMva_1_grl(BigDecimal.ZERO);
        invoiceObjectForNode.setMva_2_grl(BigDecimal.ZERO);
        invoiceObjectForNode.setMva_3_grl(BigDecimal.ZERO);
        invoiceObjectForNode.setMva_4_grl(BigDecimal.ZERO);
        invoiceObjectForNode.setMva_5_grl(BigDecimal.ZERO);
        invoiceObjectForNode.setMva_6_grl(BigDecimal.ZERO);
    }
    
    /**
     * Takes friemander whole months and then antalldager days off the due date. One month and 10
     * days from a due date on the 15th gives the 5th of the month before. Returns null when the
     * payment terms id has no row.
     */
    public static Date findInvoiceDateFromDueDate(Date d,int paymentTermsId) {
        
        jData jdata=new jData();
        try {
            jdata.query("SELECT antalldager, friemander FROM betalingsbet WHERE betalingsbetid=" + paymentTermsId);
            if (jdata.gotoFirst()) {

                int frieMander = jdata.getPropertyint("friemander");
                int antallDager = jdata.getPropertyint("antalldager");

                Calendar c=Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, frieMander*-1);
                c.add(Calendar.DAY_OF_MONTH, antallDager*-1);
                
                return c.getTime();
            } 
            
            return null;
            
        } finally {
            // Closes the query handle on both the found and the not-found path.
            jdata.close();
        }
        
    }
}
