/*
 * Action that collects an invoice document's stored attachments and two generated text reports
 * into a new email composer and then opens it. It works either on a document pair given to the
 * constructor or, in grid mode, on the grid's focused row, read each time the progress task runs.
 * The base class supplies the progress dialog; the task checks isStop between stages, so a cancel
 * skips the remaining stages and the composer is never shown. Failures on single attachments or
 * encodings are logged and the task continues.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class EmailDocumentAndAttachmentsAction extends AbstractSimpleProgressAction {

	private final Component parent;
	private final Workflow workflow;
	/**
	 * Not final because grid mode overwrites this and parentDocument on every run.
	 */
	private wf_invoiceObject invoiceDocument;
	private wf_documentObject parentDocument;
	private boolean gridMode = false;
	private InvoiceStandardAbstractGrid grid;


	public EmailDocumentAndAttachmentsAction(Component parent, Workflow workflow, wf_invoiceObject invoiceDocument, wf_documentObject parentDocument) {
		init();
		this.parent = parent;
		this.workflow = workflow;
		this.invoiceDocument = invoiceDocument;
		this.parentDocument = parentDocument;
	}

	public EmailDocumentAndAttachmentsAction(Component parent, Workflow workflow, InvoiceStandardAbstractGrid grid) {
		init();
		this.parent = parent;
		this.workflow = workflow;
		this.grid = grid;
		gridMode = true;
	}

	protected void init() {
		putValue(Action.NAME, "EMail");
		putValue(Action.SHORT_DESCRIPTION, "Send dokumentet på epost (Alt + M)");
		putValue(Action.SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/mail.png"));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_M);
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_DOWN_MASK));
	}

	@Override
	public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
		return new ProgressRunnable(new ProgressWorker[]{dialog}) {
			@Override
			public void run() {
				setProgressText("Henter inn vedlegg");
				if (gridMode == true) {
					// Read at run time rather than construction, so the current focus is used;
					// with no focused row the task ends without opening a composer.
					invoiceDocument = (wf_invoiceObject) grid.getTable().getRowManager().getFocusedRow();
					if (invoiceDocument == null) {
						return;
					}
					// The focused row is cast to InvoiceRow to reach the workflow document that
					// owns the attachments.
					parentDocument = ((InvoiceRow)invoiceDocument).documentRow;
				}
				// Attachments are looked up on the parent workflow document, not on the invoice
				// object.
				List<AttachmentObject> attachments = workflow.getController().getAttachmentsForDocument(parentDocument);

				EmailComposerController composer = new EmailComposerController("vedlegg");

				composer.addDNDFileDrop();
				composer.addDefaultAttachmentAdders();

				for (AttachmentObject f : attachments) {
					if (isStop()) {
						return;
					}
					try {
						// Each attachment keeps its CMS node name; a DataFormatException while
						// reading the content drops only that attachment.
						EmailAttachment a = new EmailAttachment(f.getNode().getName(), CmsDbTools.getBinaryFromDocument(f.getNode()));
						composer.getEmailMessageController().addAttachment(a);
					} catch (DataFormatException ex) {
						Logger.getLogger(EmailDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

				setProgressText("Oversetter data til tekst");
				// The object report is always attached, named from the document id, so id 17 gives
				// "Dokument17.txt" encoded as UTF-8.
				String report = PrintDocumentAndAttachmentsAction.createObjectReport(invoiceDocument);

				try {
					composer.getEmailMessageController().addAttachment(new EmailAttachment("Dokument" + invoiceDocument.getWf_document_id() + ".txt", report.getBytes("UTF-8")));
				} catch (UnsupportedEncodingException ex) {
					Logger.getLogger(EmailDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, null, ex);
				}

				if (isStop()) {
					return;
				}

				setProgressText("Henter inn attestasjon");
				// The approval report may be null, in which case no attestation file is added.
				report = PrintDocumentAndAttachmentsAction.createApprovalReport(invoiceDocument);
				if (report != null) {
					try {
						composer.getEmailMessageController().addAttachment(new EmailAttachment("Attestasjon" + invoiceDocument.getWf_document_id() + ".txt", report.getBytes("UTF-8")));
					} catch (UnsupportedEncodingException ex) {
						Logger.getLogger(EmailDocumentAndAttachmentsAction.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

				if (isStop()) {
					return;
				}

				// The composer opens with the parent component given to the constructor as its
				// owner.
				composer.showComposer(EmailDocumentAndAttachmentsAction.this.parent);
			}
		};
	}
}
