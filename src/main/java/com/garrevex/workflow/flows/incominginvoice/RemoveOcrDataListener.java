/*
 * Listens to workflow events and acts only on document deletion, removing the invoice data stored
 * for that document; every other callback is empty.
 */
package com.garrevex.workflow.flows.incominginvoice;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.dataObjects.wf_taskObject;
import com.garrevex.workflow.core.WorkflowListener;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;

public class RemoveOcrDataListener implements WorkflowListener {
	
	@Override
	public void documentAddedEvent(wf_documentObject document,
			wf_stepObject toStatus) {
	}

	@Override
	public void documentMovedEvent(wf_documentObject document,
			wf_stepObject fromStatus, wf_stepObject toStatus, boolean isBackflow) {
	}

	@Override
	public void documentRemoved(wf_documentObject document,
			wf_stepObject fromStatus) {
		
	}

	@Override
	public void documentDeleted(wf_documentObject document) {
		// Fires only on deletion, not on removal from a step or on moves, so invoice data stays in
		// place while the document itself still exists.
		InvoiceFlowDbUtil.removeInvoiceDataForDocument(document);
	}

	@Override
	public void taskRun(wf_documentObject document, wf_stepObject status,
			wf_taskObject taskToRun) {
		
	}

	@Override
	public void documentChanged(wf_documentObject document, wf_stepObject status) {
		
	}

}
