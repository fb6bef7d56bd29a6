/*
 * Adds approval actions to the context menu of an invoice document grid. Each action approves the
 * selected documents with the current user, moves them to a target step and then books them in its
 * own way. ApproveAndMoveDocument.move() does the shared work: it claims a lock on each selected
 * document, checks the move, records the approval, moves the document and calls the subclass's
 * bookKeep hook. Afterwards it releases the locks, optionally updates the diary and reports the
 * voucher numbers. The subclasses only change the labels, the bookKeep and allowMove hooks, and
 * whether the diary is updated at the end.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.uicustomizers;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.ordertext.LineBreakUtil;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.step.MoveResult;
import com.garrevex.workflow.core.step.MoveResultUtil;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.StepFieldLookupFromDb;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingException;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.BookkeepingDialog;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;
import com.garrevex.workflow.ui.moveresultui.MoveResultDialog;
import com.garrevex.workflow.ui.moveresultui.MoveResultModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;

/**
 * Menu customizer that builds the approval entries each time the popup is opened for a selection
 * of invoice rows.
 */
public class ApproveDocumentPopupCustomizer implements GarrevexTableMenuCustomizer<InvoiceRow> {

	/**
	 * Grid the menu belongs to; its workflow, current step and selection are read by every action
	 * built here.
	 */
	private final InvoiceStandardAbstractGrid grid;

	public ApproveDocumentPopupCustomizer(InvoiceStandardAbstractGrid grid) {
		this.grid = grid;
	}

