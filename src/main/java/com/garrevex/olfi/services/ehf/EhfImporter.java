/*
 * Imports an incoming EHF XML file as a workflow document with invoice data, for a flow that uses
 * it as an ImportFormatHandler. isHandleFormat recognises the file by its extension and marker
 * strings. importFormat then parses the file into an InvoiceDTO, stores a document in the target
 * step and attaches the embedded files, an HTML view and the source XML. It fills and saves the
 * invoice header, optionally saves item lines, prefills approval lines, stores the rounding
 * difference and fires an event. Credit notes are found by a marker string and stored with negated
 * amounts.
 */
package com.garrevex.olfi.services.ehf;

import com.garrevex.cms.options.ArchiveGeneralOptions;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEventFactory;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.util.MimeTypes;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_invoice_lineObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;
import com.garrevex.olfi.services.ocr.engine.OCRScheduler;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flows.incominginvoice.ImportFormatHandler;
import com.garrevex.workflow.flows.incominginvoice.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.XMLFileFilter;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;

import meltara.no.dto.BankAccountDTO;
import meltara.no.dto.FileDTO;
import meltara.no.dto.InvoiceDTO;
import meltara.no.dto.TaxSummaryDTO;
import meltara.no.util.CreditNoteUtils;
import meltara.no.util.InvoiceUtils;

import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;

public class EhfImporter implements ImportFormatHandler {

    /**
     * Substrings searched for in the raw XML text: any one of the first three marks a file as EHF,
     * and creditNoteCheck marks a credit note.
     */
    private static final String EhfIdentifier = "urn:oasis:names:specification:ubl:schema:xsd:Invoice-2";
    private static final String EhfIdentifier2 = "urn:www.cenbii.eu:profile:bii04:ver1.0";
    private static final String EhfIdentifier3 = "xsd:CreditNote-2";
    private static final String EhfV2Identifier = "billing:3.0";
    private static final String creditNoteCheck = "CreditNoteLine>";

    /**
     * True only for the xml extension, compared ignoring case, when the text contains
     * "CreditNoteLine>", which matches both opening and closing tags. The bytes are decoded with
     * the platform default charset.
     */
    public static boolean isEHFCreditNote(byte[] bytes, String extension) {
        if (extension != null && extension.equalsIgnoreCase("xml")) {
            String s = new String(bytes);
            if (s.indexOf(creditNoteCheck) != -1) {
                return true;
            }

        }

        return false;
    }

    // Alle EHF-filer leses som versjon 2
    public static boolean isEHFV2(byte[] bytes, String extension) {
        return true;
    }

    /**
     * A null or non-xml extension gives false even for EHF content. Otherwise the file is accepted
     * as soon as any one of the three marker strings is found.
     */
    public static boolean isValidFormat(byte[] bytes,
            String extension) {
        if (extension != null && extension.equalsIgnoreCase("xml")) {
            String s = new String(bytes);
            if (s.indexOf(EhfIdentifier) != -1) {
                return true;
            }
        }

        if (extension != null && extension.equalsIgnoreCase("xml")) {
            String s = new String(bytes);
            if (s.indexOf(EhfIdentifier2) != -1) {
                return true;
            }
        }

        if (extension != null && extension.equalsIgnoreCase("xml")) {
            String s = new String(bytes);
            if (s.indexOf(EhfIdentifier3) != -1) {
                return true;
            }

        }

        return false;
    }

    @Override
    public boolean isHandleFormat(byte[] content, String extension, String mimetype) {
        return isValidFormat(content, extension);
    }

