/*
 * Provides an edit-conflict check that refuses saving an invoice row another user changed after it
 * was loaded. It also holds a static registry of ImportFormatHandler objects consulted when files
 * enter the incoming-invoice flow. The addDocumentToWorkflow overloads all funnel into the
 * eight-argument version, which defaults to the type-1 step and no note. There a matching handler
 * takes over the import; otherwise a new document is inserted and the file is attached to it.
 */
package com.garrevex.workflow.flows.incominginvoice;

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
	 * Runs the general document check first, then compares the stored endretav and endretdato of
	 * the wf_invoice row with those held in d. It throws only when the stored editor is non-null,
	 * differs from the current user's seller id, and either editor or timestamp differs from d.
	 * Example: d loaded with editor A at time t1, row now shows B at t2, current user C gives a
	 * throw; if the current user is B, saving is allowed.
	 */
	public static void validateInvoiceUnchanged(wf_documentObject doc,wf_invoiceObject d) throws DocumentModifiedException {
		WorkflowUtil.validateDocumentUnchanged(doc);
		boolean saveOk = true;
		String remoteChanged = "Ukjent";//this should always be filled in
		Timestamp remoteChangedTime = new Timestamp(0);
		String selgernr = Workbench.getUser().getSelgerid();
		if(saveOk){
			jData sql = new jData();
			try{
				//validate row is same as we opened
				String origDataChangedBy = d.getEndretav();
				Timestamp origDataChangedTime = d.getEndretdato();
				sql.query("select endretav,endretdato from wf_invoice where wf_invoice_id = "+d.getWf_invoice_id());
				// When no row matches the id, saveOk stays true and saving is allowed.
				if(sql.gotoFirst()){
					remoteChanged = sql.getPropertyString("endretav");
					remoteChangedTime = sql.getPropertyTimeStamp("endretdato");
					//Sjekker endring
					if(remoteChanged!=null && !remoteChanged.equals(selgernr)){
						//informasjon hadde endret seg
						if(!remoteChanged.equals(origDataChangedBy) || remoteChangedTime.compareTo(origDataChangedTime)!=0){
							//og vi har ikke allerede sett endringen
							saveOk = false;
						}
					}
				}
			}finally{
				// Closing in finally releases the query object even when the query or a read
				// throws.
				sql.close();
			}			
		}
		if(!saveOk){
			throw new DocumentModifiedException(remoteChanged, remoteChangedTime,doc.getWf_document_id(),"Dokumentet er endret av "+remoteChanged+". Lagring er ikke mulig!");
		}
	}

	/**
	 * Handlers are tried in installation order, and the first whose isHandleFormat returns true
	 * wins; duplicates may be added, and remove takes out only the first equal entry.
	 */
	private static final List<ImportFormatHandler> customFormatHandlers = new ArrayList<ImportFormatHandler>();
	
	public InvoiceWorkflowUtil() {

	}
	public static boolean installImportFormatHandler(ImportFormatHandler f){
		return customFormatHandlers.add(f);
	}
	public static boolean removeImportFormatHandler(ImportFormatHandler f){
		return customFormatHandlers.remove(f);
	}
	public static wf_documentObject addDocumentToWorkflow(byte[] source,String fullFileName,final String extension, String mimeType,Workflow target,String importSource) {
		return addDocumentToWorkflow(source, fullFileName, extension,mimeType, target, target.getWorkflowModel().getStepForStepType(1), importSource);
	}
	public static ImportFormatHandler[] getCustomFormatHandlers() {
		// Copies the list into an array so callers iterate a snapshot; with nothing installed the
		// array is empty rather than null.
		return customFormatHandlers.toArray(new ImportFormatHandler[customFormatHandlers.size()]);
	}

	public static wf_documentObject addDocumentToWorkflow(byte[] source,String fullFileName,final String extension, String mimeType,Workflow target,
			wf_stepObject toStep,String importSource) {
		return addDocumentToWorkflow(source, fullFileName, extension, mimeType,null, target, toStep, importSource);
	}
	public static wf_documentObject addDocumentToWorkflow(byte[] source,String fullFileName,final String extension, String mimeType,String note,Workflow target,
			wf_stepObject toStep,String importSource) {
		// Iterates the live list, so a handler installed after a caller's snapshot is still
		// consulted here.
		for (ImportFormatHandler f : customFormatHandlers) {
			if(f.isHandleFormat(source, extension, mimeType)){
				return f.importFormat(source, extension, mimeType, target, toStep, importSource);
			}
		}
		wf_documentObject doc = new wf_documentObject();
		doc.setSource(importSource);
		// The step id is set on the object before insertDocument places it in toStep.
		doc.setWf_step_id(toStep.getWf_step_id());
		target.getController().insertDocument(doc, toStep);
		AttachmentObject ao = target.getController().addAttachment(doc, fullFileName,source, true);//this applies to incoming invoice
		// The note is saved onto the attachment's node only when it is non-empty and addAttachment
		// returned a node; otherwise the document is still returned without it.
		if(note!=null && !note.isEmpty() && ao!=null && ao.getNode()!=null){
			ao.getNode().setDescription(note);
			CmsDbTools.saveNode(ao.getNode());
		}
		return doc;
	}

}