	/**
	 * Adds nothing when the selection is empty. Otherwise the three main actions all target the
	 * last step of step type 100, and a submenu offers one plain approve-and-move entry per step
	 * of that type.
	 */
	@Override
	public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
		List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
		if (!selectedObjects.isEmpty()) {
			// The order of this list decides which step counts as the last one, used as the target
			// of the three main actions below.
			List<wf_stepObject> stepsInStepType = grid.getWorkflow().getWorkflowModel().getStepsInStepType(100);
			
			JideSwingUtilities.addSeparatorIfNecessary(menu);

			menu.add(new ApproveAndShowBookkeepingDocumentAction(grid, stepsInStepType.get(stepsInStepType.size() - 1)));
			menu.add(new ApproveAndAutoBookkeepDocumentAction(grid, stepsInStepType.get(stepsInStepType.size() - 1), true));
			menu.add(new ApproveAndBookkeepAction(grid, stepsInStepType.get(stepsInStepType.size() - 1)));

			// Each submenu entry overrides both bookKeep hooks to return an empty list, so it only
			// approves and moves and records no vouchers.
			JMenu jMenu = new JMenu("Attester selv");
			jMenu.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
			for (wf_stepObject s : stepsInStepType) {
				jMenu.add(new ApproveAndMoveDocument(grid, s, false) {
					@Override
					public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step) {
						return bookKeep(d, model, step, true);
					}

					// The validate flag is ignored here because this entry does no bookkeeping at
					// all.
					@Override
					public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate) {
						return Collections.EMPTY_LIST;
					}
				});
				
			}
			menu.add(jMenu);
		}
	}

	/**
	 * Approves and moves the documents, then opens the bookkeeping dialog so the user can book
	 * each document by hand; updateDiary is false.
	 */
	public static class ApproveAndShowBookkeepingDocumentAction extends ApproveAndMoveDocument {

		public ApproveAndShowBookkeepingDocumentAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep) {
			super(grid, targetStep, false);
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));
			putValue(NAME, "Godkjenn og Bokfør");
			putValue(SHORT_DESCRIPTION, "Attester bilaget med din bruker og vis Bokføring (Alt + B)");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_DOWN_MASK));
			putValue(MNEMONIC_KEY, KeyEvent.VK_B);
		}

		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step) {
			return bookKeep(d, model, step, true);
		}

		/**
		 * Shows the bookkeeping dialog for the target step, built from the document's invoice
		 * data, and ignores the validate flag. It returns an empty list, so move() collects no
		 * voucher numbers and no diary entries for this action.
		 */
		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate) {
			StepType stepTypeForStep = workflow.getWorkflowModel().getStepTypeForStep(step);
			wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(d, workflow, true);
			BookkeepingDialog bookkeepingDialog = new BookkeepingDialog(workflow, d, step, stepTypeForStep, new InvoiceRow(invoiceDataForDocument, d, false), null);
			bookkeepingDialog.showDialog();
			return Collections.EMPTY_LIST;
		}
	}

	/**
	 * Approves, moves and books each document without a manual check, and archives it when the
	 * bookkeeping succeeds.
	 */
	public static class ApproveAndAutoBookkeepDocumentAction extends ApproveAndMoveDocument {

		public ApproveAndAutoBookkeepDocumentAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep, boolean updateDiary) {
			super(grid, targetStep, updateDiary);
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/book_blue.png"));
			putValue(NAME, "Autobokfør");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_DOWN_MASK));
			putValue(MNEMONIC_KEY, KeyEvent.VK_A);
			putValue(SHORT_DESCRIPTION, "Bokfør dokumentet uten manuell kontroll (Alt + A)");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
		}

		/**
		 * When the approval model has no lines yet, the invoice data is loaded before the move is
		 * allowed; the result is discarded here and the base rule still decides.
		 */
		@Override
		protected boolean allowMove(wf_documentObject d, UserApprovalModel approvalJobInputModelForAdminUser) {
			if (approvalJobInputModelForAdminUser.getLines().isEmpty()) {
				InvoiceFlowDbUtil.getInvoiceDataForDocument(d, workflow, true);
			}
			return super.allowMove(d, approvalJobInputModelForAdminUser);
		}

		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step) {
			return bookKeep(d, model, step, true);
		}

		/**
		 * move() calls the three-argument form (validate true) when no move error or warning was
		 * shown, and passes false after the user has already confirmed in the move result dialog.
		 */
		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate) {
			// A failed or declined validation stops bookkeeping for this document only; it has
			// already been moved and approved by then.
			if (validate) {
				if (!validate(d, model)) {
					return Collections.EMPTY_LIST;
				}
			}
			wf_invoiceObject invoiceObject = InvoiceFlowDbUtil.getInvoiceDataForDocument(d, workflow, true);
			List<wf_att_user_dataObject> lines = model.getLines();
			// A document with no approval lines gets one suggested line from its invoice, and the
			// model is saved so that line is stored before the transfer.
			if (lines.isEmpty()) {
				lines.add(LineUtil.generateSuggestedLine(invoiceObject));
				InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(model);
			}
			try {
				// Builds the diary entries from the document, invoice and lines, then books them.
				// The document is archived at the step only when booking reports success, and the
				// entries are returned so move() can record the voucher number.
				List<dagbokObject> transferToDagbok = AccountingUtil.transferToDagbok(d, invoiceObject, lines);
				boolean bookkeep = BookkeepingDialog.bookkeep(transferToDagbok);
				if (bookkeep) {
					workflow.getController().archiveDocument(d, step);
					return transferToDagbok;
				} else {
					// Every failure path shows the step name, so the user knows from which status
					// to book the document again, and falls through to the empty result.
					MessageBox.createErrorMessageBox("Bokføringsfeil", "Noe gikk galt under bokføringen. Kontroller dagbok og bokfør dokumentet på nytt fra status: '" + step.getNavn() + "'").showDialog();
				}
			} catch (AccountingException e) {
				// AccountingException and any other exception get the same text; they differ only
				// in the last MessageBox argument.
				MessageBox.createErrorMessageBox("Bokføringsfeil", e.getMessage() + " gikk galt under bokføringen. Kontroller dagbok og bokfør dokumentet på nytt fra status: '" + step.getNavn() + "'", e, false).showDialog();
			} catch (Exception e) {
				MessageBox.createErrorMessageBox("Bokføringsfeil", e.getMessage() + " gikk galt under bokføringen. Kontroller dagbok og bokfør dokumentet på nytt fra status: '" + step.getNavn() + "'", e, true).showDialog();

			}
			return Collections.EMPTY_LIST;
		}

		/**
		 * Checks the exit rules of the step of step type 100 before booking. Failing error rules
		 * block the move and show their messages, with warning messages appended if any. Warnings
		 * alone ask the user whether to continue, and the answer is returned. With no failures it
		 * returns true.
		 */
		private boolean validate(wf_documentObject d, UserApprovalModel model) {
			WorkflowModel workflowModel = workflow.getWorkflowModel();
			wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(100);
			StepType stepTypeFromStepId = workflow.getWorkflowModel().getStepTypeForStep(stepForStepType);
			workflow.getWorkflowModel().getStepTypeFromStepId(currentStep.getWf_type_id());

			// The exit rules are split by filterRules into the set checked as warnings (false) and
			// the set checked as errors (true), and each set is run through the rule engine
			// separately.
			List<wf_rule_targetObject> exitRules = workflowModel.getExitRules(stepForStepType);
			List<wf_rule_targetObject> warningRules = RuleEngine.filterRules(exitRules, false);
			StepFieldLookup fieldLookup = new StepFieldLookupFromDb();
			List<Pair<wf_rule_headObject, wf_rule_targetObject>> warningsThatFail = RuleEngine.getRulesThatDoNotValidate(d, workflow, stepTypeFromStepId, stepForStepType, warningRules, fieldLookup, true, false, false, false);
			String warningMessageForDocument = RuleEngine.getErrorMessageForRules(warningsThatFail, workflow);
			List<wf_rule_targetObject> errorRules = RuleEngine.filterRules(exitRules, true);
			List<Pair<wf_rule_headObject, wf_rule_targetObject>> errorsThatFail = RuleEngine.getRulesThatDoNotValidate(d, workflow, stepTypeFromStepId, stepForStepType, errorRules, fieldLookup, false, true, false, false);
			String errorMessageForDocument = RuleEngine.getErrorMessageForRules(errorsThatFail, workflow);
			if (!errorsThatFail.isEmpty()) {
				if (!warningsThatFail.isEmpty()) {
					MessageBox.createErrorMessageBox("Feil", errorMessageForDocument + "\n\n" + warningMessageForDocument).showDialog();
					return false;
				} else {
					MessageBox.createErrorMessageBox("Feil", errorMessageForDocument).showDialog();
					return false;
				}
			} else if (!warningsThatFail.isEmpty()) {
				return QuestionDialogHelper.showQuestionMessageBox("Advarsel", "Ønsker du å bokføre dokumentet med advarsler?\r\n\r\n" + warningMessageForDocument);
			}
			// Nothing failed, so bookkeeping may go ahead without asking.
			return true;
		}
	}

	/**
	 * Same bookkeeping as autobooking, but built with updateDiary false, so move() does not run
	 * the diary update after the entries are transferred.
	 */
	public static class ApproveAndBookkeepAction extends ApproveAndAutoBookkeepDocumentAction {

		public ApproveAndBookkeepAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep) {
			super(grid, targetStep, false);
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/books.png"));
			putValue(NAME, "Overfør til dagbok");
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_DOWN_MASK));
			putValue(MNEMONIC_KEY, KeyEvent.VK_O);
			putValue(SHORT_DESCRIPTION, "Overfører til dagbok (Alt + O)");
		}
	}

	/**
	 * Base action that runs the shared approve, move and book sequence for the grid's selected
	 * rows inside a progress dialog; subclasses supply bookKeep and may restrict allowMove.
	 */
	public abstract static class ApproveAndMoveDocument extends AbstractSimpleProgressAction {
		final Workflow workflow;
		/**
		 * Captured from the grid when the action is built, so a menu entry keeps the step that was
		 * shown when the menu opened.
		 */
		final wf_stepObject currentStep;
		final wf_stepObject targetStep;
		final InvoiceStandardAbstractGrid grid;
		/**
		 * When true, move() passes all collected diary entries to the diary update after the locks
		 * are released.
		 */
		private final boolean updateDiary;

		/**
		 * The default name "Flytt til" plus the target step name is what the submenu entries show;
		 * subclasses overwrite it with their own labels.
		 */
		public ApproveAndMoveDocument(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep, boolean updateDiary) {
			super("Flytt til " + targetStep.getNavn());
			this.grid = grid;
			workflow = grid.getWorkflow();
			currentStep = grid.getStep();
			this.targetStep = targetStep;
			this.updateDiary = updateDiary;
		}

		/**
		 * Called by move() when no move error or warning was shown; returns the diary entries
		 * created, or an empty list when nothing was booked.
		 */
		public abstract List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step);

		/**
		 * Called by move() after the move result dialog was confirmed, with validate false.
		 */
		public abstract List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate);

		/**
		 * Runs move() in the progress dialog's worker with a fixed progress text.
		 */
		public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
			return new ProgressRunnable(new ProgressWorker[]{dialog}) {
				@Override
				public void run() {
					setProgressText("Flytter dokumenter");
					move();
				}
			};
		}

		/**
		 * Processes the current grid selection in fixed stages: claim locks, confirm partial
		 * locking, check moves, approve, move and book, release locks, update the diary, report
		 * vouchers, restore focus.
		 */
		public void move() {
			List<wf_documentObject> documents = new ArrayList();

			for (InvoiceRow r : grid.getSelectedObjects()) {
				documents.add(r.documentRow);
			}
			// lockIds maps document id to the claimed lock id and is the only record used to
			// release locks in the finally block.
			List<wf_documentObject> lockedDocuments = new ArrayList();
			Map<Integer, String> lockIds = new HashMap();

			List<Integer> notLocked = new ArrayList();
			List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList();
			List<Integer> voucherIds = new ArrayList();
			List<dagbokObject> allDiaries = new ArrayList();
			try {
				for (wf_documentObject i : documents) {

					// One lock maintainer per document, added to the list even if the claim then
					// fails, so every maintainer is deactivated in the finally block.
					ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
						@Override
						public void lockLostUnexpectedly() {
							System.err.println("mista lock!");
						}

						@Override
						public void lockLostGracefully() {
						}
					};
					lockMaintainers.add(lockMaintainer);
					String lockId;
					try {
						// A document that is no longer available is logged and treated as not
						// locked, like a null lock id.
						lockId = InvoiceDocumentLockerUtil.claimDocument(i, null, lockMaintainer);
					} catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
						Logger.getLogger(ApproveDocumentPopupCustomizer.class.getName()).log(Level.SEVERE, null, ex);
						lockId = null;
					}
					if (lockId != null) {
						lockedDocuments.add(i);
						lockIds.put(i.getWf_document_id(), lockId);
					} else {
						notLocked.add(i.getWf_document_id());
					}
				}
				// If no document could be locked, an error is shown and nothing is moved.
				// Otherwise the user may continue with the rest; for example, with 3 selected and
				// 1 locked elsewhere, the question offers to move the other 2. Both early returns
				// still pass through the finally block.
				if (!notLocked.isEmpty()) {
					int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
					if (lockedDocuments.isEmpty()) {
						InvoiceDocumentLockerUtil.createLockedErrorMessage(toPrimitive).showDialog();
						return;
					}
					if (!QuestionDialogHelper.showQuestionMessageBox("Låste dokumenter", InvoiceDocumentLockerUtil.getLockErrorMessage(toPrimitive) + "\n\nØnsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?")) {
						return;
					}
				}
				boolean errorOrWarnings = false;
				Map<wf_documentObject, MoveResult> documentResults = new HashMap();
				for (wf_documentObject document : lockedDocuments) {
					// A document is only checked when the target differs from the current step. If
					// they are equal, documentResults stays empty, no dialog is shown and the else
					// branch below moves every locked document directly.
					if (targetStep.getWf_step_id() != currentStep.getWf_step_id()) {
						MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
						documentResults.put(document, moveDocumentResult);

						System.out.println("Flytter fra " + currentStep.getWf_step_id() + " til " + targetStep);
						// One error or warning in any document is enough to show the result dialog
						// for all of them.
						if (!errorOrWarnings) {
							if (MoveResultUtil.doesMoveResultContainError(moveDocumentResult) || MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult)) {
								errorOrWarnings = true;
							}
						}

					}
				}
				if (errorOrWarnings) {
					MoveResultDialog moveResultDialog = new MoveResultDialog(documentResults, currentStep.getNavn(), targetStep.getNavn());
					moveResultDialog.showDialogInCenter();
					// Only exit value 1000 moves anything, and only the documents the dialog model
					// marks for moving; any other exit value moves no document.
					if ((Integer) moveResultDialog.getExitValue() == 1000) {
						MoveResultModel model = moveResultDialog.getModel();
						for (wf_documentObject d : lockedDocuments) {
							if (model.isMoveDocument(d)) {
								UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(d.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
								// The approval is recorded as a positive answer from the current
								// user, with a fixed comment, before allowMove is asked.
								approvalJobInputModelForAdminUser.getUser_result().setResponse(true);
								approvalJobInputModelForAdminUser.getUser_result().setComment("Manuelt godkjent fra dokumentflyt");
								// The answer is saved without flow movement and the document is
								// then moved explicitly, so the approval is stored before the move
								// and bookkeeping run.
								if (allowMove(d, approvalJobInputModelForAdminUser)) {
									InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
									workflow.getController().moveDocument(d, targetStep);
									List<dagbokObject> bookKeep = bookKeep(d, approvalJobInputModelForAdminUser, targetStep, false);
									// Only the first entry's voucher number is kept per document,
									// so voucherIds has one number for each booked document, while
									// allDiaries keeps every entry.
									if (!bookKeep.isEmpty()) {
										voucherIds.add(bookKeep.get(0).getBilagsnr());
										allDiaries.addAll(bookKeep);
									}
								}
							}
						}
					} else {
						System.err.println("Får denne returen: " + moveResultDialog.getExitValue());
					}
				} else {
					// No errors or warnings were found, so every locked document is approved and
					// moved, and the three-argument bookKeep is called, which validates first in
					// the autobooking actions.
					for (wf_documentObject d : lockedDocuments) {
						UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(d.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
						approvalJobInputModelForAdminUser.getUser_result().setResponse(true);
						approvalJobInputModelForAdminUser.getUser_result().setComment("Manuelt godkjent fra dokumentflyt");
						if (allowMove(d, approvalJobInputModelForAdminUser)) {
							InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
							workflow.getController().moveDocument(d, targetStep);
							List<dagbokObject> bookKeep = bookKeep(d, approvalJobInputModelForAdminUser, targetStep);
							if (!bookKeep.isEmpty()) {
								voucherIds.add(bookKeep.get(0).getBilagsnr());
								allDiaries.addAll(bookKeep);
							}
						}
					}
				}

			} finally {
				// Runs even after the early returns or an exception: all maintainers are marked
				// inactive and then each claimed lock is released by its id.
				for (ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers) {
					lockers.setDocumentActive(false);
				}

				for (Integer i : lockIds.keySet()) {
					InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
				}
			}
			// Runs after the locks are released and only for actions built with updateDiary true;
			// a failure is shown to the user and does not stop the voucher report.
			if (!allDiaries.isEmpty() && updateDiary) {
				DagbokOppdatering d = new DagbokOppdatering();
				try {
					d.runSilent(allDiaries, Workbench.getUser().getSelgerid(), true, "WF_AUTOBOOKKEEP", 0, 0);
				} catch (Exception ex) {
					MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under oppdatering av dagbok!\n\n" + ex.getMessage(), ex).showDialog();
				}
			}
			if (!voucherIds.isEmpty()) {
				String toString = Arrays.toString(voucherIds.toArray());
				// Drops the brackets from Arrays.toString; for example, vouchers 101 and 102 give
				// "[101, 102]", which becomes "101, 102".
				toString = toString.substring(1, toString.length() - 1);
				// The comma list is split into lines by LineBreakUtil with a limit of 100, so long
				// runs of voucher numbers fit in the message box.
				List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(toString, 100);
				StringBuilder builder = new StringBuilder();
				for (String s : breakTextIntoLines) {
					builder.append(s).append("\n");
				}
				MessageBox.createMessageBox("Bokførte " + voucherIds.size() + " dokumenter", "Bilag er opprettet med følgende bilagsnr: " + builder).showDialog();

			}
			// Queued on the event thread so the table gets focus back and the preview is refreshed
			// for whatever is selected after the move.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					grid.getTable().getMainTable().requestFocusInWindow();
					grid.previewSelectedDocument();
				}
			});
		}

		/**
		 * Hook to skip the approve and move of single documents; the base allows every document.
		 */
		protected boolean allowMove(wf_documentObject d, UserApprovalModel approvalJobInputModelForAdminUser) {
			return true;
		}

	}
}
