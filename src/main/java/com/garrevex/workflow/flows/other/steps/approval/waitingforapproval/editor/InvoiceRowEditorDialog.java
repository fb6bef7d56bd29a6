/*
 * Provides a non-modal dialog for registering the lines of a workflow document's invoice. It puts
 * a VoucherAnswerEditor over an editing copy of the invoice row and adds a feature menu, file drop
 * for attachments and remembered window placement. save() writes the edited invoice data and then
 * the user's approval answer, without moving the document in the flow. moveDocumentToStep moves
 * the document, but first asks for confirmation when the controller reports errors or warnings for
 * the move. A static field points to the dialog that is currently shown.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.other.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.other.util.LineUtil;
import com.garrevex.workflow.ui.moveresultui.MoveResultDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class InvoiceRowEditorDialog extends IntegerStandardDialog
{
	/**
	 * Set by setVisible(true) and cleared only by the same instance, so it holds the last dialog
	 * made visible that has not since been hidden or disposed.
	 */
	public static InvoiceRowEditorDialog showingDialog = null;
	
	private final Workflow workflow;
	private final wf_documentObject document;
	private final InvoiceRow invoiceObject;
	/**
	 * Separate editing copy built from invoiceObject; the editor works on this copy and save()
	 * writes it, while invoiceObject is only reloaded from the database.
	 */
	private final InvoiceRow editModel;
	private final UserApprovalModel approvalModel;
	private final VoucherAnswerEditor voucherAnswerEditor;
	private final wf_stepObject currentStep;
	private final StepType currentStepType;
	private final JideSplitButton featureButton;
	
	public InvoiceRowEditorDialog(Workflow workflow, wf_documentObject document, InvoiceRow invoiceObject, UserApprovalModel approvalModel)
	{
		super("Registrer linjer", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
		setModal(false);
		this.workflow = workflow;
		this.document = document;
		this.invoiceObject = invoiceObject;
		this.approvalModel = approvalModel;
		this.editModel = LineUtil.createEditingModel(invoiceObject, false);
		System.out.println(document.getWf_step_id());
		// The current step is resolved from the document's step id, and its type is taken from
		// that step; both are handed to the editor.
		currentStep = workflow.getWorkflowModel().getStepFromId(document.getWf_step_id());
		currentStepType = workflow.getWorkflowModel().getStepTypeForStep(currentStep);
		voucherAnswerEditor = new VoucherAnswerEditor(workflow, document, editModel, approvalModel, this, currentStep, currentStepType, true);
		voucherAnswerEditor.setPreferredSize(new Dimension(1020, 700));
		featureButton = new JideSplitButton(new AbstractAction("Funksjoner", GarrevexIcons.getIcon("images/16/wrench.png"))
		{
			{
				putValue(MNEMONIC_KEY, KeyEvent.VK_F);
			}
			
			@Override
			public void actionPerformed(ActionEvent e)
			{
			}
		});
		featureButton.setAlwaysDropdown(true);
		addHelpComponent(featureButton);
		// The menu is filled before the view is set, so every action is present when the dialog
		// first shows.
		buildFeatureButton(featureButton, workflow, voucherAnswerEditor, document, editModel);
		getBanner().setVisible(false);
		setView(voucherAnswerEditor);
		addDefaultAbortButton();
		setRememberWindowPreferences("VoucherAnswerDialog");
		setRememberSize(true);
		setRememberLocation(true);
		setEscapeEnabled(true);
		setHelpURL("https://docs.example/document/pub?id=invoice-row-editor-help");
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosed(WindowEvent e)
			{
				// Frees the editor's viewer when the window closes, whether it closed through
				// abort, escape or the window frame.
				InvoiceRowEditorDialog.this.voucherAnswerEditor.disposeViewer();
			}
		});
		new FileDrop(getViewWrapper(), new FileDrop.Listener()
		{
			@Override
			public void filesDropped(File[] files, Object source)
			{
				// addAttachment handles its own read errors, so a failing file shows an error box
				// and the loop goes on with the rest; the viewer is refreshed once, after all
				// files.
				for (File f : files)
				{
					addAttachment(f);
				}
				InvoiceRowEditorDialog.this.voucherAnswerEditor.refreshViewer();
			}
			
		});
	}
	
	public void save()
	{
		save(editModel, invoiceObject, approvalModel);
	}
	
	private void save(InvoiceRow editingModel, InvoiceRow row, UserApprovalModel job)
	{
		// Totals are computed on the editing model before it is stored, so the saved data carries
		// totals that match its lines.
		wf_invoiceListener.calcTotals(editingModel);
		InvoiceFlowDbUtil.saveInvoiceDataForDocument(editingModel);
		// Reloads the row after the invoice data is written and again at the end, after the
		// approval answer is stored; public save() passes invoiceObject for both.
		InvoiceApprovalDbUtil.reloadRow(row);
		// Lines whose amount is zero are dropped before the answer is saved, so they are not
		// stored.
		job.setLines(removeZeroSumLines(new ArrayList<wf_att_user_dataObject>(job.getLines())));
		InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(job);
		InvoiceApprovalDbUtil.reloadRow(invoiceObject);
	}
	
	public JideSplitButton getFeatureButton()
	{
		return featureButton;
	}
	
	public InvoiceRow getInvoiceObject()
	{
		return invoiceObject;
	}
	
	public InvoiceRow getEditModel()
	{
		return editModel;
	}
	
	public void addAttachment(File fileToAdd)
	{
		try
		{
			byte[] readBytes = FileUtil.readBytes(fileToAdd);
			WorkflowDatabaseUtil.addAttachmentForDocument(document, fileToAdd.getName(), readBytes, false);
		}
		catch (IOException ex)
		{
			// The error box is parented to the editor and shows the IOException; nothing is
			// written for this file.
			MessageBox.createErrorMessageBox(voucherAnswerEditor, "Feil", "Det oppstod en feil ved innleggelse av vedlegg", ex).showDialog();
		}
	}
	
	public UserApprovalModel getApprovalModel()
	{
		return approvalModel;
	}
	
	@Override
	public void setVisible(boolean visible)
	{
		if (visible)
		{
			// Example: dialog A is shown, then B, so the field holds B; hiding A leaves B in place
			// because A is no longer the value held.
			showingDialog = this;
		}
		else if (showingDialog == this)
		{
			showingDialog = null;
		}
		super.setVisible(visible);
	}
	
	@Override
	public void dispose()
	{
		super.dispose();
		// The field is cleared after the superclass dispose, and only when it still refers to this
		// instance.
		if (showingDialog == this)
		{
			showingDialog = null;
		}
	}
	
	public boolean moveDocumentToSystemStep(Workflow workflow, int systemStepId, wf_documentObject document)
	{
		// Look up the step belonging to the system step type and move there
		wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(systemStepId);
		// The step is found from the system step type id and then passed on to the general move
		// method.
		return moveDocumentToStep(workflow, stepForStepType, document);
	}
	
	public boolean moveDocumentToStep(Workflow workflow, wf_stepObject targetStep, wf_documentObject document)
	{
		// Try moving to the entered step; errors or warnings need confirmation in the move result dialog
		MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
		// A result with no error and no warning skips the dialog, and the document is moved at
		// once.
		if (MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult))
		{
			Map<wf_documentObject, MoveResult> moveResults = new HashMap<wf_documentObject, MoveResult>();
			moveResults.put(document, moveDocumentResult);
			MoveResultDialog moveResultDialog = new MoveResultDialog(moveResults, "registrering", targetStep.getNavn());
			moveResultDialog.showDialogInCenter();
			// The move is abandoned unless the dialog closes with exit value 1000 and its model
			// still marks this document to be moved.
			if (moveResultDialog.getExitValue() != 1000 || !moveResultDialog.getModel().isMoveDocument(document))
			{
				return false;
			}
		}
		workflow.getController().moveDocument(document, targetStep);
		return true;
	}
	
	/**
	 * Static so the same menu can be built for any split button; it adds three document actions, a
	 * separator, then a white panel with a BorderLayout.
	 */
	public static void buildFeatureButton(JideSplitButton jideSplitButton, Workflow workflow, VoucherAnswerEditor voucherAnswerEditor, wf_documentObject document, InvoiceRow editModel)
	{
		jideSplitButton.add(new EmailDocumentAndAttachmentsAction(jideSplitButton, workflow, editModel, document));
		jideSplitButton.add(new PrintDocumentAndAttachmentsAction(workflow, editModel, document));
		jideSplitButton.add(new ExportDocumentAndAttachmentsToDiskAction(workflow, editModel, document));
		jideSplitButton.addSeparator();
		
		JPanel jPanel = new JPanel(new BorderLayout());
		jPanel.setBackground(Color.WHITE);
		jideSplitButton.add(jPanel);
	}
	
	private List<wf_att_user_dataObject> removeZeroSumLines(List<wf_att_user_dataObject> userDataList)
	{
		List<wf_att_user_dataObject> lines = new ArrayList<wf_att_user_dataObject>(userDataList.size());
		for (wf_att_user_dataObject d : userDataList)
		{
			// Only an amount whose signum is zero is skipped, so negative amounts stay. Example:
			// amounts 100, 0 and -50 give a list with 100 and -50.
			if (d.getBelop().signum() == 0)
			{
				continue;
			}
			lines.add(d);
		}
		return lines;
	}
}
