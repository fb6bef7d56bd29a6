/*
 * Picks the approval table component for one workflow by comparing its workflow id with two known
 * ids, and returns an ErrorPanel naming the workflow for any other id.
 */
package com.garrevex.workflow.ui.approval;

import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.myarea.InvoiceDataTable;

import java.awt.Component;
import java.util.Map;

public class ApprovalFlowComponentFactory
{

	public static Component getApprovalComponent(wf_workflowObject workflow, Map<VoucherApprovalJobHolder, InvoiceRow> rows, NameProvider provider)
	{
		// The two ids lead to different InvoiceDataTable classes that take the same arguments: the
		// workflow, its job-to-row map and the tab-title callback.
		if ("incomingInvoice".equals(workflow.getWorkflowid()))
			return new InvoiceDataTable(workflow,rows,provider);
		if ("otherDocuments".equals(workflow.getWorkflowid()))
			return new com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.myarea.InvoiceDataTable(workflow,rows,provider);
		// Returning a component rather than throwing lets the caller still add a tab, which then
		// shows the error.
		return new ErrorPanel(new Exception("Ukjent flyt: "+workflow));
	}
	
	
	
	
}
