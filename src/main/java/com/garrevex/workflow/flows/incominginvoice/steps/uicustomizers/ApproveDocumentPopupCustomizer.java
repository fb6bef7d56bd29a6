/*
 * Builds the right-click menu for selected invoice rows, where each entry approves the selected
 * documents as the current user, moves them to a workflow step and then books them in one of
 * several ways. Every entry's work runs through ApproveAndMoveDocument.move(), which filters out
 * documents tied to purchase matching, claims a lock per document, checks move results, saves an
 * approval answer, moves each document and then calls the subclass's bookKeep hook. Subclasses
 * differ only in bookKeep, allowMove and whether the collected diary entries are written
 * afterwards. All locks claimed in move() are released in a finally block before any diary update
 * or summary dialog.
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
import com.garrevex.olfi.tool.Messages;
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
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.PurchaseMatchingSystemUtil;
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

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;

/**
 * Registered with an invoice grid; the grid supplies the workflow, the current step and the
 * selected rows that every action reads when it runs.
 */
public class ApproveDocumentPopupCustomizer implements GarrevexTableMenuCustomizer<InvoiceRow>
{

	/**
	 * Source of workflow, current step and selection for every action created here; actions read
	 * the selection when they run, not when the menu is built.
	 */
	private final InvoiceStandardAbstractGrid grid;

	public ApproveDocumentPopupCustomizer(InvoiceStandardAbstractGrid grid)
	{
		this.grid = grid;
	}

