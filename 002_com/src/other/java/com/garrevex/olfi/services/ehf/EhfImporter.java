/*
 * Recognises EHF invoice and credit-note XML and imports it into a workflow as a new document with
 * a filled incoming-invoice record. The workflow calls isHandleFormat to pick this handler, then
 * importFormat. That method parses the XML into an InvoiceDTO, inserts the document and adds the
 * embedded files plus an HTML rendering and the source XML. It then copies supplier, dates,
 * amounts, VAT bases and bank account into the invoice record and saves it. Next it prefills
 * approval lines, saves again with the computed rounding difference, and fires an "interpreted"
 * event.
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
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.filechooser.FileFilter;

public class EhfImporter implements ImportFormatHandler {

	/**
	 * Substrings searched for in the raw XML text; finding any of the first three makes the
	 * content count as EHF.
	 */
	private static final String EhfIdentifier = "urn:oasis:names:specification:ubl:schema:xsd:Invoice-2";
	private static final String EhfIdentifier2 = "urn:www.cenbii.eu:profile:bii04:ver1.0";
	private static final String EhfIdentifier3 = "xsd:CreditNote-2";
	private static final String EhfV2Identifier = "profile:bii05:ver2.0";
	private static final String creditNoteCheck = "CreditNote>";

	/**
	 * True only for an "xml" extension (any case) whose text, decoded with the platform default
	 * charset, contains "CreditNote>", e.g. a closing CreditNote tag.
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

	// Every document is read as EHF V2.
	public static boolean isEHFV2(byte[] bytes, String extension) {
		return true;
	}


	/**
	 * Accepts only "xml" extensions (any case) whose text contains any of the three identifiers.
	 * Each check decodes the bytes again with the platform default charset.
	 */
	public static boolean isValidFormat(byte[] bytes, String extension) {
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
	public boolean isHandleFormat(byte[] content, String extension, String mimeType) {
		return isValidFormat(content, extension);
	}

	/**
	 * Stores each embedded file with non-empty content as an attachment. Files without content are
	 * only logged, since they are taken to be external references. Afterwards it always tries to
	 * add an HTML rendering and the source XML.
	 */
	public static void addAttachmentsToDocument(InvoiceDTO ehfV2Invoice, wf_documentObject document, boolean creditNote,
			byte[] ehfSource) {
		if (ehfV2Invoice.getFiles() != null && !ehfV2Invoice.getFiles().isEmpty()) {
			for (FileDTO documentReferenceType : ehfV2Invoice.getFiles()) {
				if (documentReferenceType.getFileContent() != null
						&& documentReferenceType.getFileContent().length != 0) {

					// The attachment is flagged as the invoice image only when the document type
					// is exactly "Commercial invoice".
					boolean invoice = "Commercial invoice".equals(documentReferenceType.getDocType());

					String fileName = documentReferenceType.getFileName();
					// A MIME type is mapped to an extension and appended, e.g. "application/pdf"
					// would give "name.pdf". Without one the name is used as given.
					if (documentReferenceType.getMimeType() != null
							&& documentReferenceType.getMimeType().length() != 0) {
						String contentType = MimeTypes.getFileExt(documentReferenceType.getMimeType());
						fileName = documentReferenceType.getFileName() + "." + contentType;
					}

					// Adding the attachment and clearing its node's OCR schedule happen under the
					// scheduler lock, so the scheduler cannot act on the node in between.
					synchronized (OCRScheduler.lock) {
						AttachmentObject addAttachmentForDocument = WorkflowDatabaseUtil.addAttachmentForDocument(document, fileName,
								documentReferenceType.getFileContent(), invoice);

						OCRScheduler.removeScheduleOnNode(addAttachmentForDocument.getNode().getNode_id());
					}

				} else {
					System.out.println("Binary er tomt - må være ekstern referanse");
				}
			}
		}

		// A failure to render or attach here is printed and swallowed, so the import goes on
		// without these attachments.
		try {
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


	/**
	 * Returns the inserted document, or null if it fails before insertion; on failure after
	 * insertion, the partly filled document is still returned.
	 */
	@Override
	public wf_documentObject importFormat(byte[] content, String extension, String mimeType, Workflow workflow, wf_stepObject targetStep, String importCommand) {
		wf_documentObject document = null;
		try {

			boolean credit = false;
			InputStream input = new ByteArrayInputStream(content);

			InvoiceDTO convertToEHFInvoice = null;

			// isEHFV2 always returns true, so parsing uses the V2 readers and the credit-note
			// check picks between them.
			if (isEHFV2(content, extension)) {
				if (isEHFCreditNote(content, extension)) {
					convertToEHFInvoice = CreditNoteUtils.getEHFV2Invoice(input);
					credit = true;
				} else {
					convertToEHFInvoice = InvoiceUtils.getEHFV2Invoice(input);
				}
			} else {
				if (isEHFCreditNote(content, extension)) {
					convertToEHFInvoice = CreditNoteUtils.getEHFInvoice(input);
					credit = true;
				} else {
					convertToEHFInvoice = InvoiceUtils.getEHFInvoice(input);
				}
			}

			// Create the document...
			document = new wf_documentObject();
			document.setWf_step_id(targetStep.getWf_step_id());

			selgerObject user = Workbench.getUser();
			if (user != null) {
				document.setCreated_by(user.getSelgerid());
			}

			document.setSource("EHF " + importCommand);
			document.setCreated_date(new Date());
			// The document must be inserted first because the attachments and the invoice record
			// are linked to it.
			workflow.getController().insertDocument(document, targetStep);

			addAttachmentsToDocument(convertToEHFInvoice, document, credit, content);

			wf_invoiceObject invoice = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, workflow);
			BankAccountDTO bankAccountDTO = convertToEHFInvoice.getSupplierDTO().getBankAccountDTO();

			invoice.setFakturadato(convertToEHFInvoice.getIssueDate());
			invoice.setFakturanr(convertToEHFInvoice.getInvoiceNo());

			invoice.setForfallsdato(convertToEHFInvoice.getPaymentDueDate());

			invoice.setFormat_type("EHF");
			invoice.setKid(convertToEHFInvoice.getPaymentId());

			String organizationNo = convertToEHFInvoice.getSupplierDTO().getOrganizationNo();
			invoice.setOrgnr(organizationNo);
			invoice.setLeverandornavn(convertToEHFInvoice.getSupplierDTO().getName());
			
			// When enabled, notes are joined with a newline after each one and cut to 250
			// characters, e.g. 300 characters of notes keep only the first 250.
			if (ArchiveGeneralOptions.isReadNotesFromEHF() && convertToEHFInvoice.getNotes() != null && !convertToEHFInvoice.getNotes().isEmpty()) {
				StringBuilder notesBuilder = new StringBuilder();
				List<String> notes = convertToEHFInvoice.getNotes();
				for (String string : notes) {
					notesBuilder.append(string);
					notesBuilder.append("\n");
				}
				if (notesBuilder.length()>250) {
					String truncated = notesBuilder.substring(0, 250);
					notesBuilder = new StringBuilder();
					notesBuilder.append(truncated);
				}
				invoice.setNotat(notesBuilder.toString());
			}
			
			// Listeners are detached here, so the amount, account and supplier setters below fire
			// no change callbacks.
			for (PropertyChangeListener listener : invoice.getPropertyChangeListeners()) {
				invoice.removePropertyChangeListener(listener);
			}

			List<TaxSummaryDTO> taxSummaries = convertToEHFInvoice.getTaxSummaries();

			// Credit-note amounts are stored negated, e.g. a payable 500 becomes -500.
			BigDecimal multiplier = BigDecimal.ONE;
			if (credit) {
				multiplier = multiplier.negate();
			}

			// VAT bases go into buckets by rate: above 20 to mva_1, above 9 and below 20 to mva_2,
			// above 0 and below 10 to mva_3, and any other to mva_4. E.g. 25 goes to mva_1, 15 to
			// mva_2 and 0 to mva_4. A later summary in the same bucket overwrites an earlier one.
			for (TaxSummaryDTO taxSummaryDTO : taxSummaries) {
				if (taxSummaryDTO.getTaxPercent() > 20) {
					invoice.setMva_1_grl(new BigDecimal(
							Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
				} else if (taxSummaryDTO.getTaxPercent() < 20 && taxSummaryDTO.getTaxPercent() > 9) {
					invoice.setMva_2_grl(new BigDecimal(
							Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
				} else if (taxSummaryDTO.getTaxPercent() < 10 && taxSummaryDTO.getTaxPercent() > 0) {
					invoice.setMva_3_grl(new BigDecimal(
							Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
				} else {
					invoice.setMva_4_grl(new BigDecimal(
							Double.toString(taxSummaryDTO.getTotalExcTax().doubleValue())).multiply(multiplier));
				}
			}

			if (convertToEHFInvoice.getTaxAmount() == null) {
				invoice.setMva_sum(BigDecimal.ZERO);
			} else {
				// Going through Double.toString gives the short decimal text, e.g. 0.1 becomes 0.1
				// rather than the full binary expansion.
				invoice.setMva_sum(new BigDecimal(Double.toString(convertToEHFInvoice.getTaxAmount().doubleValue())).multiply(multiplier));
			}

			if (convertToEHFInvoice.getPayableAmount() != null) {
				// The payable amount is preferred, with the total amount as the fallback when it
				// is absent.
				invoice.setFakturabelop(new BigDecimal(Double.toString(convertToEHFInvoice.getPayableAmount().doubleValue())).multiply(multiplier));
			} else {
				invoice.setFakturabelop(new BigDecimal(Double.toString(convertToEHFInvoice.getTotalAmount().doubleValue())).multiply(multiplier));
			}

			// A negative invoice amount gives art 4; zero or positive gives art 3.
			if (invoice.getFakturabelop().compareTo(BigDecimal.ZERO) == -1) {
				invoice.setArt(4);
			} else {
				invoice.setArt(3);
			}

			String bankkonto = null;
			// The domestic account number is preferred. Otherwise the IBAN, with whitespace
			// removed and its first four characters dropped, is used, e.g. "NO12 3456 7890 123"
			// gives "34567890123". An IBAN of four characters or fewer leaves no account.
			if (bankAccountDTO != null) {
				if (bankAccountDTO.getBankAccountNumber() != null && bankAccountDTO.getBankAccountNumber().length() != 0) {
					bankkonto = bankAccountDTO.getBankAccountNumber();
				} else if (bankAccountDTO.getiBanNo() != null && bankAccountDTO.getiBanNo().length() > 0) {
					String iban = bankAccountDTO.getiBanNo();
					iban = iban.replaceAll("\\s", "");

					// Strip away the country code and check digits.
					if (iban.length() > 4) {
						bankkonto = iban.substring(4);
					}
				}
			}

			invoice.setWf_document_id(document.getWf_document_id());

			// A result of zero means no supplier matched, and the supplier id is then left unset.
			int leverandorIdByOrgnrAndAccount = leverandorUtil.getLeverandorIdByOrgnrAndAccount(organizationNo, bankkonto);
			if (leverandorIdByOrgnrAndAccount != 0) {
				invoice.setLeverandorid(leverandorIdByOrgnrAndAccount);
			}

			invoice.setBankkontonr(bankkonto);

			wf_invoiceListener.updateBankAccountId(invoice);
			InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, invoice);

			// Setter tekst.
			UserApprovalModel gePrefilledUserApprovalModel = LineUtil.gePrefilledUserApprovalModel(invoice, true, "Fra ehf");

			// Approval lines are prefilled from the saved invoice record, so the first save must
			// happen before this.
			List<wf_att_user_dataObject> lines = gePrefilledUserApprovalModel.getLines();
			BigDecimal amountWithVat = BigDecimal.ZERO;

			for (wf_att_user_dataObject line : lines) {
				// Each line is rounded to two decimals and has its account's VAT added. E.g.
				// 999.99 at 25 percent is 999.99 × 1.2500 = 1249.9875, which rounds to 1249.99. In
				// divide(..., 4, 4), the second 4 is ROUND_HALF_UP.
				BigDecimal amount = line.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal vatPercentageForAccount = LineUtil
						.getVatPercentageForAccount(EntityService.get(kontoObject.class, line.getKontoid()));
				amount = amount.multiply(vatPercentageForAccount.divide(new BigDecimal("100"), 4, 4).add(BigDecimal.ONE))
						.setScale(2, BigDecimal.ROUND_HALF_UP);
				amountWithVat = amountWithVat.add(amount);
			}

			// The difference is stored as rounding, e.g. an invoice amount of 1250.00 against
			// 1249.99 computed gives 0.01.
			BigDecimal calculatedRounding = invoice.getFakturabelop().subtract(amountWithVat);
			invoice.setOresavrunding(calculatedRounding);

			// The second save stores the rounding difference; the approval answer is then saved
			// without moving the document along the flow.
			InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, invoice);
			InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(gePrefilledUserApprovalModel);

			GlobalEventHandler.getInstance().fireGlobalEvent(
					GlobalEventFactory.createGlobalEvent("interpreted", "wf_invoice_ocr", invoice));

		} catch (Throwable ex) {
			// Any Throwable, errors included, is logged and printed rather than passed to the
			// workflow.
			Logger.getLogger(EhfImporter.class.getName()).log(Level.SEVERE, null, ex);
			ex.printStackTrace();
			if (document != null && document.getDbkey() != null) {
				return document;
			} else {
				return null;
			}
		}

		return document;
	}

	@Override
	public FileFilter getFileFilter() {
		return new XMLFileFilter();
	}
}