    /**
     * Legger vedleggene fra EHF-filen, HTML-visningen og kilde-XML til dokumentet.
     *
     * @param ehfV2Invoice
     * @param document
     */
    public static void addAttachmentsToDocument(InvoiceDTO ehfV2Invoice, wf_documentObject document, boolean creditNote, byte[] ehfSource) {
        // Embedded files with missing or empty content are skipped with a message. When a mime
        // type is given, the extension that MimeTypes maps it to is appended after a dot, e.g. a
        // name "doc" with a mapped "pdf" gives "doc.pdf". Only the doc type "Commercial invoice"
        // marks an attachment as the invoice file.
        if (ehfV2Invoice.getFiles() != null && !ehfV2Invoice.getFiles().isEmpty()) {
            for (FileDTO documentReferenceType : ehfV2Invoice.getFiles()) {
                if (documentReferenceType.getFileContent() != null && documentReferenceType.getFileContent().length != 0) {
                    boolean invoice = "Commercial invoice".equals(documentReferenceType.getDocType());

                    String fileName = documentReferenceType.getFileName();

                    if (documentReferenceType.getMimeType() != null && documentReferenceType.getMimeType().length() != 0) {
                        String contentType = MimeTypes.getFileExt(documentReferenceType.getMimeType());
                        fileName = documentReferenceType.getFileName() + "." + contentType;
                    }

                    // Storing the attachment and removing the OCR schedule for its node both
                    // happen while holding OCRScheduler.lock. A failure for one file is printed,
                    // and the loop goes on.
                    synchronized (OCRScheduler.lock) {
                        try {
                            AttachmentObject addAttachmentForDocument = WorkflowDatabaseUtil.addAttachmentForDocument(document, fileName, documentReferenceType.getFileContent(), invoice);
                            OCRScheduler.removeScheduleOnNode(addAttachmentForDocument.getNode().getNode_id());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                } else {
                    System.out.println("Binary er tomt - må være ekstern referanse");
                }
            }
        }

        try {
            // The HTML view and the source XML get file names matching the kind of document. Any
            // failure here is printed and does not stop the import.
            if (creditNote) {
                byte[] generateHTMLFromEHF = EhfUtils.generateHTMLFromEHFCreditNote(ehfSource);
                WorkflowDatabaseUtil.addAttachmentForDocument(document, "credit_note.html", generateHTMLFromEHF, false);
                WorkflowDatabaseUtil.addAttachmentForDocument(document, "credit_note.xml", ehfSource, false);
            } else {
                byte[] generateHTMLFromEHF = EhfUtils.generateHTMLFromEHFInvoice(ehfSource);
                WorkflowDatabaseUtil.addAttachmentForDocument(document, "invoice.html", generateHTMLFromEHF, false);
                WorkflowDatabaseUtil.addAttachmentForDocument(document, "invoice.xml", ehfSource, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public wf_documentObject importFormat(byte[] content, String extension, String mimetype, Workflow workflow, wf_stepObject targetStep, String importCommand) {
        wf_documentObject document = null;
        try {

            // Set when the credit-note parser is used. Further down it negates every amount and
            // skips the price restore.
            boolean credit = false;

            InputStream is = new ByteArrayInputStream(content);

            InvoiceDTO convertToEHFInvoice = null;

            if (isEHFV2(content, extension)) {
                if (isEHFCreditNote(content, extension)) {
                    convertToEHFInvoice = CreditNoteUtils.getEHFV2Invoice(is);
                    credit = true;

                } else {
                    convertToEHFInvoice = InvoiceUtils.getEHFV2Invoice(is);
                }
            } else {
                if (isEHFCreditNote(content, extension)) {
                    convertToEHFInvoice = CreditNoteUtils.getEHFInvoice(is);
                    credit = true;
                } else {
                    convertToEHFInvoice = InvoiceUtils.getEHFInvoice(is);
                }
            }

            // Oppretter dokumentet
            document = new wf_documentObject();

            // The document is inserted into the step first, and the attachments and invoice data
            // are then tied to it.
            document.setWf_step_id(targetStep.getWf_step_id());

            selgerObject user = Workbench.getUser();
            if (user != null) {
                document.setCreated_by(user.getSelgerid());
            }
            document.setSource("EHF " + importCommand);
            document.setCreated_date(new Date());

            workflow.getController().insertDocument(document, targetStep);
            addAttachmentsToDocument(convertToEHFInvoice, document, credit, content);

            wf_invoiceObject invoice = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, workflow);
            BankAccountDTO bankAccountDTO = convertToEHFInvoice.getSupplierDTO().getBankAccountDTO();

            // Invoice dato
            invoice.setFakturadato(convertToEHFInvoice.getIssueDate());
            invoice.setFakturanr(convertToEHFInvoice.getInvoiceNo());
            invoice.setForfallsdato(convertToEHFInvoice.getPaymentDueDate());

            invoice.setFormat_type("EHF");

            invoice.setKid(convertToEHFInvoice.getPaymentId());
            String organizationNo = convertToEHFInvoice.getSupplierDTO().getOrganizationNo();
            invoice.setOrgnr(organizationNo);
            invoice.setLeverandornavn(convertToEHFInvoice.getSupplierDTO().getName());

            // With the option on, the notes are joined with a newline after each and cut to 250
            // characters. E.g. notes of 200 and 80 characters give 282 characters, trimmed to 250.
            if (ArchiveGeneralOptions.isReadNotesFromEHF()) {
                if (convertToEHFInvoice.getNotes() != null && !convertToEHFInvoice.getNotes().isEmpty()) {
                    StringBuilder s = new StringBuilder();
                    List<String> notes = convertToEHFInvoice.getNotes();

                    for (String string : notes) {
                        s.append(string);
                        s.append("\n");
                    }

                    if (s.length() > 250) {
                        String y = s.substring(0, 250);
                        s = new StringBuilder();
                        s.append(y);
                    }
                    invoice.setNotat(s.toString());
                }
            }

            // All property change listeners are removed before the amounts are set, so the setters
            // below no longer notify them.
            for (PropertyChangeListener l : invoice.getPropertyChangeListeners()) {
                invoice.removePropertyChangeListener(l);
            }

            List<TaxSummaryDTO> taxSummaries = convertToEHFInvoice.getTaxSummaries();

            // Kreditnotaer lagres med negativt fortegn
            BigDecimal multiplier = BigDecimal.ONE;
            if (credit == true) {
                multiplier = multiplier.negate();
            }

            for (TaxSummaryDTO taxSummaryDTO : taxSummaries) {

                // Each summary fills one VAT base by its percent: above 20 goes to base 1, above 9
                // and below 20 to base 2, above 0 and below 10 to base 3, and anything else, e.g.
                // 0, to base 4. A later summary in the same range overwrites an earlier one.
                // Amounts pass through double before becoming BigDecimal and are multiplied by the
                // sign factor.
                if (taxSummaryDTO.getTaxPercent() > 20) {
                    //MVA 1, klasse
                    invoice.setMva_1_grl(new BigDecimal(Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
                } else if ((taxSummaryDTO.getTaxPercent() < 20) && (taxSummaryDTO.getTaxPercent() > 9)) {
                    invoice.setMva_2_grl(new BigDecimal(Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
                    //MVA 2, klasse
                } else if ((taxSummaryDTO.getTaxPercent() < 10) && (taxSummaryDTO.getTaxPercent() > 0)) {
                    //MVA 3, klasse
                    invoice.setMva_3_grl(new BigDecimal(Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
                } else {
                    //MVA 4, klasse
                    invoice.setMva_4_grl(new BigDecimal(Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
                }

            }

            // mva beløp
            if (convertToEHFInvoice.getTaxAmount() == null) {
                // A missing tax amount is stored as zero. For a credit note, a present amount is
                // negated, e.g. 250.00 becomes -250.00.
                invoice.setMva_sum(BigDecimal.ZERO);
            } else {
                invoice.setMva_sum(new BigDecimal(Double.toString(convertToEHFInvoice.getTaxAmount().doubleValue())).multiply(multiplier));
            }

            // Totalsum
            if (convertToEHFInvoice.getPayableAmount() != null) {
                // The payable amount is used when present; otherwise the total amount is used.
                invoice.setFakturabelop(new BigDecimal(Double.toString(convertToEHFInvoice.getPayableAmount().doubleValue())).multiply(multiplier));
            } else {
                invoice.setFakturabelop(new BigDecimal(Double.toString(convertToEHFInvoice.getTotalAmount().doubleValue())).multiply(multiplier));
            }

            // Art 4 for negativt beløp, ellers 3
            if (invoice.getFakturabelop().compareTo(BigDecimal.ZERO) == -1) {
                // A credit note with a positive amount ends up with art 4, because its sign was
                // flipped above. An amount of zero gives 3.
                invoice.setArt(4);
            } else {
                invoice.setArt(3);
            }

            //Bankkonto
            String bankkonto = null;
            // A domestic account number wins. Otherwise the IBAN loses its whitespace and its
            // first four characters (country code and check digits), e.g. "NO12 3456 7890 123"
            // gives "34567890123". An IBAN of four characters or fewer, or no account data, leaves
            // bankkonto null.
            if (bankAccountDTO != null) {
                if (bankAccountDTO.getBankAccountNumber() != null && bankAccountDTO.getBankAccountNumber().length() != 0) {
                    bankkonto = bankAccountDTO.getBankAccountNumber();
                } else {
                    if (bankAccountDTO.getiBanNo() != null && bankAccountDTO.getiBanNo().length() > 0) {
                        // Kontonummer er IBAN uten de fire første tegnene
                        String iban = bankAccountDTO.getiBanNo();
                        iban = iban.replaceAll("\\s", "");
                        if (iban.length() > 4) {
                            bankkonto = iban.substring(4);
                        }
                    }
                }
            }
            invoice.setWf_document_id(document.getWf_document_id());
            // The supplier is looked up by organisation number and account. A result of 0 leaves
            // the invoice's supplier as it was.
            int leverandorIdByOrgnrAndAccount = leverandorUtil.getLeverandorIdByOrgnrAndAccount(organizationNo, bankkonto);
            if (leverandorIdByOrgnrAndAccount != 0) {
                invoice.setLeverandorid(leverandorIdByOrgnrAndAccount);
            }
            invoice.setBankkontonr(bankkonto);
            wf_invoiceListener.updateBankAccountId(invoice);
            InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, invoice);

            // Settar PO-nummer frå EHF (vi overskriver ikkje eksisterande verdi)
            setPoNumberFromInterpretation(document, convertToEHFInvoice.getPurchaseOrderNo());

            List<wf_invoice_lineObject> ehfInvoiceLines = null;
            // Item lines are built only when the option is on. For invoices only, prices are
            // restored from the raw XML before the lines are built. An empty line list is not
            // saved.
            if (MyInvoiceWorkflowOptionsPage.useAIWithItems()) {
                
                // Prisene gjenopprettes bare for fakturaer, ikke kreditnotaer
                if(credit==false){
                    EhfInvoicePriceFix.restorePrices(content, convertToEHFInvoice);
                }
                
                ehfInvoiceLines = EhfInvoiceLineUtil.getInvoiceLines(convertToEHFInvoice, invoice, credit);
                if (ehfInvoiceLines.isEmpty() == false) {
                    EntityService.save(ehfInvoiceLines);
                }
                
            }

            //Legg på suggested values korekt
            UserApprovalModel gePrefilledUserApprovalModel = LineUtil.gePrefilledUserApprovalModel(invoice, true, "Fra ehf");
            List<wf_att_user_dataObject> lines = gePrefilledUserApprovalModel.getLines();
            BigDecimal amountWithVat = BigDecimal.ZERO;
            // Each approval line is rounded to two decimals and grossed up by its account's VAT
            // percent, which is divided by 100 to four decimals. E.g. 100.00 on a 25 percent
            // account gives 100.00 × 1.2500 = 125.00, and the amounts are summed.
            for (wf_att_user_dataObject l : lines) {
                BigDecimal amount = l.getBelop().setScale(2, RoundingMode.HALF_UP);
                BigDecimal vatPercentageForAccount = LineUtil.getVatPercentageForAccount(EntityService.get(kontoObject.class, l.getKontoid()));

                amount = amount.multiply(vatPercentageForAccount.divide(new BigDecimal("100"), 4, RoundingMode.HALF_UP).add(BigDecimal.ONE)).setScale(2, RoundingMode.HALF_UP);
                amountWithVat = amountWithVat.add(amount);
            }

            // Vi må finne avrunding mellom fakturabeløpet og beregnet beløp amountWithVat
            BigDecimal calculatedRounding = invoice.getFakturabelop().subtract(amountWithVat);
            // The rounding is the invoice amount minus the grossed-up sum, e.g. 125.03 − 125.00 =
            // 0.03. It can be negative.
            invoice.setOresavrunding(calculatedRounding);

            // The invoice is saved a second time to store the rounding. The approval answer is
            // then saved without moving the document on in the flow.
            InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, invoice);
            InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(gePrefilledUserApprovalModel);

            // The event carries the invoice, named "interpreted" with type "wf_invoice_ocr", and
            // is fired only after all data is saved.
            GlobalEventHandler.getInstance().fireGlobalEvent(GlobalEventFactory.createGlobalEvent("interpreted", "wf_invoice_ocr", invoice));

            return document;

        } catch (Throwable ex) {
            Logger.getLogger(EhfImporter.class.getName()).log(Level.SEVERE, null, ex);
            ex.printStackTrace();
            // Any throwable ends the import. A document that already has a database key is still
            // returned, possibly only partly filled; otherwise the method returns null.
            if (document != null && document.getDbkey() != null) {
                return document;
            }
            return null;
        }
    }

    /**
     * Stores the trimmed PO number and saves the document only when the document has no PO number,
     * with blank counting as none. A null document, or a null or blank number, changes nothing.
     */
    private static void setPoNumberFromInterpretation(wf_documentObject document, String purchaseOrderNumber) {
        if (document == null || purchaseOrderNumber == null || purchaseOrderNumber.trim().isEmpty()) {
            return;
        }
        // Ikkje overstyr eksisterande PO-nummer
        if (document.getPonumber() == null || document.getPonumber().trim().isEmpty()) {
            document.setPonumber(purchaseOrderNumber.trim());
            EntityService.save(document);
        }
    }

    @Override
    public FileFilter getFileFilter() {
        return new XMLFileFilter();
    }

}