	/**
	 * Adds entries only when at least one row is selected, so an empty selection leaves the menu
	 * unchanged.
	 */
	public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData)
	{
		List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
		if(!selectedObjects.isEmpty())
		{
			// The last step of type 100 is the target of the three top-level actions, so this list
			// must hold at least one step, since get(size - 1) throws on an empty list.
			List<wf_stepObject> stepsInStepType = grid.getWorkflow().getWorkflowModel().getStepsInStepType(100);

			// separator
			JideSwingUtilities.addSeparatorIfNecessary(menu);

			// Approve and move, then open the bookkeeping dialog per document; no diary update
			// afterwards.
			menu.add(new ApproveAndShowBookkeepingDocumentAction(grid, stepsInStepType.get(stepsInStepType.size()-1)));

			// Auto-bookkeep with updateDiary true, so the collected diary entries are also written
			// with DagbokOppdatering after the move.
			menu.add(new ApproveAndAutoBookkeepDocumentAction(grid, stepsInStepType.get(stepsInStepType.size()-1), true));
			// Same auto-bookkeeping path, but constructed with updateDiary false, so the silent
			// diary update at the end of move() is skipped.
			menu.add(new ApproveAndBookkeepAction(grid, stepsInStepType.get(stepsInStepType.size()-1)));

			// Submenu with one move-only entry per step of type 100, letting the user approve and
			// place documents in any of these steps.
			JMenu jMenu = new JMenu("Attester selv");
			jMenu.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
			for(wf_stepObject s : stepsInStepType)
			{
				// Opprett en knapp for å godkjenne
				jMenu.add(new ApproveAndMoveDocument(grid, s, false)
				{
					// Both overloads return an empty list, so these entries approve and move
					// without booking, collecting no voucher numbers and showing no summary.
					@Override
					public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step)
					{
						return bookKeep(d, model, step, true);
					}

					@Override
					public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate)
					{
						return Collections.EMPTY_LIST;
					}

				});
			}
			menu.add(jMenu);
		}
	}

	/**
	 * Shared approve-and-move action; subclasses decide how a moved document is booked and may
	 * veto single documents through allowMove.
	 */
	public static abstract class ApproveAndMoveDocument extends AbstractSimpleProgressAction
	{
		final Workflow workflow;
		final wf_stepObject currentStep;
		final wf_stepObject targetStep;
		final InvoiceStandardAbstractGrid grid;
		/**
		 * When true, diary entries returned by bookKeep are written silently after all locks are
		 * released.
		 */
		private final boolean updateDiary;

		/**
		 * Read once when the action is built; when true, documents whose supplier has purchase
		 * matching are held out of the move.
		 */
		boolean isInnkjopTilDokumentflyt = Workbench.isInnkjopTilDokumentflyt();

		public ApproveAndMoveDocument(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep, boolean updateDiary)
		{
			super("Flytt til " + targetStep.getNavn());
			this.grid = grid;

			this.workflow = grid.getWorkflow();
			this.currentStep = grid.getStep();
			this.targetStep = targetStep;
			this.updateDiary = updateDiary;
		}

		/**
		 * Called on the path without move warnings; implementations may validate before booking.
		 */
		public abstract List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step);
		
		/**
		 * Called after the user accepted a move with errors or warnings, with validate false;
		 * returns the created diary entries, or an empty list when nothing was booked.
		 */
		public abstract List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate);

		/**
		 * Runs move() under the progress dialog, so the dialogs that move() opens appear while
		 * progress is shown.
		 */
		public ProgressRunnable getProgressRunnable(ZProgressDialog zProgressDialog)
		{
			return new ProgressRunnable(new ProgressWorker[]{zProgressDialog})
			{
				public void run()
				{
					setProgressText("Flytter dokumenter");
					move();
				}
			};
		}

		/**
		 * Steps in order: hold out purchase documents, lock the rest, ask about failures, check
		 * move results, approve, move and book each document, release locks, update the diary,
		 * report voucher numbers and refocus the grid.
		 */
		public void move()
		{
			// Sjekk om noen er knyttet til innkjøp.
			// Disse holdes utenfor flyttingen.
			List<wf_documentObject> documents = new ArrayList<wf_documentObject>();
			String innkjopFakturaList = "";
			// Reads the grid selection now; each row goes either to the held-out id list or to the
			// documents to move.
			for(InvoiceRow r : grid.getSelectedObjects())
			{
				if(isInnkjopTilDokumentflyt && PurchaseMatchingSystemUtil.isPurchaseMatchingSystemAvailableForSupplier(r.getLeverandorid()))
					innkjopFakturaList += ", " + r.getWf_document_id();
				else
					documents.add(r.documentRow);
			}
			// Each held-out id is prefixed with ", ", so ids 5 and 7 give ", 5, 7"; substring(1)
			// drops the first comma to leave " 5, 7", and later trims remove the space.
			if(!innkjopFakturaList.trim().equals(""))
			{
				innkjopFakturaList = "\nFølgende Dokument(er) er knyttet til Innkjøp og kan ikke autobokføres:\n" + innkjopFakturaList.substring(1);
				// If every selected document was held out, only a warning is shown and nothing is
				// locked or moved.
				if(documents.isEmpty())
				{
					MessageBox.createWarningMessageBox(Workbench.getMainFrame(), "Innkjøpsdokumenter", innkjopFakturaList.trim(), (String) null).showDialog();
					return;
				}
			}

			// lockIds maps document id to the lock id that releaseDocument needs in the finally
			// block; notLocked holds ids that could not be claimed.
			List<wf_documentObject> lockedDocuments = new ArrayList<wf_documentObject>();
			Map<Integer, String> lockIds = new HashMap<Integer, String>();
			List<Integer> notLocked = new ArrayList<Integer>();

			List<ResourceLockerUtil.DefaultLockMaintainer> lockMaintainers = new ArrayList<ResourceLockerUtil.DefaultLockMaintainer>();

			// Bilagsnr opprettet
			List<Integer> voucherIds = new ArrayList<Integer>();

			List<dagbokObject> allDiaries = new ArrayList<dagbokObject>();

			String lockId;
			try
			{
				for(wf_documentObject i : documents)
				{
					// One maintainer per document, kept in lockMaintainers so each one is
					// deactivated in the finally block even if claiming later fails.
					ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer()
					{
						@Override
						public void lockLostUnexpectedly()
						{
							System.err.println("mista lock!");
						}

						@Override
						public void lockLostGracefully()
						{
        	            		// ignorer
						}
					};
					lockMaintainers.add(lockMaintainer);
					try
					{
        	            		// A DocumentNoLongerAvailableException is logged and treated like
        	            		// a null lock id, putting the document in notLocked instead of
        	            		// aborting the loop.
        	            		lockId = InvoiceDocumentLockerUtil.claimDocument(i, null, lockMaintainer);
					}
					catch(InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex)
					{
						Logger.getLogger(ApproveDocumentPopupCustomizer.class.getName()).log(Level.SEVERE, null, ex);
						lockId = null;
					}
					if(lockId != null)
					{
						lockedDocuments.add(i);
						lockIds.put(i.getWf_document_id(), lockId);
					}
					else
					{
						notLocked.add(i.getWf_document_id());
					}
				}

				// Some locks failed: if none succeeded, show the locked-document error and stop;
				// otherwise ask whether to continue with the locked ones.
				if(!notLocked.isEmpty())
				{
					int[] toPrimitive = ArrayUtils.toPrimitive(notLocked.toArray(new Integer[notLocked.size()]));
					if(lockedDocuments.isEmpty())
					{
						InvoiceDocumentLockerUtil.createLockedErrorMessage(Workbench.getMainFrame(), innkjopFakturaList, toPrimitive).showDialog();
						return;
					}
					else
					{
						// The question joins the held-out purchase list, the lock error text and
						// the count of locked documents; answering no returns, and the finally
						// block still releases the locks already taken.
						if(!Messages.showQuestionMessageBox(Workbench.getMainFrame(), null, "Låste dokumenter", "",
									(innkjopFakturaList.trim() + "\n\n" + InvoiceDocumentLockerUtil.getLockErrorMessage(
									toPrimitive)).trim() + "\n\n" +"----------------\nØnsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?"))
						{
							return;
						}
					}
				}
				else
				{
					// All locks succeeded but purchase documents were held out, so the user
					// confirms moving the remaining ones.
					if(!innkjopFakturaList.trim().equals(""))
					{
						if(!Messages.showQuestionMessageBox(Workbench.getMainFrame(), null, "Låste dokumenter", "",
                                (innkjopFakturaList.trim() +
								"\n\n" +"Ønsker du å flytte de andre " + lockedDocuments.size() + " dokumenten(e)?")))
						{
							return;
						}
					}
				}

				// Set once any document's move result has an error or warning; it decides between
				// the reviewed path and the direct path below.
				boolean errorOrWarnings = false;
				Map<wf_documentObject, MoveResult> documentResults = new HashMap<wf_documentObject, MoveResult>();
				for(wf_documentObject document : lockedDocuments)
				{

					// When the target is the current step no results are gathered, so
					// errorOrWarnings stays false and the direct path handles every locked
					// document.
					if(targetStep.getWf_step_id() != currentStep.getWf_step_id())
					{
						MoveResult moveDocumentResult = workflow.getController().getMoveDocumentResult(document, targetStep);
						documentResults.put(document, moveDocumentResult);
						System.out.println("Flytter fra " + currentStep.getWf_step_id() + " til " + targetStep);
                                if(!errorOrWarnings && (MoveResultUtil.doesMoveResultContainError(moveDocumentResult) ||
								MoveResultUtil.doesMoveResultContainWarning(moveDocumentResult)))
                                {
							errorOrWarnings = true;
						}
					}
				}

				// With errors or warnings the user reviews all results together in
				// MoveResultDialog, and only documents its model marks are processed.
				if(errorOrWarnings)
				{
					MoveResultDialog d = new MoveResultDialog(documentResults, currentStep.getNavn(), targetStep.getNavn());
					d.showDialogInCenter();

					// Any exit value other than 1000 moves nothing; the value is only printed.
					if(d.getExitValue().intValue() == 1000)
					{
						MoveResultModel model = d.getModel();
						for(wf_documentObject d1 : lockedDocuments)
						{
							if(model.isMoveDocument(d1))
							{
								// Builds an admin approval model for the current user, marks it
								// approved with a fixed comment, and saves it before the move so
								// the answer does not itself move the document.
								UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(
										d1.getWf_document_id(), Workbench.getUser().getSelgerid(), true);
								approvalJobInputModelForAdminUser.getUser_result().setResponse(true);
	                                    approvalJobInputModelForAdminUser.getUser_result().setComment("Manuelt godkjent fra dokumentflyt");

	                                    if(allowMove(d1, approvalJobInputModelForAdminUser))
	                                    {
									InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
									workflow.getController().moveDocument(d1, targetStep);

									// validate is false here, so the auto-bookkeep subclass skips
									// its exit-rule check; only the first entry's voucher number
									// is recorded per document.
									List<dagbokObject> bookKeep = bookKeep(d1, approvalJobInputModelForAdminUser, targetStep, false);
									if(!bookKeep.isEmpty())
									{
										voucherIds.add(bookKeep.get(0).getBilagsnr());
										allDiaries.addAll(bookKeep);
									}
	                                    }
							}
						}
					}
					else
					{
						System.err.println("Får denne returen: " + d.getExitValue());
					}
				}
				else
				{
					// No errors or warnings: every locked document that allowMove accepts is
					// approved, moved and booked without asking.
					for(wf_documentObject d1 : lockedDocuments)
					{
						UserApprovalModel approvalJobInputModelForAdminUser = InvoiceApprovalUtil.getApprovalJobInputModelForAdminUser(d1.getWf_document_id(),
                                Workbench.getUser().getSelgerid(), true);
						approvalJobInputModelForAdminUser.getUser_result().setResponse(true);
						approvalJobInputModelForAdminUser.getUser_result().setComment("Manuelt godkjent fra dokumentflyt");

                        if(allowMove(d1, approvalJobInputModelForAdminUser))
                        {
							InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(approvalJobInputModelForAdminUser);
							workflow.getController().moveDocument(d1, targetStep);

							// The three-argument overload, which in the auto-bookkeep subclasses
							// runs validate before booking.
							List<dagbokObject> bookKeep = bookKeep(d1, approvalJobInputModelForAdminUser, targetStep);
							if(!bookKeep.isEmpty())
							{
								voucherIds.add(bookKeep.get(0).getBilagsnr());
								allDiaries.addAll(bookKeep);
							}

                        }
					}
				}
			}
			finally
			{
				// Runs on every exit from the try, including the early returns above: maintainers
				// are deactivated first, then each claimed lock is released by its id.
				for(ResourceLockerUtil.DefaultLockMaintainer lockers : lockMaintainers)
				{
					lockers.setDocumentActive(false);
				}
				for(Integer i : lockIds.keySet())
				{
					InvoiceDocumentLockerUtil.releaseDocument(lockIds.get(i), i);
				}
			}

			// Diary entries are written only when booking produced some and this action was built
			// with updateDiary true; a failure is shown to the user and not rethrown.
			if(!allDiaries.isEmpty() && updateDiary)
			{
				DagbokOppdatering d = new DagbokOppdatering();
				try
				{
					d.runSilent(allDiaries, Workbench.getUser().getSelgerid(), true,
							"WF_AUTOBOOKKEEP", 0, 0);
				}
				catch(Exception ex)
				{
					MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under oppdatering av dagbok!\n\n" + ex.getMessage(), ex).showDialog();
				}
			}

			if(!voucherIds.isEmpty())
			{
				// Arrays.toString gives "[12, 13]"; cutting the first and last character leaves
				// "12, 13", which is then wrapped at width 100 for the summary dialog.
				String toString = Arrays.toString(voucherIds.toArray());
				toString = toString.substring(1, toString.length() - 1);
				List<String> breakTextIntoLines = LineBreakUtil.breakTextIntoLines(toString, 100);
				StringBuilder builder = new StringBuilder();
				for(String s : breakTextIntoLines)
				{
					builder.append(s).append("\n");
				}
				MessageBox.createMessageBox("Bokførte " + voucherIds.size() + " dokumenter", "Bilag er opprettet med følgende bilagsnr: " + builder).showDialog();

			}

			// Queued on the event thread so the table gets focus and the preview refreshes after
			// the dialogs above have closed.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					grid.getTable().getMainTable().requestFocusInWindow();
					grid.previewSelectedDocument();
				}
			});
		}

		/**
		 * Hook for vetoing a single document after its approval model is built; returning false
		 * skips saving, moving and booking that document.
		 */
		protected boolean allowMove(wf_documentObject d, UserApprovalModel approvalJobInputModelForAdminUser)
		{
			return true;
		}
	}

	/**
	 * Books by opening BookkeepingDialog for each moved document instead of creating diary entries
	 * directly.
	 */
	public static class ApproveAndShowBookkeepingDocumentAction extends ApproveAndMoveDocument
	{
		public ApproveAndShowBookkeepingDocumentAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep)
		{
			super(grid, targetStep, false);

			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/address_book.png"));

			putValue(Action.NAME, "Godkjenn og Bokfør");
                putValue(Action.SHORT_DESCRIPTION, "Attester bilaget med din bruker og vis Bokføring (Alt + B)");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_B, KeyEvent.ALT_DOWN_MASK));
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
		}

		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step)
		{
			return bookKeep(d, model, step, true);
		}
		
		/**
		 * validate is ignored; the dialog is built from fresh invoice data for the document and
		 * the step type of the target step.
		 */
		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate)
		{
			StepType stepTypeForStep = workflow.getWorkflowModel().getStepTypeForStep(step);
			wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(d, workflow, true);
			BookkeepingDialog bookkeepingDialog = new BookkeepingDialog(workflow, d, step, stepTypeForStep, 
					new InvoiceRow(invoiceDataForDocument, d, false), null);
			bookkeepingDialog.showDialog();

			// Returns an empty list, so move() records no voucher numbers and writes no diary
			// entries for this action.
			return Collections.EMPTY_LIST;
		}

	}
	
	/**
	 * Same auto-bookkeeping as its parent, with updateDiary false and its own name, icon and
	 * shortcut.
	 */
	public static class ApproveAndBookkeepAction extends ApproveAndAutoBookkeepDocumentAction
	{
		public ApproveAndBookkeepAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep)
		{
			super(grid, targetStep, false);

			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/books.png"));

			putValue(Action.NAME, "Overfør til dagbok");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.ALT_DOWN_MASK));
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_O);
			putValue(Action.SHORT_DESCRIPTION, "Overfører til dagbok (Alt + O)");
		}
	}
	
	/**
	 * Books each moved document automatically from its approval lines and archives it in the
	 * target step when booking succeeds.
	 */
	public static class ApproveAndAutoBookkeepDocumentAction extends ApproveAndMoveDocument
	{
		public ApproveAndAutoBookkeepDocumentAction(InvoiceStandardAbstractGrid grid, wf_stepObject targetStep, boolean updateDiary)
		{
			super(grid, targetStep, updateDiary);

			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/book_blue.png"));

			putValue(Action.NAME, "Autobokfør");
			putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.ALT_DOWN_MASK));
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
			putValue(Action.SHORT_DESCRIPTION, "Bokfør dokumentet uten manuell kontroll (Alt + A)");
		}

		@Override
		public void actionPerformed(ActionEvent e)
		{

			super.actionPerformed(e);
		}
		
		/**
		 * When the model has no lines, invoice data for the document is loaded first; the decision
		 * itself is left to the base class, which always allows the move.
		 */
		@Override
		protected boolean allowMove(wf_documentObject d, UserApprovalModel approvalJobInputModelForAdminUser)
		{
			// Hent ut grunnlaget for hvorvidt vi har en forslagslinje

			if(approvalJobInputModelForAdminUser.getLines().isEmpty())
			{
				InvoiceFlowDbUtil.getInvoiceDataForDocument(d, workflow, true);
			}

			return super.allowMove(d, approvalJobInputModelForAdminUser);
		}
		
		@Override
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step)
		{
			return bookKeep(d, model, step, true);
		}

		/**
		 * Optionally validates, makes sure there is at least one line, creates diary entries from
		 * the invoice and lines, books them and archives the document.
		 */
		public List<dagbokObject> bookKeep(wf_documentObject d, UserApprovalModel model, wf_stepObject step, boolean validate)
		{
			// A failed validation, or a user declining the warnings, books nothing and returns an
			// empty list, though the document has already been moved.
			if(validate && !validate(d, model))
				return Collections.EMPTY_LIST;
			
			wf_invoiceObject invoiceObject = InvoiceFlowDbUtil.getInvoiceDataForDocument(d, workflow, true);
			List<wf_att_user_dataObject> lines = model.getLines();
			// Without approval lines a suggested line is generated from the invoice and saved into
			// the approval answer, so transferToDagbok always receives at least one line.
			if(lines.isEmpty())
			{
				lines.add(LineUtil.generateSuggestedLine(invoiceObject));
				InvoiceApprovalUtil.saveAnswerWithoutFlowmovement(model);
			}
			try
			{
				List<dagbokObject> transferToDagbok = AccountingUtil.transferToDagbok(d, invoiceObject, lines);
				// Overfør
				boolean bookkeep = BookkeepingDialog.bookkeep(transferToDagbok);
				// Only successful booking archives the document and returns its entries; on
				// failure the user is told which step to book the document from again.
				if(bookkeep)
				{
					workflow.getController().archiveDocument(d, step);
					return transferToDagbok;
				}
				else
					MessageBox.createErrorMessageBox("Bokføringsfeil", "Noe gikk galt under bokføringen. Kontroller dagbok og bokfør dokumentet på nytt fra status: '" +
							step.getNavn() + "'").showDialog();
			}
			catch(AccountingException e)
			{
				// AccountingException and other exceptions both show the same message; they differ
				// only in the last argument passed to the message box.
				MessageBox.createErrorMessageBox("Bokføringsfeil", e.getMessage() +
						" gikk galt under bokføringen. Kontroller dagbok og bokfør dokumentet på nytt fra status: '" +
						step.getNavn() + "'", e, false).showDialog();
			}
			catch(Exception e)
			{
				MessageBox.createErrorMessageBox("Bokføringsfeil", e.getMessage() +
						" gikk galt under bokføringen. Kontroller dagbok og bokfør dokumentet på nytt fra status: '" +
						step.getNavn() + "'", e, true).showDialog();
			}

			// Reached after any failure, so move() collects no voucher number for this document.
			return Collections.EMPTY_LIST;
		}

		/**
		 * Checks the exit rules of the step for step type 100: any failing error rule blocks
		 * booking, and failing warning rules need the user's confirmation.
		 */
		private boolean validate(wf_documentObject d, UserApprovalModel model)
		{
			WorkflowModel workflowModel = workflow.getWorkflowModel();
			wf_stepObject stepForStepType = workflow.getWorkflowModel().getStepForStepType(100);

			StepType stepTypeFromStepId = workflow.getWorkflowModel().getStepTypeForStep(stepForStepType);
			workflow.getWorkflowModel().getStepTypeFromStepId(currentStep.getWf_type_id());
			List<wf_rule_targetObject> exitRules = workflowModel.getExitRules(stepForStepType);

			// Exit rules are split by filterRules into warning rules (false) and error rules
			// (true), and each set is checked separately against the document.
			List<wf_rule_targetObject> warningRules = RuleEngine.filterRules(exitRules, false);
			StepFieldLookup fieldLookup = new StepFieldLookupFromDb();
               List<Pair<wf_rule_headObject, wf_rule_targetObject>> warningsThatFail =
					RuleEngine.getRulesThatDoNotValidate(d, workflow, stepTypeFromStepId, stepForStepType, warningRules, fieldLookup, true, false, false,
					false);
			String warningMessageForDocument = RuleEngine.getErrorMessageForRules(warningsThatFail, workflow);

			List<wf_rule_targetObject> errorRules = RuleEngine.filterRules(exitRules, true);
               List<Pair<wf_rule_headObject, wf_rule_targetObject>> errorsThatFail =
					RuleEngine.getRulesThatDoNotValidate(d, workflow, stepTypeFromStepId, stepForStepType, errorRules, fieldLookup, false, true, false,
					false);
			String errorMessageForDocument = RuleEngine.getErrorMessageForRules(errorsThatFail, workflow);

			// When error rules fail, the error text is shown, with warning text appended if
			// warnings also failed, and false is returned in both cases.
			if(!errorsThatFail.isEmpty())
			{
				if(!warningsThatFail.isEmpty())
				{
					MessageBox.createErrorMessageBox("Feil", errorMessageForDocument + "\n\n" + warningMessageForDocument).showDialog();
					return false;
				}
				else
				{
					MessageBox.createErrorMessageBox("Feil", errorMessageForDocument).showDialog();
					return false;
				}
			}
			else
			{
				// With no failing errors, failing warnings ask the user and return their answer;
				// with no failures at all, true is returned.
				if(!warningsThatFail.isEmpty())
				{
					return QuestionDialogHelper.showQuestionMessageBox("Advarsel",
							"Ønsker du å bokføre dokumentet med advarsler?\r\n\r\n" + warningMessageForDocument);
				}
			}
			return true;
		}

	}
}
