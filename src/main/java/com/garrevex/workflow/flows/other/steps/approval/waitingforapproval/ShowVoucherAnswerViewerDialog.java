/*
 * Swing action, bound to the Enter key, that shows the approval status of the document selected in
 * the grid in a VoucherAnswerViewDialog. It claims a lock on the document first and shows the
 * dialog centred only while holding it. The lock is released in a finally block, so an exception
 * from the dialog still frees it. If the claim fails, or the document is no longer available, a
 * locked-document error dialog is shown. Unlike the admin answer action, it leaves the preview
 * dialog untouched.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer.VoucherAnswerViewDialog;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowVoucherAnswerViewerDialog extends AbstractAction {

	private static final String TITLE = "Vis attestasjonsstatus";
	private static final String TOOLTIP = "Vis attestasjonsstatus";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/voucher_preferences.png");
	/**
	 * Plain Enter with no modifier keys is registered as the accelerator for this action.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
	private static final int MNEMONIC = KeyEvent.VK_S;

	private final InvoiceStandardAbstractGrid component;
	private final wf_stepObject step;
	private final StepType stepType;
	private final Workflow workflow;

	public ShowVoucherAnswerViewerDialog(InvoiceStandardAbstractGrid component, boolean showText, wf_stepObject step, StepType stepType, Workflow workflow) {
		if(TITLE!=null) putValue(Action.NAME, TITLE);
		if(ICON!=null) putValue(Action.SMALL_ICON, ICON);
		if(TOOLTIP!=null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		if(ACCELERATOR!=null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
		putValue(MNEMONIC_KEY, MNEMONIC);

		this.component = component;
		// Blanks the title after it was set, leaving the icon and tooltip for text-less buttons.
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
		// No selection means no lock attempt and no dialog.
		if(selectedObject==null) return;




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

		String lockId = null;
		try {
			// A DocumentNoLongerAvailableException leaves lockId null, so that case ends in the
			// same error dialog as a document locked by someone else.
			lockId = InvoiceDocumentLockerUtil.claimDocument(selectedObject.documentRow, selectedObject, lockMaintainer);
		} catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException e1) {
			// document is no longer available, handled as not locked below
		}



		if(lockId!=null) //we have lock
		{
			// The try/finally wraps only the locked branch, so a release is attempted only for a
			// lock this action actually claimed.
			try{
				wf_documentObject documentRow = selectedObject.documentRow;

				VoucherAnswerViewDialog viewDialog = new VoucherAnswerViewDialog(workflow, documentRow, selectedObject);
				viewDialog.showDialogInCenter();
			}
			finally{
				// The maintainer is marked inactive before the release, in the same order as the
				// admin action.
				lockMaintainer.setDocumentActive(false); // notify we are done now.
				InvoiceDocumentLockerUtil.releaseDocument(lockId, selectedObject.getWf_document_id());
			}
		}
		else{
			InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{selectedObject.getWf_document_id()}).showDialog();

		}

	}

}
