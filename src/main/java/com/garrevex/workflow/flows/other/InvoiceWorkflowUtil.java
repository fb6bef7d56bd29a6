/*
 * Helpers for the invoice workflow: a concurrent-edit check for a document and its invoice row,
 * and import of a file into a workflow step. Import handlers live in one static list shared by the
 * whole class, so installing or removing a handler changes what later calls to
 * addDocumentToWorkflow and getCustomFormatHandlers see. The addDocumentToWorkflow overloads
 * narrow down to the eight-argument version. That version tries each handler in install order and
 * otherwise creates a plain document with the file as an attachment.
 */
package com.garrevex.workflow.flows.other;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.jData;
import com.garrevex.workflow.core.DocumentModifiedException;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowUtil;
import com.garrevex.workflow.db.AttachmentObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class InvoiceWorkflowUtil {

	/**
	 * Sjekker for samtidig endring av et dokument
	 * 
	 * @param document
	 *            Dokumentet som skal lagres
	 * @param invoiceObject
	 *            Invoicen til dokumentet
	 * @throws DocumentModifiedException
	 *             Dersom dokumentet er endret av en annen bruker
	 */
	public static void validateInvoiceUnchanged(
			wf_documentObject document, wf_invoiceObject invoiceObject) throws DocumentModifiedException {

			WorkflowUtil.validateDocumentUnchanged(document);
		
			// Vi sjekker om den endrede informasjonen er samme informasjon som
			// kjent nå - altså om kallet har å gjøre med samme informasjon som vi
			// sjekker
			boolean saveOk = true;
			// Placeholders that are overwritten only when the invoice row exists; the exception is
			// thrown only after they have been read from that row.
			String remoteChangedBy = "Ukjent";
			Timestamp remoteChangedTime = new Timestamp(0L);
			String me = Workbench.getUser().getSelgerid();
			if (saveOk) {
				jData sql = new jData();
				try {
					String endretav = invoiceObject.getEndretav();
					Timestamp endretdato = invoiceObject.getEndretdato();
					sql.query(
							"select endretav,endretdato from wf_invoice where wf_invoice_id = "
									+ invoiceObject.getWf_invoice_id());
					if (sql.gotoFirst()) {
						remoteChangedBy = sql.getPropertyString("endretav");
						remoteChangedTime = sql.getPropertyTimeStamp("endretdato");
						// The save is blocked only when the stored editor is known, is not the
						// current user, and either differs from the editor held in memory or has a
						// different timestamp. Example: stored editor A at t2, in-memory A at t1,
						// current user B gives a conflict, while current user A gives none
						// whatever the timestamps.
						if (remoteChangedBy != null
								&& !remoteChangedBy.equals(me)
								&& (!remoteChangedBy.equals(endretav) || remoteChangedTime
										.compareTo(endretdato) != 0)) {
							saveOk = false;
						}
					}
				} finally {
					// The query handle is closed even when reading the row throws.
					sql.close();
				}
			}
			if (!saveOk) {
				throw new DocumentModifiedException(remoteChangedBy, remoteChangedTime, document.getWf_document_id(),
						"Dokumentet er endret av " + remoteChangedBy + ". Lagring er ikke mulig!");
			}
		
	}

	/**
	 * The order of installation is the order in which handlers are tried, both here and by callers
	 * of getCustomFormatHandlers.
	 */
	private static final List<ImportFormatHandler> customFormatHandlers = new ArrayList<>();

	public static boolean installImportFormatHandler(
			ImportFormatHandler f) {
		// ArrayList.add always returns true, so the same handler can be installed more than once.
		return customFormatHandlers.add(f);
	}

	public static boolean removeImportFormatHandler(
			ImportFormatHandler f) {
		// Removes only the first entry equal to the handler and returns false when it is not
		// installed.
		return customFormatHandlers.remove(f);
	}

	/**
	 * Legger dokumentet inn i første steg i workflowen.
	 */
	public static wf_documentObject addDocumentToWorkflow(byte[] source,
			String fullFileName, String extension, String mimeType,
			Workflow workflow, String importSource) {
		// The target is the step that the workflow model returns for step type 1.
		return addDocumentToWorkflow(source, fullFileName, extension, mimeType,
				workflow, workflow.getWorkflowModel().getStepForStepType(1), importSource);
	}

	public static ImportFormatHandler[] getCustomFormatHandlers() {
		// Returns a new array, so callers iterate over a snapshot that later installs or removals
		// do not change.
		return customFormatHandlers
				.toArray(new ImportFormatHandler[customFormatHandlers
						.size()]);
	}

	public static wf_documentObject addDocumentToWorkflow(byte[] source,
			String fullFileName, String extension, String mimeType,
			Workflow workflow, wf_stepObject step,  String importSource) {
		// No note is passed, so the attachment description is never set on this path.
		return addDocumentToWorkflow(source, fullFileName, extension, mimeType, null, workflow, step, importSource);
	}

	/**
	 * Bruker en registrert formathandler dersom en av dem håndterer formatet,
	 * ellers legges filen inn som vedlegg til et nytt dokument i steget.
	 */
	public static wf_documentObject addDocumentToWorkflow(byte[] source, String fullFileName, String extension, String mimeType,
			String note, Workflow workflow, wf_stepObject step, String importSource) {
		
		// The first handler that accepts the format wins and its result is returned unchanged;
		// note and fullFileName are not passed on, so a handler never sees them.
		for (ImportFormatHandler handler : customFormatHandlers) {
			if (handler.isHandleFormat(source, extension, mimeType)) {
				return handler.importFormat(source, extension, mimeType, workflow, step, importSource);
			}
		}
		
		// Fallback path: the new document gets its source and step id before insertion, then the
		// raw bytes are attached under fullFileName.
		wf_documentObject document = new wf_documentObject();
		document.setSource(importSource);
		document.setWf_step_id(step.getWf_step_id());
		workflow.getController().insertDocument(document,
				step);
		AttachmentObject addAttachment = workflow.getController().addAttachment(document, fullFileName, source, true);
		// The note is written and the node saved again only when the note is non-empty and the
		// attachment has a node; otherwise the document is returned without a description.
		if (note != null && !note.isEmpty() && addAttachment != null && addAttachment.getNode() != null) {
			addAttachment.getNode().setDescription(note);
			CmsDbTools.saveNode(addAttachment.getNode());
		}
		return document;
	}
}
