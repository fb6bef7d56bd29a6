/*
 * Action that exports an invoice document's stored attachments and two generated text reports into
 * a per-document folder under a directory the user picks, then opens that folder. It either works
 * on a document pair given to the constructor or, in grid mode, on the grid's focused row read
 * when the task runs. actionPerformed must run the folder chooser first because the progress task
 * reads the chosen directory from it. The task checks isStop between stages, and write failures
 * are reported as continue-able errors instead of aborting.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.Action;
import javax.swing.JFileChooser;

public class ExportDocumentAndAttachmentsToDiskAction extends AbstractSimpleProgressAction {

	private final Workflow workflow;
	private wf_invoiceObject invoiceDocument;
	private wf_documentObject parentDocument;
	private boolean gridMode = false;
	private InvoiceStandardAbstractGrid grid;
	/**
	 * Created anew by each actionPerformed and read by the progress task for the target directory,
	 * so the task depends on the chooser having run.
	 */
	private FileChooserAction fileChooserAction = null;

	public ExportDocumentAndAttachmentsToDiskAction(Workflow workflow, wf_invoiceObject invoiceDocument, wf_documentObject parentDocument) {
		init();
		this.workflow = workflow;
		this.invoiceDocument = invoiceDocument;
		this.parentDocument = parentDocument;
	}

	public ExportDocumentAndAttachmentsToDiskAction(Workflow workflow, InvoiceStandardAbstractGrid grid) {
		init();
		this.workflow = workflow;
		this.grid = grid;
		gridMode = true;
	}

	private void init() {
		putValue(Action.NAME, "Til Mappe");
		putValue(Action.SHORT_DESCRIPTION, "Send dokumentet til mappe på maskinen");
		putValue(Action.SMALL_ICON, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/folder_into.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		fileChooserAction = new FileChooserAction("wf_export");
		fileChooserAction.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooserAction.setTitle("Velg mappe å eksportere til");
		fileChooserAction.setSaveDialog(true);
		fileChooserAction.actionPerformed(e);
		// Cancelling the chooser means the base action is never invoked and no progress task
		// starts.
		if (fileChooserAction.isResultApproved()) {
			super.actionPerformed(e);
		}
	}

	@Override
	public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
		return new ProgressRunnable(new ProgressWorker[]{dialog}) {
			@Override
			public void run() {
				setProgressText("Henter inn vedlegg");
				if (gridMode == true) {
					// With no focused row the task ends before any folder is created.
					invoiceDocument = (wf_invoiceObject) grid.getTable().getRowManager().getFocusedRow();
					if (invoiceDocument == null) {
						return;
					}
					parentDocument = ((InvoiceRow)invoiceDocument).documentRow;
				}

				// One subfolder per document: chosen directory /x and id 17 give /x/Dokument 17;
				// mkdirs also creates missing parents.
				File dir = new File(fileChooserAction.getSelectedFile(), "Dokument " + invoiceDocument.getWf_document_id());
				if (!dir.exists()) {
					dir.mkdirs();
				}

				List<AttachmentObject> attachments = workflow.getController().getAttachmentsForDocument(parentDocument);

				for (AttachmentObject f : attachments) {
					if (isStop()) {
						return;
					}
					try {
						// Attachment names pass through removeIllegalChars so they form valid file
						// names inside the subfolder.
						FileUtil.writeBytes(new File(dir, FileUtil.removeIllegalChars(f.getNode().getName())), CmsDbTools.getBinaryFromDocument(f.getNode()));
					} catch (IOException ex) {
						// IO errors are collected for the user and the loop continues;
						// DataFormatException is only logged.
						addContinueErrorMessage("Det oppstod en feil ved eksportering: " + ex.getLocalizedMessage(), ex);
					} catch (DataFormatException ex) {
						Logger.getLogger(ExportDocumentAndAttachmentsToDiskAction.class.getName()).log(Level.SEVERE, null, ex);
					}
				}

				if (isStop()) {
					return;
				}

				String report = PrintDocumentAndAttachmentsAction.createObjectReport(invoiceDocument);

				try {
					// Unlike the email action, this file name has a space: id 17 gives "Dokument
					// 17.txt".
					FileUtil.writeBytes(new File(dir, FileUtil.removeIllegalChars("Dokument " + invoiceDocument.getWf_document_id() + ".txt")), report.getBytes("UTF-8"));
				} catch (IOException ex) {
					addContinueErrorMessage("Det oppstod en feil ved eksportering: " + ex.getLocalizedMessage(), ex);
				}

				if (isStop()) {
					return;
				}

				setProgressText("Henter inn attestasjon");
				report = PrintDocumentAndAttachmentsAction.createApprovalReport(invoiceDocument);
				// A null approval report means no attestation file is written.
				if (report != null) {
					try {
						FileUtil.writeBytes(new File(dir, FileUtil.removeIllegalChars("Attestasjon" + invoiceDocument.getWf_document_id() + ".txt")), report.getBytes("UTF-8"));
					} catch (IOException ex) {
						addContinueErrorMessage("Det oppstod en feil ved eksportering: " + ex.getLocalizedMessage(), ex);
					}
				}

				if (isStop()) {
					return;
				}

				try {
					// Opening the folder is a convenience step; any failure, such as a platform
					// without desktop support, is only logged.
					Desktop.getDesktop().open(dir);
				} catch (Exception ex) {
					Logger.getLogger(ExportDocumentAndAttachmentsToDiskAction.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		};
	}
}
