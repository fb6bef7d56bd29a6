/*
 * Builds the table view for the bookkeeping step of the incoming-invoice flow on top of the inbox
 * component, replacing its default open and delete behaviour and adding toolbar buttons, key
 * bindings and a context menu. Opening a row either hands the focused cell to a matching field
 * editor or opens the bookkeeping dialog. Ctrl+Enter opens the dialog and Shift+Enter registers
 * voucher lines. Both previews load the document's approval job, take its last result and combine
 * it with the focused row into an accounting object shown in a preview dialog. The popup menu is
 * filled from the selection data handed to the menu customizer.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.assignapproval.ShowApprovalDialogAction;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.FieldEditor;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.actions.MoveDocumentsAndSetAllUsersPassiveAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.ShowVoucherAnswerViewerDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingObject;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.PreviewDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ApproveDocumentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.flows.incominginvoice.ui.InvoiceStandardAbstractGridTableReciepe;
import com.garrevex.workflow.ui.grid.ArchivePopupCustomizer;
import com.garrevex.workflow.ui.grid.ExportAttachmentsToDeprecatedApprovedArchiveAction;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class BookkeepinglUIComponent extends InboxUIComponent {

	public BookkeepinglUIComponent(Workflow workflow, StepType stepType,
			wf_stepObject step) {
		// The table recipe gets a name built from the step's database key, e.g. key 7 gives
		// "other_7", so each step instance uses its own name.
		super(workflow, stepType, step, true, new InvoiceStandardAbstractGridTableReciepe("other_"+step.getDbkey()));
	}

	@Override
	protected void init() {
		
		
		// This one instance, created with true, is shared by the default open factory and the
		// Ctrl+Enter key listener.
		final Action showBookkeepingAction = new ShowBookkeepingDialogAction(this, true, step, stepType, workflow);
		// The factory borrows name and icon from showBookkeepingAction through getValue and does
		// all its work in beforeRunnable. getRunnableForRows returns null and afterRunnable does
		// nothing.
		getTable().getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
			
			@Override
			public Object getValue(String key) {
				return showBookkeepingAction.getValue(key);
			}
			
			@Override
			public boolean isWithProgress() {
				return false;
			}
			
			@Override
			public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
				// The focused row, not the whole selection, decides the action; with no focused
				// row nothing is scheduled.
				InvoiceRow selectedObject = getTable().getRowManager().getFocusedRow();
				if(selectedObject == null) {
					return false;
				}
				// Deferred with invokeLater, so the editor or dialog starts after the current
				// event has been handled.
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						try {
							
							// With the preview-window setting off, the dialog always opens.
							if(UserGeneralSettingsController.isUsePreviewWindow()) {
								int[] selectedColumns = getTable().getMainTable().getSelectedColumns();
								// Because && binds tighter than ||, this reads as (key event
								// without Ctrl) or (mouse event with Alt or AltGr), and it also
								// needs exactly one selected column. Plain Enter in one cell takes
								// the editor path, while Ctrl+Enter or a plain double click falls
								// through to the dialog.
								if(selectedColumns.length == 1 && (selectionData.getKeyEvent() != null && !selectionData.getKeyEvent().isControlDown() 
										|| selectionData.getMouseEvent() != null && (selectionData.getMouseEvent().isAltDown() || selectionData.getMouseEvent().isAltGraphDown()))) {
									String columnName = getTable().getMainTable().getColumnName(selectedColumns[0]);
									// The header text is translated, so it is mapped back to the
									// real column name; editors receive both forms.
									String realNameForTranslatedName = getTable().getTranslatedModel().getRealNameForTranslatedName(columnName);
									boolean handled = false;
									// The first editor whose canHandle accepts the row and column
									// edits it, and the method returns at once.
									for (FieldEditor e : fieldEditors) {
										if(e.canHandle(BookkeepinglUIComponent.this, selectedObject, columnName, realNameForTranslatedName)) {
											e.editColumn(BookkeepinglUIComponent.this, selectedObject, columnName, realNameForTranslatedName);
											handled = true;
											return;
										}
									}
									if(!handled) {
										// When no editor matches, focus is moved with
										// moveFocus(table, 1, true) instead of opening the dialog.
										GarrevexTableHelper.moveFocus(getTable().getMainTable(), 1, true);
									}
									// Returning here keeps the dialog closed in the single-column
									// preview-window case.
									return;
								}						
							}
							
							// Called with a null event, so the action must not depend on its
							// ActionEvent.
							showBookkeepingAction.actionPerformed(null); 
						} catch (Exception e) {
							e.printStackTrace();;
						}
						

					}
				});
				
				return false;
			}
			
			@Override
			public Runnable getRunnableForRows(
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
					ProgressWorker worker) {
				return null;
			}
			
			@Override
			public void afterRunnable(
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
					Runnable runnable) {
			}
		});
		
		// A second dialog action, created with false, is used for the toolbar button.
		getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ShowBookkeepingDialogAction(this, false, step, stepType, workflow));
		
		getTable().getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
			
			// Created once per factory and reused for every delete request.
			Action deleteAction  = new DeleteRowsAction(BookkeepinglUIComponent.this, true);
			
			@Override
			public Object getValue(String key) {
				return deleteAction.getValue(key);
			}
			
			@Override
			public boolean isWithProgress() {
				return false;
			}
			
			@Override
			public boolean beforeRunnable(
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
				// Deletion runs directly with a null event; no runnable or progress is used.
				deleteAction.actionPerformed(null);
				return false;
			}
			
			@Override
			public Runnable getRunnableForRows(
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
					ProgressWorker worker) {
				return null;
			}
			
			@Override
			public void afterRunnable(
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
					Runnable runnable) {
			}
		});
		
		
		

		// The empty text leaves only the icon on the toolbar; Alt+V is set as both accelerator and
		// mnemonic.
		Action bookkeepPreview = new AbstractAction("", GarrevexIcons.getIcon("images/16/document_view.png")) {
			
			{
				putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK));
				putValue(Action.MNEMONIC_KEY, KeyEvent.VK_V);
				putValue(Action.SHORT_DESCRIPTION, "Forhåndsvisning av bokføring (Alt + V)");
			}
			
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData = getTable().getFunctionManager().getSelectionData();
					// If there is no focused row, the call on it below throws, and the catch shows
					// the error box.
					final InvoiceRow focusedRow = selectionData.getFocusedRow();
					
					
					wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(focusedRow.getWf_document_id());
					// Only the last result of the document's approval job is passed on, together
					// with the row, to build the accounting object.
					List<wf_att_user_dataObject> lastResult = InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument);
					AccountingObject accountingObject = AccountingUtil.getAccountingObject(focusedRow, lastResult);
					
					new PreviewDialog(null, getTable().getView(), accountingObject).showDialogInCenter();
				} catch (Exception e2) {
					MessageBox.createErrorMessageBox("Feil", "Kan ikke forhåndsvise bokføring grunnet feil: " + e2.getMessage(), e2, false).showDialog();
				}
			}
		};
		// No default insert factory is set for this step.
		getTable().getFunctionManager().setDefaultInsertActionFactory(null);
		getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(bookkeepPreview);

		// The same two approve actions are added again to the popup menu below.
		getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(
				new ApproveDocumentPopupCustomizer.ApproveAndAutoBookkeepDocumentAction(this, step, true));
		getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ApproveDocumentPopupCustomizer.ApproveAndBookkeepAction(this, step));
		
		// Icon-only button that does the same as Shift+Enter.
		getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/zoom_in.png")) {
			{
			putValue(Action.SHORT_DESCRIPTION, "Registrer bilagslinjer (Shift + Enter)");
			}
			
			@Override
			public void actionPerformed(ActionEvent e) {
				registerVoucherLinesForSelectedRow();
			}
		});
		
		
		
		getTable().getMainTable().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Only Ctrl+Enter with no Shift or Alt opens the dialog, and events that are
				// already consumed are skipped. Consuming the event marks it as handled for later
				// listeners.
				if (KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && e.isControlDown() && !e.isShiftDown() && !e.isAltDown()) {
					showBookkeepingAction.actionPerformed(null);
					e.consume();
				}else if(KeyEvent.VK_ENTER == e.getKeyCode() && !e.isConsumed() && !e.isControlDown() && e.isShiftDown() && !e.isAltDown()) {
					registerVoucherLinesForSelectedRow();
					e.consume();
				}
			}
		});

		getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ArchivePopupCustomizer(this));
		getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu,
					final GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
				
				JideSwingUtilities.addSeparatorIfNecessary(menu);
				
				
				
				// Same preview as the toolbar button, but it reads the focused row from the menu's
				// selection data and uses a different error title.
				menu.add(new AbstractAction("Bokføring forhåndsvisning", GarrevexIcons.getIcon("images/16/document_view.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						try {
							
							final InvoiceRow focusedRow = selectionData.getFocusedRow();
							
							wf_att_jobObject wf_att_jobForWfDocument = InvoiceApprovalDbUtil.getWf_att_jobForWfDocument(focusedRow.getWf_document_id());
							List<wf_att_user_dataObject> lastResult = InvoiceApprovalDbUtil.getLastResult(wf_att_jobForWfDocument);
							AccountingObject accountingObject = AccountingUtil.getAccountingObject(focusedRow, lastResult);
							new PreviewDialog(null, getTable().getView(), accountingObject).showDialogInCenter();
						} catch (Exception e2) {
							MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + e2.getMessage(), e2).showDialog();
						}
					}
				});
				
				
				menu.add(new ApproveDocumentPopupCustomizer.ApproveAndAutoBookkeepDocumentAction(BookkeepinglUIComponent.this, BookkeepinglUIComponent.this.step, true));
				menu.add(new ApproveDocumentPopupCustomizer.ApproveAndBookkeepAction(BookkeepinglUIComponent.this, BookkeepinglUIComponent.this.step));
				
				
				
				
				JideSwingUtilities.addSeparatorIfNecessary(menu);

				
				// Both factory calls append to the same list, so move-internally groups come
				// before the default menu groups.
				List<WorkflowStepActionGroup> actionGroups = new ArrayList<WorkflowStepActionGroup>();
				WorkflowStepDocumentActionFactory.addMoveInternally(
						getDocumentsForInvoiceRows(selectionData.getSelectedObjects()),
						workflow, actionGroups, step);

				WorkflowStepDocumentActionFactory.addDefaultMenu(
						getDocumentsForInvoiceRows(selectionData.getSelectedObjects()),
						workflow, actionGroups, step);
				for (WorkflowStepActionGroup wsag : actionGroups) {
					// Empty groups are skipped so no empty submenu appears. Non-default groups
					// become submenus with their title, tooltip and icon, while default-group
					// actions are added flat.
					if (wsag.getActions().isEmpty()) {
						continue;
					}
					if (!wsag.isDefaultGroup()) {
						JMenu jMenu = new JMenu();
						jMenu.setText(wsag.getTitle());
						jMenu.setToolTipText(wsag.getDescription());
						jMenu.setIcon(wsag.getSmallIcon());
						for (Action a : wsag.getActions()) {
							jMenu.add(a);
						}
						menu.add(jMenu);
					} else {
						for (Action a : wsag.getActions()) {
							menu.add(a);
						}

					}
				}
				
				// Captured as final lists because the "Ny attestasjon" action below uses them when
				// clicked.
				final List<InvoiceRow> selectedObjects = getSelectedObjects();

				final List<wf_documentObject> documentsForInvoiceRows = getDocumentsForInvoiceRows(selectedObjects);
				// step type ids: 1 = inbox, 40 = approval, 60 = rejected
				List<wf_stepObject> stepsInInbox = workflow.getWorkflowModel().getStepsInStepType(1);
				List<wf_stepObject> stepsInAssign = workflow.getWorkflowModel().getStepsInStepType(40);
				List<wf_stepObject> stepsInRejected = workflow.getWorkflowModel().getStepsInStepType(60);
				
				
				// The "Flytt tilbake" submenu holds one move action per step of type 1, 40 and 60,
				// in that order, with a separator between the types.
				JMenu jMenu = new JMenu("Flytt tilbake");
				jMenu.setIcon(GarrevexIcons.getIcon("images/16/media_step_back.png"));
				for (wf_stepObject o : stepsInInbox) {
					jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(
							documentsForInvoiceRows, step, workflow, o));
				}
				jMenu.addSeparator();
				for (wf_stepObject o : stepsInAssign) {
					jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(
							documentsForInvoiceRows, step, workflow, o));
				}
				jMenu.addSeparator();
				for (wf_stepObject o : stepsInRejected) {
					jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(
							documentsForInvoiceRows, step, workflow, o));
				}
				menu.add(jMenu);
				
				menu.addSeparator();
				
				
				
				menu.add(new ShowVoucherAnswerViewerDialog(BookkeepinglUIComponent.this, true, step, stepType, workflow) {
					{
						// The accelerator is cleared on this menu instance only, so the item shows
						// no shortcut.
						putValue(ACCELERATOR_KEY, null);
					}
				});
				
				
				// The target step of type 40 is looked up once when the menu is built.
				final wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(40);
				menu.add(new AbstractAction("Ny attestasjon", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						Map<wf_documentObject, InvoiceRow> documents = new HashMap<>();
						// Documents are paired with rows by index, which assumes
						// getDocumentsForInvoiceRows returns one document per row in the same
						// order. Equal document keys would collapse into one map entry.
						for (int i = 0; i < selectedObjects.size(); i++) {
							documents.put(documentsForInvoiceRows.get(i), selectedObjects.get(i));
						}
						// The documents are moved to the approval step first, and the approval
						// dialog then opens for the document-to-row map.
						new MoveDocumentsAndSetAllUsersPassiveAction(documentsForInvoiceRows, step, workflow, stepForStepType).actionPerformed(e);
						new ShowApprovalDialogAction(documents, false, workflow).actionPerformed(e);
						
					}
				});
			}
		});

		
		// Adds the export entries to the popup menu and an archive export button to the toolbar.
		getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(this, true));
		getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new ExportAttachmentsToDeprecatedApprovedArchiveAction(false, this, true));
		
		
		
	}
	
}
