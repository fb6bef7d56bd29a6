/*
 * Builds a dashboard gadget that lists vouchers waiting for the signed-in user's approval. When
 * the Fakturaweb company id is non-zero and the voucher approval module is on, it shows only a
 * Fakturaweb table and does no database work here. Otherwise it loads the user's waiting approval
 * jobs with their document ids, then bulk-loads attestation jobs, user results and invoice data
 * with IN-lists, builds one InvoiceRow for each job and groups the rows by the workflow that owns
 * the document's current step. The result is a tabbed pane with one tab per workflow, sorted by
 * tab index, and each table can retitle its own tab.
 */
package com.garrevex.workflow.ui.approval;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.myarea.FakturawebInvoiceDataTable;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MyVoucherApprovals extends LazyRefreshableGadget
{
	private final Overlayable controller;
	/**
	 * Read once when the gadget is constructed, so an option changed later only affects gadgets
	 * created after the change.
	 */
	private boolean inGrid = GeneralWorkflowOptionsPage.isShowApprovalUsersInGrid();

	public MyVoucherApprovals(Overlayable controller)
	{
		super("Bilagsgodkjenning","Bilag sent til meg for godkjenning",GarrevexIcons.getIcon("images/32/user1_into.png"),GarrevexIcons.getIcon("images/16/user1_into.png"));
		this.controller = controller;
	}


	@Override
	public Component createContentPane()
	{
		if (FakturaWebOptions.getGarrevexWsCompanyId()!=0 && FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance()))
		{
			FakturawebInvoiceDataTable fakturawebInvoiceDataTable = new FakturawebInvoiceDataTable();
			fakturawebInvoiceDataTable.setMinimumSize(new Dimension(100,250));
			return fakturawebInvoiceDataTable;
		}


		// A new cache for each build, so step-to-workflow lookups are shared only among the
		// documents in this one call.
		StepToWorkflowCache stepToWorkflowCache = new StepToWorkflowCache();

		List<VoucherApprovalJobHolder> waitingVoucherApprovalJobIdsForUser = InvoiceApprovalUtil.getWaitingVoucherApprovalJobIdsForUser(
				Workbench.getUser().getSelgerid());
		InvoiceApprovalUtil.populateDocumentIdsForJobHolders(waitingVoucherApprovalJobIdsForUser);

		Map<wf_workflowObject,Map<VoucherApprovalJobHolder, InvoiceRow>> flows=new HashMap<wf_workflowObject,Map<VoucherApprovalJobHolder, InvoiceRow>>();
		String idlist=null;
		// Joins the document ids with commas, e.g. ids 12 and 15 give "12,15"; with no waiting
		// jobs idlist stays null and the queries that depend on it are skipped.
		for(VoucherApprovalJobHolder document : waitingVoucherApprovalJobIdsForUser)
		{
			if (idlist==null)
				idlist=Integer.toString(document.getDocumentId());
			else
				idlist=idlist+","+Integer.toString(document.getDocumentId());
		}
	
		List<wf_att_jobObject> result =null;
		if (idlist!=null)
		{
			DBService<wf_att_jobObject> s = new DBService<>(wf_att_jobObject.class);
			// The list is built only from Integer.toString values and commas, so the clause holds
			// nothing but digits and separators.
			s.addPersistentWhere("wf_document_id in ("+idlist+")");
			result = s.getResult();
		}

		String idlist2=null;
		// Attestation job ids are collected the same way, giving the IN-list for the user-result
		// query.
		if (result!=null)
			for(wf_att_jobObject document: result)
			{
				if (idlist2==null)
					idlist2=Integer.toString(document.getWf_att_job_id());
				else
					idlist2=idlist2+","+Integer.toString( document.getWf_att_job_id());
			}

		// Stays null when there are no attestation jobs, and it is passed to InvoiceRow as null in
		// that case.
		List<wf_att_user_resultObject> user_result =null;
		if (idlist2!=null)
		{
			DBService<wf_att_user_resultObject> s = new DBService<>(wf_att_user_resultObject.class);
			s.addPersistentWhere("wf_att_job_id in ("+idlist2+")");
			user_result = s.getResult();
		}
		
		
		List<wf_invoiceObject> invoiceDataForDocuments=null;
		if (idlist!=null)
		{
			DBService<wf_invoiceObject> dBService = new DBService<>(wf_invoiceObject.class);
			dBService.addPersistentWhere("WF_DOCUMENT_ID in ("+idlist+")");
			invoiceDataForDocuments=dBService.getResult();
		}

		for(VoucherApprovalJobHolder i : waitingVoucherApprovalJobIdsForUser)
		{
			wf_invoiceObject invoiceDataForDocument=null;
			if (invoiceDataForDocuments!=null)
			{
				// Linear search through the invoice rows; if several match one document id, the
				// last one wins.
				for(wf_invoiceObject invoiceDataForDocument1: invoiceDataForDocuments)
					if (invoiceDataForDocument1.getWf_document_id()==i.getDocumentId())
						invoiceDataForDocument=invoiceDataForDocument1;
			}
			else
				invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(i.getDocumentId());
			
			wf_documentObject doc=null;
			// A document without invoice data still gets a row, built on an empty invoice object
			// that carries only the document id, unless the document itself is missing, in which
			// case the job is logged and skipped.
			if (invoiceDataForDocument==null)
			{
				doc=EntityService.get(wf_documentObject.class, i.getDocumentId());
				if (doc==null)
				{
					System.err.println("er et dokument uten data til attestering, hopper over: "+i.getDocumentId()+" - "+i.getJobId());
					continue;
				}
				invoiceDataForDocument=new wf_invoiceObject();
				invoiceDataForDocument.setWf_document_id(i.getDocumentId());
			}
			
			// Only reached with doc still null when invoice data was found, so the document is
			// loaded here instead.
			if (doc==null)
				doc=EntityService.get(wf_documentObject.class, i.getDocumentId());
	
			// The group key is the workflow of the document's current step, looked up through the
			// cache; it can be null, and those rows are dropped when the tabs are built.
			wf_workflowObject get = stepToWorkflowCache.get(doc.getWf_step_id());
			Map<VoucherApprovalJobHolder, InvoiceRow> documentsForFlow = flows.get(get);
			if (documentsForFlow==null)
			{
				documentsForFlow=new HashMap<VoucherApprovalJobHolder, InvoiceRow>();
				flows.put(get, documentsForFlow);
			}
			// Every row receives the full result and user_result lists for all documents, not
			// lists filtered to this document, plus two new empty lists.
			documentsForFlow.put(i, new InvoiceRow(invoiceDataForDocument, doc,inGrid,result,user_result,new ArrayList<>(),new ArrayList<>()));
		}

		final TabbedPane pane = new TabbedPane();
		List<wf_workflowObject> f = new ArrayList<wf_workflowObject>(flows.keySet());
		// HashMap keys are unique, so this single remove drops the only possible null key and with
		// it every row whose step has no workflow.
		f.remove(null);
		Collections.sort(f, new Comparator<wf_workflowObject>()
		{

			@Override
			public int compare(wf_workflowObject o1, wf_workflowObject o2)
			{
				System.out.println("sort "+o1+" vs "+o2);
				// Sorts tabs by tab_index in ascending order, e.g. indexes 3 and 1 give the order
				// 1, 3.
				return o1.getTab_index()-o2.getTab_index();
			}
		});
		int index=0;
		
		
		for(final wf_workflowObject w : f)
		{
			if (w==null)
				continue;
			Map<VoucherApprovalJobHolder, InvoiceRow> value = flows.get(w);
			// i is the index that this workflow's tab will receive, because tabs are added in the
			// same order as this loop runs; the NameProvider captures it so the table can later
			// retitle its own tab on the event dispatch thread.
			final int i=index++;
			NameProvider nameProvider = name -> SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					pane.setTitleAt(i, name);
				}
			});
			System.out.println(w);
			System.out.println(w.getName());
			// The initial title is the workflow name; the component can replace it through
			// nameProvider.
			pane.addTab(w.getName(), ApprovalFlowComponentFactory.getApprovalComponent(w, value, nameProvider));
		}
		
		
		return pane;
	}

	 
	
	
	
}
