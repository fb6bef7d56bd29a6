/*
 * Swing action that lets the current user give an approval answer, as administrator, on the
 * document selected in the grid. When it fires, it claims a lock on the document and loads an
 * admin approval model for the document and the logged-in user. It then hides the preview dialog,
 * shows a GiveVoucherApprovalAnswerDialog and brings the preview back if it had been hidden. Once
 * a lock is claimed it is released in a finally block, even if loading or the dialog throws. If no
 * lock is obtained, a locked-document error dialog is shown instead.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor.GiveVoucherApprovalAnswerDialog;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowAdminVoucherApprovalAnswerDialogAction extends AbstractAction {

	private static final String TITLE = "Attester som admininstrator";
	private static final String TOOLTIP = "Attester som admininstrator";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_gear.png");
	/**
	 * No accelerator, so the null check in the constructor leaves ACCELERATOR_KEY unset and only
	 * the mnemonic is registered.
	 */
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_A;

	private final InvoiceStandardAbstractGrid component;
	private final wf_stepObject step;
	private final StepType stepType;
	private final Workflow workflow;

	public ShowAdminVoucherApprovalAnswerDialogAction(InvoiceStandardAbstractGrid component, boolean showText, wf_stepObject step, StepType stepType, Workflow workflow) {
		if(TITLE!=null) putValue(Action.NAME, TITLE);
		if(ICON!=null) putValue(Action.SMALL_ICON, ICON);
		if(TOOLTIP!=null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		if(ACCELERATOR!=null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
		putValue(MNEMONIC_KEY, MNEMONIC);

		this.component = component;
		// The title set above is overwritten with an empty name, so a button built from this
		// action shows just the icon while the tooltip still carries the text.
		if(!showText){
			putValue(Action.NAME, "");
		}
		this.step = step;
		this.stepType = stepType;
		this.workflow = workflow;
	}

	@Override
	public void actionPerformed(ActionEvent e){

		InvoiceRow selectedObject = component.getSelectedObject();
		// With nothing selected the action returns before any lock is claimed, so nothing needs
		// releasing.
		if(selectedObject==null) return;

		final wf_documentObject documentRow = selectedObject.documentRow;

		//create lock and stick unlock to all continuations from here forward
		ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
			@Override
			public void lockLostUnexpectedly() {
				System.err.println("mista lock!");
				// the lock was lost unexpectedly - should never happen..
			}
			@Override
			public void lockLostGracefully() {
				// someone released the lock from this instance
			}
		};

		// Stays null when the claim throws DocumentNoLongerAvailableException; the stack trace is
		// printed and control falls through to the error-dialog branch.
		String lockId = null;
		try {
			lockId = InvoiceDocumentLockerUtil.claimDocument(selectedObject.documentRow, selectedObject, lockMaintainer);
		} catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException e1) {
			e1.printStackTrace();
		}

		try{
			if(lockId!=null)
			{
				// The model is built from the document id and the logged-in user's seller id; it
				// is loaded only after the lock is held.
				UserApprovalModel approvalModel = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(documentRow.getWf_document_id(), Workbench.getUser().getSelgerid(), true);

				GiveVoucherApprovalAnswerDialog voucherAnswerDialog = new GiveVoucherApprovalAnswerDialog(workflow, documentRow, selectedObject, approvalModel);
				
				// The grid gets the hide time before the preview is hidden.
				component.setLastTimePreviewWasHidden(System.currentTimeMillis());
				//just hide preview.. and continue
				boolean hidePreivew = WorkflowDocumentPreviewDialog.getPreviewDialog().hidePreview();
				voucherAnswerDialog.showDialog();
				// The preview is reopened only when hidePreview reported true, and only after
				// showDialog has returned.
				if(hidePreivew) { WorkflowDocumentPreviewDialog.getPreviewDialog().showPreview();}


			}
			else{
				InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{selectedObject.getWf_document_id()}).showDialog();
			}

		}
		finally{
			// Marks the maintainer inactive before releasing, and does so only when a lock was
			// claimed, so a failed claim never triggers a release.
			if (lockId != null) {
				lockMaintainer.setDocumentActive(false); // notify we are done now.
				InvoiceDocumentLockerUtil.releaseDocument(lockId, selectedObject.getWf_document_id());
			}


		}

	}

}
