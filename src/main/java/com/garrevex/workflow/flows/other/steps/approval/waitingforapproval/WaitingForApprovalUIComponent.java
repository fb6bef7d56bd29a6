/*
 * Builds the table view for invoice documents that are waiting for approval, wiring everything in
 * the constructor: the default open and delete actions, toolbar buttons, popup-menu customizers
 * and a per-cell style modifier. The popup customizers run each time a menu is opened and capture
 * the current selection, so each menu action works on the rows selected when that menu was built.
 * Row colouring depends on the approval job found for the row's document, which the rowToJobMap
 * cache resolves lazily and refresh() clears. The instance field initializer runs after super(...)
 * returns, so the cache exists before the constructor body registers the styler that reads it.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_job_portal_export_errorObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepActionGroup;
import com.garrevex.workflow.core.actionmanager.action.WorkflowStepDocumentActionFactory;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.other.steps.approval.ApprovalJobCreationException;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.steps.approval.actions.MoveDocumentsAndSetAllUsersPassiveAction;
import com.garrevex.workflow.flows.other.steps.approval.fw.ApprovalErrorLogService;
import com.garrevex.workflow.flows.other.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.DeleteRowsAction;
import com.garrevex.workflow.flows.other.steps.uicustomizers.ExportDocumentPopupCustomizer;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class WaitingForApprovalUIComponent extends InvoiceStandardAbstractGrid {

	public WaitingForApprovalUIComponent(final Workflow handler, final StepType stepType, final wf_stepObject step,
			final GarrevexTablePersistableRecipe recipe) {
		super(handler, stepType, step, true, recipe);

		// DEFAULT OPEN and DELETE ACTION
		// ------------------------------------------------------------------------//
		getTable().getFunctionManager()
				.setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
					// The default open action delegates to one shared viewer-dialog action.
					// beforeRunnable fires it directly and returns false, while getRunnableForRows
					// supplies no runnable and isWithProgress is false, so no progress worker is
					// involved.
					ShowVoucherAnswerViewerDialog v = new ShowVoucherAnswerViewerDialog(
							WaitingForApprovalUIComponent.this, true, step, stepType, workflow);

					@Override
					public Object getValue(String key) {
						return v.getValue(key);
					}

					@Override
					public boolean isWithProgress() {
						return false;
					}

					@Override
					public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
						v.actionPerformed(null);
						return false;
					}

					@Override
					public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
							ProgressWorker worker) {
						return null;
					}

					@Override
					public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
							Runnable runnable) {
					}
				});

		getTable().getToolbar(GarrevexTableToolbars.TopLeft)
				.add(new ShowVoucherAnswerViewerDialog(this, false, step, stepType, workflow));

		getTable().getFunctionManager()
				.setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
					// Mirrors the open factory: the default delete action runs a DeleteRowsAction
					// directly in beforeRunnable instead of through a runnable.
					DeleteRowsAction v = new DeleteRowsAction(WaitingForApprovalUIComponent.this, true);

					/**
					 * Sender delegering videre
					 */
					@Override
					public Object getValue(String key) {
						return v.getValue(key);
					}

					@Override
					public boolean isWithProgress() {
						return false;
					}

					@Override
					public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
						v.actionPerformed(null);
						return false;
					}

					@Override
					public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
							ProgressWorker worker) {
						return null;
					}

					@Override
					public void afterRunnable(GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData,
							Runnable runnable) {
					}
				});

		getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new DeleteRowsAction(this, false));
		// ------------------------------------------------------------------------------------------------------//

		getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
			@Override
			public void populatePopupMenu(JPopupMenu menu,
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {

				// The admin answer dialog is offered only while the voucher approval module is
				// disabled. The module is checked each time the menu opens, but for the toolbar
				// button below only once, at construction.
				if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
					menu.add(new ShowAdminVoucherApprovalAnswerDialogAction(WaitingForApprovalUIComponent.this, true,
							step, stepType, workflow));
				}
			}

		});

		if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
			getTable().getToolbar(GarrevexTableToolbars.TopLeft)
					.add(new ShowAdminVoucherApprovalAnswerDialogAction(WaitingForApprovalUIComponent.this, false,
							step, stepType, workflow));
		}

		// Add the action menus for the selected documents
		getTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
			@Override
			public void populatePopupMenu(JPopupMenu menu,
					GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {

				// The selection is captured here and used later by the action listeners, after the
				// menu has been built.
				List<InvoiceRow> selectedObjects = selectionData.getSelectedObjects();
				List<wf_documentObject> documentsForInboxObjects = getDocumentsForInvoiceRows(
						selectionData.getSelectedObjects());

				// A separator is added only when earlier customizers have already put items in the
				// menu, so the menu never starts with one.
				if (menu.getComponentCount() > 0) {
					JideSwingUtilities.addSeparatorIfNecessary(menu);
				}

				List<WorkflowStepActionGroup> actionsForDocument = WorkflowStepDocumentActionFactory
						.getTaskActionsForDocument(documentsForInboxObjects, workflow, step);
				// Groups without actions are skipped. Non-default groups become titled submenus,
				// while the default group's actions go straight into the popup.
				for (WorkflowStepActionGroup wsag : actionsForDocument) {
					if (!wsag.getActions().isEmpty()) {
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
				}

				// Avbryt attestasjon: one move action per step of step type 1
				List<wf_stepObject> stepsInStepType = workflow.getWorkflowModel()
						.getStepsInStepType(1);

				// Gets one entry per step of step type 1, so with no such steps the submenu stays
				// empty but is still added.
				JMenu jMenu = new JMenu("Avbryt attestasjon");
				jMenu.setIcon(GarrevexIcons.getIcon("images/16/cancel.png"));
				for (wf_stepObject wsobj : stepsInStepType) {

					// Each move action gets its own copy of the document list, so the actions do
					// not share one list.
					List<wf_documentObject> arrayList = new ArrayList<>(documentsForInboxObjects);

					jMenu.add(new MoveDocumentsAndSetAllUsersPassiveAction(arrayList, getStep(), workflow, wsobj));
				}
				menu.add(jMenu);

				// Manual sending is offered only when the portal module is enabled and the
				// workbench runs in developer mode.
				if (FakturawebModuleManager.isModuleEnabled(PortalModule.getInstance())
						&& Workbench.isDeveloperMode()) {
					menu.addSeparator();
					menu.add(new AbstractAction("Send nå", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The user must confirm the warning that documents are normally sent
							// in the background; declining leaves everything untouched.
							boolean showQuestionMessageBox = QuestionDialogHelper.showQuestionMessageBox("Advarsel",
									"Denne rutinen er ment for feilsøking, ikke vanlig utsending av dokumenter. Dokumenter blir sendt ut automatisk i bakgrunnen mens "
											+ "dokumentflyten er åpen. Ønsker du å fortsette manuell utsending? ");
							if (!showQuestionMessageBox) {
								return;
							}

							// Jobs map to their users. With no jobs at all there is nothing to
							// start, so the action returns early.
							SetMap<wf_att_jobObject, wf_att_userObject> approvalJobByApprovalType = FakturawebApprovalUtil
									.getFakturawebApprovalJobs();

							if (approvalJobByApprovalType.isEmpty()) {
								return;
							}

							// For each selected row, the jobs are scanned for one whose document
							// id matches the row's document. Only the first match is started, and
							// the break stops the scan for that row. A creation failure shows an
							// error box, and the loop then goes on with the next row.
							for (InvoiceRow r : selectedObjects) {
								wf_documentObject documentForRow = r.documentRow;
								for (Map.Entry<wf_att_jobObject, Set<wf_att_userObject>> entrySet : approvalJobByApprovalType
										.entrySet()) {
									wf_att_jobObject key = entrySet.getKey();
									Set<wf_att_userObject> value = entrySet.getValue();

									if (key.getWf_document_id() == documentForRow.getWf_document_id()) {
										try {
											FakturawebApprovalUtil.startFakturawebJob(workflow, documentForRow, key,
													new ArrayList<>(value));
										} catch (ApprovalJobCreationException ex) {
											MessageBox
													.createErrorMessageBox("Feil",
															"Det oppstod en feil under sending til fakturaweb: "
																	+ ex.getMessage(),
															ex, false)
													.showDialog();
										}
										break;
									}
								}

							}
						}
					});
				}

				if (!FakturawebModuleManager.isModuleEnabled(VoucherApprovalModule.getInstance())) {
					menu.addSeparator();

					menu.add(new AbstractAction("Send påminnelse") {

						@Override
						public void actionPerformed(ActionEvent e) {
							// Insertion-ordered sets keep recipient addresses and unknown users
							// unique in the order they are first found.
							Set<String> addresses = new LinkedHashSet<>();
							Set<String> invalidUser = new LinkedHashSet<>();

							// jobber per document

							List<Integer> documentIds = new ArrayList<>(selectedObjects.size());
							for (InvoiceRow r : selectedObjects) {
								documentIds.add(r.getWf_document_id());

							}

							// Resolves the job id for each selected document in one call; the loop
							// below walks only the returned entries.
							Map<Integer, Integer> jobIdForDocumentIds = InvoiceApprovalDbUtil
									.getJobIdForDocumentIds(documentIds);

							// epost/navn og dokument-id
							SetMap<String, String> userDocumentMap = new SetMap<>();

							for (Map.Entry<Integer, Integer> entrySet : jobIdForDocumentIds.entrySet()) {
								Integer doc = entrySet.getKey();
								Integer value = entrySet.getValue();

								// Loads the job entity for each document and asks for the users
								// still waiting on it.
								List<wf_att_userObject> waitingUsersForJob = InvoiceApprovalDbUtil
										.getWaitingUsersForJob(EntityService.get(wf_att_jobObject.class, value));

								for (wf_att_userObject w : waitingUsersForJob) {
									String email = w.getEmail();
									// If the user has no email, the seller's email from the selger
									// table is used instead. The map key is then the seller's name
									// rather than an address. For example, a user without email
									// whose seller has an address gets that address added and is
									// listed in the body under the seller name.
									if (email == null || email.isEmpty()) {
										// try get selger.email
										String stringFromFirstColumn = SqlUtil.getStringFromFirstColumn(
												"select email from selger where selgerid = ?", w.getSelgerid());
										if (stringFromFirstColumn != null && !stringFromFirstColumn.isEmpty()) {
											addresses.add(stringFromFirstColumn);
											userDocumentMap.add(
													EntityService.getName(selgerObject.class, w.getSelgerid()),
													Integer.toString(doc));
											continue;
										} else {
											// With no address anywhere, the seller id is recorded
											// for the warning dialog. The user is still listed in
											// the message body under the seller name but gets no
											// recipient address.
											invalidUser.add(w.getSelgerid());
											userDocumentMap.add(
													EntityService.getName(selgerObject.class, w.getSelgerid()),
													Integer.toString(doc));
										}
									} else {
										addresses.add(email);
										userDocumentMap.add(email, Integer.toString(doc));
									}
								}
							}

							// The missing-address warning is shown before the composer opens, so
							// the user knows some waiting users will not receive the reminder.
							if (!invalidUser.isEmpty()) {
								MessageBox.createMessageBox(getTable().getView(), "Mangler epost",
										"Vi har ikke epost på følgende brukere i systemet: "
												+ Arrays.toString(invalidUser.toArray()))
										.showDialog();
							}

							// The composer gets every collected address as a recipient, plus
							// drag-and-drop and the default attachment adders.
							EmailComposerController emailComposerController = new EmailComposerController("reminder");

							for (String s : addresses) {
								emailComposerController.getEmailMessageController().addToAddress(s);
							}
							emailComposerController.addDNDFileDrop();
							emailComposerController.addDefaultAttachmentAdders();
							emailComposerController.getEmailMessageController()
									.setSubject("Attestasjon av bilag fra Garrevex");
							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder
									.append("Hei,\n\nDere har dokument som venter på attestasjon. Vennligst attester bilagene deres snarest");

							for (Map.Entry<String, Set<String>> entrySet : userDocumentMap.entrySet()) {
								String key = entrySet.getKey();
								Set<String> value = entrySet.getValue();
								stringBuilder.append("\n\n").append(key).append("\n Dokument Id: ")
										.append(Arrays.toString(value.toArray()));
							}

							emailComposerController.getEmailMessageController().setMessage(stringBuilder.toString(),
									true);

							emailComposerController.showComposer();
						}
					});

				}

				menu.addSeparator();

				// Endre dokumentnotat
				if (selectedObjects.size() == 1) {
					// Note editing is offered only for a single selected row, since one document
					// must be locked.
					InvoiceRow get = selectedObjects.get(0);
					menu.add(
							new AbstractAction("Endre dokumentnotat", GarrevexIcons.getIcon("images/16/document.png")) {
								@Override
								public void actionPerformed(ActionEvent e) {
									// A lock lost unexpectedly is only reported on stderr, and a
									// graceful loss is ignored. The edit below does not check for
									// either.
									ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
										@Override
										public void lockLostUnexpectedly() {
											System.err.println("mista lock!");
										}

										@Override
										public void lockLostGracefully() {

										}
									};
									String lockId = null;
									// prøver låse dokumentet
									final wf_documentObject documentForRow = get.documentRow;
									// If the document is no longer available, the exception is
									// logged and lockId stays null. That leads to the
									// locked-document message instead of the input box.
									try {
										lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, get,
												lockMaintainer);
									} catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
										Logger.getLogger(WaitingForApprovalUIComponent.class.getName())
												.log(Level.SEVERE, null, ex);
									}

									try {
										if (lockId != null) {
											String showTextInputBox = InputBox.showTextInputBox(
													Workbench.getMainFrame(), "Endre notat",
													"Skriv notat for dokument " + get.getWf_document_id(), "",
													get.getNotat());
											// A null result (cancel) leaves the note unchanged,
											// while an empty string is saved as an empty note.
											if (showTextInputBox != null) {
												// The note goes into the original row, which is what
												// gets saved, and into the displayed row, so the
												// table shows it without reloading.
												get.orignalRow.setNotat(showTextInputBox);
												get.setNotat(showTextInputBox);
												InvoiceFlowDbUtil.saveInvoiceDataForDocument(get.orignalRow);
											}

										} else {
											InvoiceDocumentLockerUtil
													.createLockedErrorMessage(new int[] { get.getWf_document_id() })
													.showDialog();
										}
									} finally {
										// The lock is released only if it was claimed, even when
										// the input or save throws. The maintainer is marked
										// inactive first, before the release.
										if (lockId != null) {
											lockMaintainer.setDocumentActive(false);
											InvoiceDocumentLockerUtil.releaseDocument(lockId, get.getWf_document_id());
										}
									}
								}
							});

					menu.addSeparator();
				}
			}
		});

		// Export entries are appended by a separate customizer after the entries above.
		getTable().getFunctionManager()
				.addGarrevexTableMenuCustomizer(new ExportDocumentPopupCustomizer(WaitingForApprovalUIComponent.this, true));

		// The cast requires the main table's style provider to be an InboxTableStyleProvider, and
		// it fails at construction otherwise.
		InboxTableStyleProvider t = (InboxTableStyleProvider) getTable().getMainTable().getTableStyleProvider();

		t.addCellStyleModifier(new GarrevexTableCellStyler.CellStyleModifier<InvoiceRow>() {
			@Override
			public CellStyle modifyCellStyle(GarrevexTable<InvoiceRow> table, GarrevexTableCellStyler<InvoiceRow> styler,
					CellStyle currentStyle, JTable jtable, int row, int column, boolean paintRowStripe,
					InvoiceRow rowObject, GarrevexTableLook recipe, int actualRowIndex) {
				// Rows without an object keep the current style.
				if (rowObject != null) {
					wf_att_jobObject get = rowToJobMap.get(rowObject);
					// An unexported job is painted yellow if it has no logged export errors and
					// red otherwise. The error log is queried on every paint of every cell of such
					// a row.
					if (get != null && !get.getExported()) {
						List<wf_att_job_portal_export_errorObject> errorsForJob = ApprovalErrorLogService
								.getErrorsForJob(get.getWf_att_job_id());
						if (errorsForJob.isEmpty()) {
							CellStyle cellStyle = new CellStyle(currentStyle);
							cellStyle.setBackground(new Color(0xEF, 0xE4, 0xB0));
							cellStyle.setToolTipText("Ikke sent til Garrevex Portal enda");
							return cellStyle;
						} else {
							CellStyle cellStyle = new CellStyle(currentStyle);
							cellStyle.setBackground(new Color(240, 160, 160));

							// The red tooltip is HTML listing each error's summary followed by its
							// stack trace, with line breaks converted.
							StringBuilder builder = new StringBuilder();
							builder.append("<html>");

							// add error message
							for (wf_att_job_portal_export_errorObject w : errorsForJob) {
								builder.append(w.getSummary()).append("<br>");
								builder.append(toHtml(w.getStacktrace()));
							}
							cellStyle.setToolTipText(builder.toString());
							return cellStyle;
						}
					} else {
						CellStyle cellStyle = new CellStyle(currentStyle);
						cellStyle.setBackground(Color.WHITE);
						cellStyle.setToolTipText("Venter på Garrevex Portal");
					}
				}
				return currentStyle;
			}

		});

	}

	/**
	 * Converts plain text for an HTML tooltip, turning each tab into two non-breaking spaces and
	 * each newline into a line break. For example "a\n\tb" becomes "a<br>&nbsp;&nbsp;b".
	 */
	private String toHtml(String summary) {

		summary = summary.replaceAll("\t", "&nbsp;&nbsp;").replaceAll("\n", "<br>");
		return summary;
	}

	/**
	 * Caches the approval job for a row's document. A job is returned only while it has at least
	 * one active (passiv=0), unfinalized user whose approval type is 1, 2 or 3; otherwise the
	 * result is null. With no jobs null is returned, and duplicate jobs are logged to the console
	 * with the first one used.
	 */
	private final AbstractCache<InvoiceRow, wf_att_jobObject> rowToJobMap = new AbstractCache<InvoiceRow, wf_att_jobObject>() {

		@Override
		protected wf_att_jobObject loadObject(InvoiceRow key) {
			List<wf_att_jobObject> all = EntityService.getAll(wf_att_jobObject.class,
					"wf_att_job.WF_DOCUMENT_ID=" + key.getWf_document_id());
			if (all.isEmpty()) {
				return null;
			} else if (all.size() > 1) {
				System.err.println("Duplikat jobb på : " + key.getWf_document_id());
				for (wf_att_jobObject w : all) {
					System.out.println("jobs: " + w.getWf_att_job_id());
				}
			}
			wf_att_jobObject get = all.get(0);

			if (get != null) {
				try (jData sql = new jData()) {
					// The three placeholders hold the approval types, so the lookup matches any of
					// them, and one found row is enough.
					String query = "select 1 from wf_att_user where wf_att_job_id = ? and passiv=0 and finalized = 0 and approvalType in (?,?,?)";
					// active, unfinished users with approval type 2, 3 or 1
					Object[] params = { get.getWf_att_job_id(), 2, 3, 1 };
					ResultSet rs = sql.queryPreparedStatment(query, params);
					if (rs.first()) {
						return get;
					} else {
						return null;
					}

				} catch (Exception ex) {
					// A database error is logged and the lookup falls through to return null,
					// which the styler treats like a row without a job.
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}

			return null;
		}
	};

	/**
	 * Voucher lines are not registered for the selected row in this step.
	 */
	@Override
	public void registerVoucherLinesForSelectedRow() {
		// intentionally left blank
	}

	@Override
	public void refresh() {
		// Refresh only drops the cached row-to-job lookups, so the next paint reloads each row's
		// job from the database. It does not call the superclass refresh.
		rowToJobMap.clearCache();
	}
}
