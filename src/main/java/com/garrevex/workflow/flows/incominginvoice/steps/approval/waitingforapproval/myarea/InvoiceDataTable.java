/*
 * Lists the invoice rows a user has waiting for approval and opens one
 * GiveVoucherApprovalAnswerDialog at a time for the focused row. The rows map supplies the table
 * rows from its values and the approval job holders from its keys. Opening a dialog needs these
 * steps in order: the document's current step must have type id 50, the document lock must be
 * claimed, and the user's job must not be finalised. Closing the dialog releases the lock and, if
 * the user's part is finalised, removes the row and may open the next one. The provider's name
 * always shows the flow name and the current row count.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.myarea;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_workflowObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.GiveVoucherApprovalAnswerDialog;
import com.garrevex.workflow.flows.incominginvoice.ui.InvoiceStandardAbstractGridTableReciepe;
import com.garrevex.workflow.ui.approval.NameProvider;
import com.garrevex.workflow.ui.approval.VoucherApprovalJobHolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;

public class InvoiceDataTable extends JPanel 
{
	/**
	 * Created lazily on the first approval attempt, then reused by every later dialog.
	 */
	private Workflow workflow;
	/**
	 * Blocks a second approval while one dialog is open; it is set after showDialog and cleared
	 * when that dialog closes.
	 */
	private boolean dialogOpen = false;
	private final GarrevexTable<InvoiceRow> createTable;
	private final wf_workflowObject flow;
	private final NameProvider provider;
	
	public InvoiceDataTable(final wf_workflowObject flow, Map<VoucherApprovalJobHolder, InvoiceRow> rows, NameProvider provider)
	{
		super(new BorderLayout());
		
		InvoiceStandardAbstractGridTableReciepe invoiceStandardAbstractGridTableReciepe = new InvoiceStandardAbstractGridTableReciepe("myAreaApprovalInv");
		// The recipe's default columns are cleared, so only the ten columns below are shown, in
		// this order.
		invoiceStandardAbstractGridTableReciepe.getVisibleColumnsInOrder().clear();
		invoiceStandardAbstractGridTableReciepe.getVisibleColumnsInOrder().addAll(Arrays.asList("supplierIdAndName",
				"fakturanr", 
				"fakturadato",
				"forfallsdato",
				"fakturabelop",
				"account",
				"department",
				"project",
				"notat",
				"opprettetdato"));
		
		// The table gets a copy of the map's values, while the map itself stays captured by the
		// open-action factory for its key set.
		List<InvoiceRow> voucherData = new ArrayList<InvoiceRow>(rows.values());
		
		createTable = GarrevexTableFactory.createTable(invoiceStandardAbstractGridTableReciepe, voucherData, new InvoiceRow());
		add(createTable.getView());
		createTable.getRowManager().setInsertNewRowsAtBottom(false);
		
		createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>()
		{
			// Only lends its name and icon through getValue; its own actionPerformed is empty.
			final Action template = new AbstractAction("Attester", GarrevexIcons.getIcon("images/16/document_view.png"))
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{	
				}
			};
			
			@Override
			public Object getValue(String key)
			{
				return template.getValue(key);
			}
			
			@Override
			public boolean isWithProgress() {return false;}
			
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData)
			{
				// All the work happens here on the calling thread. getRunnableForRows returns null
				// and afterRunnable is empty, so nothing runs through them.
				InvoiceRow focusedRow = selectionData.getFocusedRow();
				if (focusedRow != null)
				{
					showApprovalForDocument(focusedRow, WorkflowDatabaseUtil.getDocumentById(focusedRow.getWf_document_id()), rows.keySet());
				}
				return false;
			}

			@Override
			public Runnable getRunnableForRows(final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, final ProgressWorker worker)
			{
				return null;
			}

			@Override
			public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData, Runnable runnable) {}
		});
		
		this.flow = flow;
		this.provider = provider;
		updateName();
	}
	
	private void showApprovalForDocument(final InvoiceRow selectedObject, final wf_documentObject documentById, final Set<VoucherApprovalJobHolder> waitingVoucherApprovalJobIdsForUser)
	{
	    // A second open while a dialog is showing gets an error box and does nothing else.
	    if (dialogOpen) 
	    {
		ZDialog messageBox = MessageBox.createErrorMessageBox("Attestering pågår", "Du kan kun attestere et dokument av gangen");
		
		messageBox.showDialog();
	    }
	    else
	    {
		if (workflow == null) workflow = InvoiceApprovalUtil.createWorkflow();
		
	    	// Only holders whose document id matches the selected document go through the check,
	    	// lock and dialog steps below.
	    	for (VoucherApprovalJobHolder v : waitingVoucherApprovalJobIdsForUser)
			{
				if (v.getDocumentId() == documentById.getWf_document_id())
				{
					// An unexpected loss of the lock is only printed; a graceful loss does
					// nothing.
					ResourceLockerUtil.DefaultLockMaintainer defaultLockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer()
					{
						@Override
						public void lockLostUnexpectedly()
						{
							System.out.println("Lock lost!");
						}

						@Override
						public void lockLostGracefully()
						{
							
						}
					};
					
					// The document is read again so the step check below uses its current step id.
					final wf_documentObject  objectbyId = new DBService<wf_documentObject>(wf_documentObject.class).getObjectbyId(selectedObject.getWf_document_id());
					boolean stepCorrect = false;
					jData sql = new jData();
					try {
						// When the query finds no row, stepCorrect stays false, no lock is claimed
						// and the locked-document message is shown. The query is closed in every
						// case.
						sql.query("select wf_type_id from wf_step where wf_step_id =" + objectbyId.getWf_step_id());
						if (sql.gotoFirst())
						{
							stepCorrect = 50 == sql.getPropertyint("wf_type_id");
						}
					} finally {
						sql.close();
					}
						
					String nonFinalLockId = null;
					if (stepCorrect)
					{
						try
						{
							// A DocumentNoLongerAvailableException is logged and handled like a
							// failed claim, with a null lock id.
							nonFinalLockId = InvoiceDocumentLockerUtil.claimDocument(objectbyId, null, defaultLockMaintainer);
						} catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex)
						{
							Logger.getLogger(InvoiceDataTable.class.getName()).log(Level.SEVERE, null, ex);
							nonFinalLockId = null;
						}
					}
					
					// The final copy lets the window listener below release this same lock.
					final String lockId = nonFinalLockId;
					
					if (lockId != null)
					{
						final UserApprovalModel approvalJobInputModelForUser = InvoiceApprovalUtil.getApprovalJobInputModelForUser(v.getDocumentId(), v.getUserId());
						
					    // The job may have been finalised after the list was loaded; the lock was
					    // already claimed at this point, so it is released before this early
					    // return.
					    if (approvalJobInputModelForUser.getJob().getFinalized())
					    {
						ZDialog showTimedMessage = MessageBox.createErrorMessageBox("Ikke tilgjengelig", "Dokumentet er ikke lengre tilgjengelig for deg å attestere");
						showTimedMessage.showDialog();
						defaultLockMaintainer.setDocumentActive(false);
						InvoiceDocumentLockerUtil.releaseDocument(lockId, v.getDocumentId());
						return;
					    }
					    
						final GiveVoucherApprovalAnswerDialog giveVoucherApprovalAnswerDialog = new GiveVoucherApprovalAnswerDialog(workflow, documentById, selectedObject, approvalJobInputModelForUser);
						// The checkbox remembers its state under "ApprovalShowNext" and starts
						// checked. It sits in the dialog's feature button area.
						final RememberingCheckBox checkBox = new RememberingCheckBox("ApprovalShowNext", true);
						checkBox.setText("Åpne neste ved svar");
						JPanel jPanel = new JPanel(new BorderLayout());
						jPanel.setBackground(Color.WHITE);
						jPanel.add(checkBox);
						giveVoucherApprovalAnswerDialog.getFeatureButton().add(jPanel);
						
						// The dialog is non-modal, so the table stays usable and dialogOpen alone
						// prevents a second dialog.
						giveVoucherApprovalAnswerDialog.setModal(false);
						
						giveVoucherApprovalAnswerDialog.addWindowListener(new WindowAdapter()
						{
							@Override
							public void windowClosed(WindowEvent e)
							{
								updateName();
								
								// The lock is released and the guard cleared only when the closed
								// window is no longer showing.
								if (! e.getWindow().isShowing())
								{
							    		InvoiceDataTable.this.dialogOpen = false;
							    		if (lockId != null)
							    		{
							    			defaultLockMaintainer.setDocumentActive(false);
							    			InvoiceDocumentLockerUtil.releaseDocument(lockId, v.getDocumentId());
							    		}
							    		
							    		// The row is dropped only once the user's part of the
							    		// approval is finalised; otherwise it stays listed.
							    		if (approvalJobInputModelForUser.getUser().getFinalized())
							    		{
							    			// The lead selection moves one row down before the
							    			// answered row is removed. For example, a lead at
							    			// index 2 becomes 3 just before removal.
							    			int leadSelectionIndex = createTable.getMainTable().getSelectionModel().getLeadSelectionIndex();
							    			createTable.getMainTable().getSelectionModel().setLeadSelectionIndex(leadSelectionIndex + 1);
							    			
							    		    createTable.getRowManager().removeRow(selectedObject);
			
								    		if (checkBox.isSelected()) 
								    		{
								    			// Re-runs the default open action on the table's new
								    			// selection, which chains the next approval when the
								    			// box is checked.
								    			createTable.getFunctionManager().runDefaultOpen();
								    		}
							    		}
									}
							}
						});
						
						giveVoucherApprovalAnswerDialog.showDialog();
						// Set after showDialog, and cleared again by the listener above when the
						// window closes.
						dialogOpen = true;
					}
					else
					{
						// Shown when the step check failed or no lock could be claimed.
						InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{v.getDocumentId()}).showDialog();
					}
				}
				
				
				
			}
		}
	}

    private void updateName() 
    {
	// For a flow named "Inngående" with 4 rows this gives "Inngående (4)". It is called at
	// construction and each time an approval dialog closes.
	provider.setName(flow.getName() + " (" + createTable.getRowManager().getAllRows().size() + ")");
    }
	
}
