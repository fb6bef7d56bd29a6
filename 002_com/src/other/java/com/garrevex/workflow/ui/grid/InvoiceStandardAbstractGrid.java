/*
 * Shows the invoices of one workflow step in a table and keeps that table up to date. Rows are
 * built from the database in getInvoiceRow. They are loaded in bulk through setDocumentsInStep, or
 * added, removed and refreshed one at a time. Every row that arrives or changes is checked against
 * the step's exit rules by validateRow, which then repaints it. Global events about OCR progress
 * and newly added documents update rows in place. Selection changes feed a debounced document
 * preview. The constructor wires up drag-and-drop, the keyboard shortcuts, the toolbar buttons and
 * the portal sync button.
 */
package com.garrevex.workflow.ui.grid;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.MimeTypes;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.approval.VoucherApprovalModule;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.services.fakturaweb.SyncInboundInvoice;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.ocr.OcrStatus;
import com.garrevex.olfi.tool.dnd.FileDrop;
import com.garrevex.options.pages.controller.general.user.UserGeneralSettingsController;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.core.step.StepUiComponent;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.DataAdder;
import com.garrevex.workflow.flow.DocumentAttachmentViewerWithApprovalData;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.renderers.OcrFieldRenderer;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;
import com.garrevex.workflow.flow.renderers.ValidationRenderer;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.DownloadAttachmentAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.fw.FakturawebApprovalUtil;
import com.garrevex.workflow.flows.other.options.approval.ApprovalOptionsController;
import com.garrevex.workflow.flows.other.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.other.ui.InsertNewDocumentAction;
import com.garrevex.workflow.ui.WorkflowDocumentPreviewDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Subclasses supply registerVoucherLinesForSelectedRow and may override setCustomRenderer or
 * handleGlobalEvent to extend per-column rendering and event handling.
 */
public abstract class InvoiceStandardAbstractGrid implements StepUiComponent, GlobalEventListener, DataAdder {

	/**
	 * Together with NODE_INTERPRETED_COMMAND, this is the sender and command pair that
	 * handleGlobalEvent matches to reload a row after its invoice data has been interpreted.
	 */
	public static final String OCR_STATUS_CHANGE_CATEGORY = "wf_invoice_ocr";
	public static final String NODE_INTERPRETED_COMMAND = "interpreted";

	private final GarrevexTable<InvoiceRow> table;
	/**
	 * Holds tableWrapper as its content pane, while getSwingComponent hands out tableWrapper
	 * itself.
	 */
	private final OverlayPanel overlayable = new OverlayPanel();
	private final JPanel tableWrapper = new JPanel(new BorderLayout());
	protected final Workflow workflow;
	protected final StepType stepType;
	protected final wf_stepObject step;
	/**
	 * When true, getInvoiceRow also loads approval job ids, waiting users and approval comments;
	 * when false those three maps stay null and the shorter InvoiceRow constructor is used.
	 */
	private final boolean loadVoucherData;
	/**
	 * Timestamp in milliseconds; the preview listener skips updating for 500 ms after this moment.
	 */
	private long lastTimePreviewWasHidden = 0;
	private boolean painted = false;

	public InvoiceStandardAbstractGrid(Workflow workflow, StepType stepType, wf_stepObject step,
			boolean loadVoucherData, GarrevexTablePersistableRecipe recipe) {
		// The table starts empty; rows arrive later through setDocumentsInStep or
		// addDocumentsToStep.
		this.table = GarrevexTableFactory.createTable(recipe, new ArrayList(), new InvoiceRow());
		this.table.getMainTable().addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Deferred so the check runs after the focus event is processed; if nothing is
				// selected, it selects the first row so keyboard navigation and preview have a row
				// to work on.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						List<InvoiceRow> selectedRows = table.getRowManager().getSelectedRows();
						if (selectedRows.isEmpty() && table.getMainTable().getRowCount() > 0) {
							table.getMainTable().setRowSelectionInterval(0, 0);
						}
					}
				});
			}
		});
		// Drag-and-drop and the custom insert action are only installed for step types that allow
		// it.
		if (stepType.isAllowDnd()) {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					new FileDrop(table.getView(), new FileDrop.Listener() {
						@Override
						public void filesDropped(final File[] files, Object source) {
							// Each dropped file is read and added inside a progress dialog whose
							// maximum is the file count, so three files give three progress steps,
							// each tagged with the source "DnD".
							new AbstractSimpleProgressAction() {
								@Override
								public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
									return new ProgressRunnable(dialog) {
										@Override
										public void run() {
											setIndeterminate(false);
											setMaximumProgress(files.length);
											for (File f : files) {
												addFile(f, "DnD");
												addProgress();
											}
										}

									};
								}
							}.actionPerformed(null);
						}

					});
				}
			});
			// All the work happens in beforeRunnable, which fires the insert action directly and
			// returns false; getRunnableForRows returns null and afterRunnable does nothing.
			table.getFunctionManager()
					.setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<InvoiceRow>() {
						// The insert action serves as a template: getValue forwards to it, so the
						// name, icon and other action values shown by the table come from it.
						private Action template = new InsertNewDocumentAction(
								InvoiceStandardAbstractGrid.this, true);

						@Override
						public Object getValue(String key) {
							return template.getValue(key);
						}

						@Override
						public boolean isWithProgress() {
							return false;
						}

						@Override
						public boolean beforeRunnable(
								GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
							template.actionPerformed(null);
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
		}
		this.workflow = workflow;
		this.stepType = stepType;
		this.step = step;
		this.loadVoucherData = loadVoucherData;
		overlayable.setContentPane(tableWrapper);
		tableWrapper.add(table.getView());
		// Installs the selection listener that drives the document preview.
		initPreview();
		// From here on, global events reach this grid through globalEvent.
		GlobalEventHandler.getInstance().addGlobalEventListener(this);

		// Runs later on the event thread, once the column model exists.
		setCustomRenderers(table);
		// F5 reloads every document of the step from the database and replaces all rows;
		// WHEN_IN_FOCUSED_WINDOW makes it work from any component in the window, not only from the
		// table.
		table.getView().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateGrid();
			}

			private void updateGrid() {
				List<wf_documentObject> allDocuments = WorkflowDatabaseUtil.getAllDocuments(step,
						false);
				setDocumentsInStep(allDocuments);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		table.getMainTable().setTableStyleProvider(new InboxTableStyleProvider(table));
		// Removes the table's own binding for the Enter key.
		getTable().getMainTable().unregisterKeyboardAction(KeyStroke.getKeyStroke('\n'));

		table.getQuickTableFilterField().getTextField().requestFocusInWindow();

		// Numeric keypad plus and minus, pressed without Ctrl, Alt or Shift, move focus one row
		// down or up; the event is consumed so nothing else handles it.
		this.table.getMainTable().addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				if ((!e.isControlDown() && !e.isAltDown() && !e.isShiftDown()) && !e.isConsumed()) {
					if (e.getKeyCode() == KeyEvent.VK_ADD) {
						e.consume();
						GarrevexTableHelper.moveFocus(InvoiceStandardAbstractGrid.this.table.getMainTable(), 1,
								true);
					} else if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
						e.consume();
						GarrevexTableHelper.moveFocus(InvoiceStandardAbstractGrid.this.table.getMainTable(), -1,
								true);
					}
				}
			}
		});

		// In developer mode, the row popup menu gets a separator followed by an action to download
		// attachments.
		if (Workbench.isDeveloperMode()) {
			table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceRow>() {
				@Override
				public void populatePopupMenu(JPopupMenu menu,
						GarrevexTableFunctionManagerSelectionData<InvoiceRow> selectionData) {
					JideSwingUtilities.addSeparatorIfNecessary(menu);
					menu.add(new DownloadAttachmentAction(InvoiceStandardAbstractGrid.this, true));

				}

			});
		}
		// Custom renderers are applied again after every DELETE model event.
		table.getMainTable().getModel().addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				if (e.getType() == TableModelEvent.DELETE) {
					setCustomRenderers(table);
				}
			}
		});
		// Read once at construction and captured as finals, so the sync callback below uses these
		// values even if the module settings change later.
		final boolean portalEnabled = FakturawebModuleManager.isModuleEnabled(PortalModule
				.getInstance());
		final boolean approvalEnabled = FakturawebModuleManager
				.isModuleEnabled(VoucherApprovalModule.getInstance());

		// The portal button appears only when a company id is configured (non-zero) and at least
		// one of the portal or approval modules is enabled.
		if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && (portalEnabled || approvalEnabled)) {
			getTable()
					.getToolbar(GarrevexTableToolbars.TopLeft)
					.add(new AbstractAction("Garrevex Portal",
							GarrevexIcons.getIcon("images/16/garrevex_web_add.png")) {
						{
							putValue(Action.SHORT_DESCRIPTION,
									"Hent Bilag og Attestering fra Garrevex portal (ALT + H)");
							putValue(Action.MNEMONIC_KEY, KeyEvent.VK_H);
						}

						@Override
						public void actionPerformed(ActionEvent e) {
							// Stops with an informational message when there are neither local
							// changes nor changes on the remote side.
							if (!FakturawebApprovalUtil.isAnyChangesLocally() && !FakturawebApprovalUtil.isAnyChangesOnFw()) {
								MessageBox
										.createMessageBox("Ingen endringer",
												"Det er ingen endringer å synke i dokumentflyten")
										.showDialog();
								return;
							}
							// Sync runs through the approval module; the real download happens in
							// beforeReport, and any exception there is shown in an error box and
							// not rethrown.
							new SyncModuleAction(VoucherApprovalModule.getInstance(),
									new SyncModuleAction.SyncCompletedCallback() {
										@Override
										public void syncCompleted(SyncReceipt receipt) {
										}

										@Override
										public void beforeReport(final SyncReceipt receipt,
												ZProgressDialog dialog) {
											dialog.setIndeterminate(true);
											// Approval takes precedence: with both modules
											// enabled, updates are fetched with the final flag
											// true; with only the portal enabled, the flag is
											// false.
											if (approvalEnabled) {
												dialog.setProgressText(
														"Henter ned bilag og attestasjon");
												try {
													SyncInboundInvoice
															.getUpdatesFromFakturaweb(getWorkflow(),
																	true, true);
												} catch (Exception ex) {
													MessageBox
															.createErrorMessageBox("Feil",
																	ex.getMessage(), ex).showDialog();
												}
											} else if (portalEnabled) {
												dialog.setProgressText("Henter ned bilag");
												try {
													SyncInboundInvoice
															.getUpdatesFromFakturaweb(getWorkflow(),
																	true, false);
												} catch (Exception ex) {
													MessageBox
															.createErrorMessageBox("Feil",
																	ex.getMessage(), ex).showDialog();
												}
											}
										}
									}).actionPerformed(e);
						}

					});
		}
		getTable().getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("",
				GarrevexIcons.getIcon("images/16/refresh.png")) {
			{
				putValue(Action.SHORT_DESCRIPTION, "Oppdater");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				refresh();
			}
		});
	}

	/**
	 * Reads every document of the step from the database and replaces all rows with them, the same
	 * work the F5 binding does.
	 */
	public void refresh() {
		List<wf_documentObject> allDocuments = WorkflowDatabaseUtil.getAllDocuments(step,
				false);
		setDocumentsInStep(allDocuments);
	}

	/**
	 * Add custom renderer if the column is linked to certain information
	 */
	public static void setStaticCustomRenderer(GarrevexTable<InvoiceRow> table, TableColumn column,
			String title) {

		// Titles are compared case-insensitively, and each check is independent; a column whose
		// name matches none of them keeps whatever renderer it already had.
		if (title.equalsIgnoreCase("OCR")) {
			column.setCellRenderer(new OcrFieldRenderer());
		}
		if (title.equalsIgnoreCase("NOTAT")) {
			column.setCellRenderer(new StringAsNoteComponentRenderer("Notat", 0));
		}
		if (title.equalsIgnoreCase("reklamasjon_notat")) {
			column.setCellRenderer(new StringAsNoteComponentRenderer("Reklamasjonsnotat", 60));
		}
		if (title.equalsIgnoreCase("approvalnote")) {
			column.setCellRenderer(new StringAsNoteComponentRenderer("Attestasjonsnotat", 0));
		}
		if (title.equalsIgnoreCase("ValidationErrorMessage")) {
			column.setCellRenderer(new ValidationRenderer(table));
		}

	}

	/**
	 * Called once per column by setCustomRenderers; subclasses can override it to add their own
	 * renderers.
	 */
	protected void setCustomRenderer(TableColumn column,
			String title) {
		setStaticCustomRenderer(getTable(), column, title);
	}

	/**
	 * Linear scan of all rows by document id, returning the first match or null when the document
	 * has no row.
	 */
	public InvoiceRow getInvoiceForDocument(wf_documentObject document) {
		List<InvoiceRow> allRows = getTable().getRowManager().getAllRows();
		for (InvoiceRow r : allRows) {
			if (r.getWf_document_id() == document.getWf_document_id()) {
				return r;
			}
		}
		return null;
	}

	/**
	 * Same scan as getInvoiceForDocument, but keyed by a raw document id.
	 */
	public InvoiceRow getInvoiceForDocumentId(int document) {
		List<InvoiceRow> allRows = getTable().getRowManager().getAllRows();
		for (InvoiceRow r : allRows) {
			if (r.getWf_document_id() == document) {
				return r;
			}
		}
		return null;
	}

	public GarrevexTable<InvoiceRow> getTable() {
		return table;
	}

	/**
	 * @return the lastTimePreviewWasHidden
	 */
	public long getLastTimePreviewWasHidden() {
		return lastTimePreviewWasHidden;
	}

	/**
	 * @param lastTimePreviewWasHidden the lastTimePreviewWasHidden to set
	 */
	public void setLastTimePreviewWasHidden(long lastTimePreviewWasHidden) {
		this.lastTimePreviewWasHidden = lastTimePreviewWasHidden;
	}

	public wf_stepObject getStep() {
		return step;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	/**
	 * Reads the whole file into memory. If reading fails, an error box is shown and nothing is
	 * added. The source label is passed through unchanged, for example "DnD" for dropped files.
	 */
	public void addFile(File f, String source) {
		byte[] readBytes;
		try {
			readBytes = FileUtil.readBytes(f);
		} catch (Exception ex) {
			MessageBox.createErrorMessageBox("Feil i lesning",
					"Kunne ikke legge til vedlegg grunnet feil: " + ex.getMessage(), ex).showDialog();
			return;
		}
		addData(f.getName(), readBytes, source, null);
	}

	/**
	 * Returns the focused row, which may differ from the selected rows returned by
	 * getSelectedObjects.
	 */
	public InvoiceRow getSelectedObject() {
		return table.getRowManager().getFocusedRow();
	}

	public List<InvoiceRow> getSelectedObjects() {
		return table.getRowManager().getSelectedRows();
	}

	@Override
	public wf_documentObject addData(String primaryAttachment, byte[] bytes, String source,
			String attachmentNote) {
		// The extension is lower-cased before the MIME lookup, so "SCAN.PDF" is looked up as
		// "pdf".
		String extension = FileUtil.getFileExtension(primaryAttachment).toLowerCase();
		String mimeType = MimeTypes.getMimeType(extension);
		return InvoiceWorkflowUtil.addDocumentToWorkflow(bytes, primaryAttachment, extension,
				mimeType, attachmentNote, workflow, step, source);
	}

	@Override
	public JComponent getSwingComponent() {
		return tableWrapper;
	}

	@Override
	public void setDocumentsInStep(List<wf_documentObject> documents) {
		// The database work runs on the calling thread; only the row swap and validation are
		// deferred to the event thread. All existing rows are dropped before the new ones are
		// added.
		final Map<wf_documentObject, InvoiceRow> invoiceRow = getInvoiceRow(documents);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				InvoiceStandardAbstractGrid.this.table.getRowManager().removeAllRows();
				InvoiceStandardAbstractGrid.this.table.getRowManager().addRows(
						new ArrayList<InvoiceRow>(invoiceRow.values()));

				for (InvoiceRow r : invoiceRow.values()) {
					validateRow(r);
				}
			}
		});

	}

	/**
	 * Builds one row per document returned by the invoice lookup; the LinkedHashMap keeps the
	 * order in which that lookup iterates its keys.
	 */
	public Map<wf_documentObject, InvoiceRow> getInvoiceRow(List<wf_documentObject> documents) {
		Map<wf_documentObject, wf_invoiceObject> invoiceDataForDocument = InvoiceFlowDbUtil
				.getInvoiceDataForDocuments(documents, workflow);
		Map<wf_documentObject, InvoiceRow> documentToRowMapping = new LinkedHashMap<wf_documentObject, InvoiceRow>();

		Map<Integer, Integer> jobIdForDocuments;
		SetMap<Integer, String> humanReadableWaitingUsers;
		SetMap<Integer, Pair<String, String>> humanReadableApprovalComments;
		if (loadVoucherData) {
			jobIdForDocuments = InvoiceApprovalDbUtil.getJobIdForDocuments(documents);
			humanReadableWaitingUsers = InvoiceApprovalDbUtil.getHumanReadableWaitingUsers(jobIdForDocuments
					.values());
			humanReadableApprovalComments = InvoiceApprovalDbUtil
					.getHumanReadableApprovalComments(jobIdForDocuments.values(),
							ApprovalOptionsController.isHidePassiveUsers());
		} else {
			jobIdForDocuments = null;
			humanReadableWaitingUsers = null;
			humanReadableApprovalComments = null;
		}

		// Joins the document ids with commas, so ids 12 and 15 become "12,15"; the string stays
		// null for an empty list, and the job query is then skipped.
		String idlist = null;
		for (wf_documentObject document : documents) {
			if (idlist == null) {
				idlist = Integer.toString(document.getWf_document_id());
			} else
				idlist += "," + Integer.toString(document.getWf_document_id());

		}
		List<wf_att_jobObject> result = null;
		if (idlist != null) {

			// The approval jobs of all the documents are loaded in a single query before the
			// per-document loop.
			DBService<wf_att_jobObject> s = new DBService<wf_att_jobObject>(wf_att_jobObject.class);
			s.addPersistentWhere("wf_document_id in (" + idlist + ")");

			result = s.getResult();
		}
		for (wf_documentObject d : invoiceDataForDocument.keySet()) {
			wf_invoiceObject i = invoiceDataForDocument.get(d);
			// An invoice without a database key is stored first, so the row is built from a
			// persisted invoice.
			if (i.getDbkey() == null) {
				// Invoice does not exist in DB. Save to database.
				InvoiceFlowDbUtil.saveInvoiceDataForDocument(d, i);

			}
			// This list is built from the whole job result on every pass, so each row receives the
			// same job list and the same user-result list.
			String idlist2 = null;
			for (wf_att_jobObject document : result) {
				if (idlist2 == null) {
					idlist2 = Integer.toString(document.getWf_att_job_id());
				} else
					idlist2 += "," + Integer.toString(document.getWf_att_job_id());

			}
			List<wf_att_user_resultObject> user_result = null;
			if (idlist2 != null) {

				DBService<wf_att_user_resultObject> s = new DBService<wf_att_user_resultObject>(
						wf_att_user_resultObject.class);
				s.addPersistentWhere("wf_att_job_id in (" + idlist2 + ")");

				user_result = s.getResult();
			}
			InvoiceRow invoiceRow;
			if (loadVoucherData) {
				// The approval job is looked up by the invoice's document id and selects that
				// job's waiting users and comments from the preloaded maps.
				Integer job = jobIdForDocuments.get(i.getWf_document_id());

				invoiceRow = new InvoiceRow(i, d, humanReadableWaitingUsers.get(job),
						humanReadableApprovalComments.get(job), result, user_result);
			} else {
				invoiceRow = new InvoiceRow(i, d, false, result, user_result);
			}

			documentToRowMapping.put(d, invoiceRow);
		}
		return documentToRowMapping;
	}

	/**
	 * Returns the document behind each row, in the same order as the given rows.
	 */
	public List<wf_documentObject> getDocumentsForInvoiceRows(List<InvoiceRow> documents) {
		List<wf_documentObject> list = new ArrayList<wf_documentObject>();
		for (InvoiceRow d : documents) {
			list.add(d.documentRow);
		}
		return list;
	}

	@Override
	public void addDocumentsToStep(wf_documentObject... documents) {
		// Unlike setDocumentsInStep, this adds and validates rows directly on the calling thread
		// and leaves existing rows in place.
		Map<wf_documentObject, InvoiceRow> invoiceDataForObject = getInvoiceRow(Arrays
				.asList(documents));
		table.getRowManager().addRows(new ArrayList<InvoiceRow>(invoiceDataForObject.values()));

		for (InvoiceRow r : invoiceDataForObject.values()) {
			validateRow(r);
		}
	}

	@Override
	public void removeDocumentsFromStep(wf_documentObject... documents) {
		// The focused row and selected index are captured before any removal, so the selection can
		// be restored afterwards.
		final InvoiceRow focusedRow = table.getRowManager().getFocusedRow();
		final int selectedRow = table.getMainTable().getSelectedRow();
		for (wf_documentObject document : documents) {
			InvoiceRow invoiceForDocument = getInvoiceForDocument(document);
			if (invoiceForDocument != null) {
				table.getRowManager().removeRow(invoiceForDocument);
			}
		}
		// If the focused row was removed, the selection moves to min(old index, last index). For
		// example, old index 5 with 3 rows left selects index 2; the selection is only set when
		// that index is above 0.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				List<InvoiceRow> allRows = table.getRowManager().getAllRows();
				if (!allRows.contains(focusedRow)) {
					int i = Math.min(selectedRow, table.getMainTable().getRowCount() - 1);
					if (i > 0) {
						table.getMainTable().getSelectionModel().setSelectionInterval(i, i);
					}
				}
			}
		});
	}

	/**
	 * Loads a single invoice, saves it when it has no database key yet, and builds a row using the
	 * grid's loadVoucherData flag.
	 */
	public InvoiceRow getInvoiceRowFromDb(wf_documentObject document) {
		wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(
				document, workflow, true);
		if (invoiceDataForDocument.getDbkey() == null) {
			// Invoice does not exist in DB. Save to database.
			InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, invoiceDataForDocument);

		}
		InvoiceRow invoiceRow;
		invoiceRow = new InvoiceRow(invoiceDataForDocument, document, loadVoucherData);
		return invoiceRow;
	}

	@Override
	public void refreshDocument(wf_documentObject document) {
		// Only documents already shown are refreshed; the row object is updated in place from the
		// database, then revalidated and repainted.
		InvoiceRow invoiceForDocument = getInvoiceForDocument(document);
		if (invoiceForDocument != null) {
			InvoiceFlowUtils.updateInvoiceRowFromDatabase(invoiceForDocument);
			validateRow(invoiceForDocument);
		}
	}

	/**
	 * Deferred to the event thread. Each visible column's model index is mapped to its real column
	 * name, so renderers are chosen by the underlying name and not by the translated header.
	 * Column widths are recalculated afterwards.
	 */
	public void setCustomRenderers(final GarrevexTable<InvoiceRow> table) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				TableColumnModel columnModel = table.getMainTable().getColumnModel();
				Enumeration<TableColumn> columns = columnModel.getColumns();
				Enumeration<TableColumn> remainingColumns = columns;
				while (remainingColumns.hasMoreElements()) {
					TableColumn column = remainingColumns.nextElement();
					int modelIndex = column.getModelIndex();
					String realColumnName = table.getTranslatedModel().getRealColumnName(modelIndex);
					setCustomRenderer(column, realColumnName);
				}
				table.resizeColumns();

			}
		});

	}

	/**
	 * Exit rules are fetched once and reused for every row, whereas validateRow(InvoiceRow)
	 * fetches them on each call.
	 */
	public void validateRows() {
		List<wf_rule_targetObject> exitRules = workflow.getWorkflowModel().getExitRules(step);
		for (InvoiceRow row : table.getRowManager().getAllRows()) {
			validateRow(row, exitRules);
		}
	}

	public void validateRow(InvoiceRow row) {
		List<wf_rule_targetObject> exitRules = workflow.getWorkflowModel().getExitRules(step);
		validateRow(row, exitRules);
	}

	/**
	 * Rules filtered with false are checked as warnings and rules filtered with true as errors.
	 * Each failing rule marks its indicator fields, which become the row's warning or error
	 * columns.
	 */
	public void validateRow(InvoiceRow row, List<wf_rule_targetObject> rules) {
		wf_documentObject documentForRow = row.documentRow;
		List<wf_rule_targetObject> warnings = RuleEngine.filterRules(
				rules, false);
		List<Pair<wf_rule_headObject, wf_rule_targetObject>> warningFails = RuleEngine.getRulesThatDoNotValidate(
				documentForRow, workflow, stepType, step, warnings,
				stepType.getFieldLookup(step), true, false, true, false);
		List<wf_rule_targetObject> errors = RuleEngine.filterRules(
				rules, true);
		List<Pair<wf_rule_headObject, wf_rule_targetObject>> errorFails = RuleEngine.getRulesThatDoNotValidate(
				documentForRow, workflow, stepType, step, errors, stepType.getFieldLookup(step),
				false, true, false, true);
		row.setWarning(!warningFails.isEmpty());
		row.setError(!errorFails.isEmpty());
		Set<String> errorFields = new HashSet<String>();
		for (Pair<wf_rule_headObject, wf_rule_targetObject> p : warningFails) {
			String rule_indicator_field = p.getFirst().getRule_indicator_field();
			if (rule_indicator_field != null && !rule_indicator_field.isEmpty()) {
				addFields(rule_indicator_field, errorFields);
			}

		}
		row.warningColumns = new ArrayList<String>(errorFields);
		// A fresh set keeps warning-only fields out of the error columns.
		errorFields = new HashSet<String>();
		for (Pair<wf_rule_headObject, wf_rule_targetObject> p : errorFails) {
			String rule_indicator_field = p.getFirst().getRule_indicator_field();
			if (rule_indicator_field != null && !rule_indicator_field.isEmpty()) {
				addFields(rule_indicator_field, errorFields);
			}

		}
		row.errorColumns = new ArrayList<String>(errorFields);
		// Error text comes first and warning text follows after a newline; with only warnings, the
		// message holds just those, and with no failures it is set to the empty string.
		if (!errorFails.isEmpty()) {
			String errorMessageForRules = RuleEngine.getErrorMessageForRules(errorFails,
					workflow);
			if (!warningFails.isEmpty()) {
				errorMessageForRules += "\n"
						+ RuleEngine.getErrorMessageForRules(warningFails, workflow);
			}
			row.setValidationErrorMessage(errorMessageForRules);
		} else if (!warningFails.isEmpty()) {
			row.setValidationErrorMessage(RuleEngine.getErrorMessageForRules(warningFails,
					workflow));
		} else {
			row.setValidationErrorMessage("");
		}
		// Repainting here makes new flags, columns and messages visible at once.
		repaintRow(row);

	}

	/**
	 * Compares every row of the root model against each given row by invoice id and fires an
	 * update for each match, so the cost grows with row count times argument count.
	 */
	public void repaintRow(InvoiceRow... row) {
		BasicTableModel<InvoiceRow> rootModel = table.getRootModel();
		int rowCount = rootModel.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			InvoiceRow object = rootModel.getObject(i);
			for (InvoiceRow r : row) {
				if (r.getWf_invoice_id() == object.getWf_invoice_id()) {
					rootModel.fireTableRowsUpdated(i, i);

				}
			}
		}

	}

	/**
	 * Shows the document of the focused invoice row in the preview window if
	 * the preview window setting is enabled.
	 */
	public void previewSelectedDocument() {
		InvoiceRow focusedRow = table.getRowManager().getFocusedRow();
		if (focusedRow != null) {

			// Nothing happens, either when a row is focused or when none is, unless the user has
			// the preview window setting enabled.
			if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
				// Steps whose type id is neither 1 nor 40 get a viewer that also shows approval
				// data; those two types use the plain preview.
				if (step.getWf_type_id() != 1
						&& step.getWf_type_id() != 40) {
					DocumentAttachmentViewerWithApprovalData documentAttachmentViewerWithApprovalData = new DocumentAttachmentViewerWithApprovalData(
							this);
					WorkflowDocumentPreviewDialog.setDocumentToDisplay(focusedRow.documentRow, step,
							stepType, documentAttachmentViewerWithApprovalData);
				} else {
					WorkflowDocumentPreviewDialog.setDocumentToDisplay(focusedRow.documentRow, step,
							stepType);
				}
			}

		} else {
			// With no focused row, the preview is cleared for this step.
			if (UserGeneralSettingsController.isUsePreviewWindowCachedValue()) {
				WorkflowDocumentPreviewDialog.setNoDocument(step, stepType);
			}
		}
	}

	public abstract void registerVoucherLinesForSelectedRow();

	/**
	 * Same scan as getInvoiceForDocumentId: the first row with a matching document id, or null.
	 */
	public InvoiceRow getRowByDocumentId(int documentId) {
		List<InvoiceRow> allRows = table.getRowManager().getAllRows();
		for (InvoiceRow row : allRows) {
			if (row.getWf_document_id() == documentId) {
				return row;
			}
		}
		return null;
	}

	@Override
	public void globalEvent(GlobalEvent event) {
		// Delegates so subclasses can override handleGlobalEvent and still receive every event.
		handleGlobalEvent(event);

	}

	protected void handleGlobalEvent(GlobalEvent event) {
		// Any exception is printed and swallowed, so a failing event is not passed back to whoever
		// fired it.
		try {
			// Interpretation-finished events carry the updated invoice; its row, if shown, is
			// reloaded and revalidated.
			if (OCR_STATUS_CHANGE_CATEGORY.equals(event.getSenderAddress())
					&& NODE_INTERPRETED_COMMAND.equals(event.getEventCommand())) {
				Object data = event.getData();
				if (data != null) {
					if (data instanceof wf_invoiceObject) {
						wf_invoiceObject updatedData = (wf_invoiceObject) data;
						final InvoiceRow row = getInvoiceForDocumentId(updatedData.getWf_document_id());
						if (row != null) {
							InvoiceApprovalDbUtil.reloadRow(row);
							validateRow(row);
						}
					}
				}
			} else if ("OCR".equals(event.getSenderAddress())) {
				// OCR events carry a node string that is mapped to a document id; 0 means no
				// match, and the event is then ignored.
				int documentIdForNode = InvoiceFlowDbUtil.getInvoiceIdForNode((String) event.getData());
				if (documentIdForNode != 0) {
					List<InvoiceRow> rows = table.getRowManager().getAllRows();
					if (rows != null) {
						for (int i = 0; i < rows.size(); i++) {
							final InvoiceRow row = rows.get(i);
							if (row != null && row.getWf_document_id() == documentIdForNode) {
								// OCR start only changes the status column and repaints that row.
								if ("OCR_STARTED".equals(event.getEventCommand())) {
									row.setOcr(OcrStatus.OCR_RUNNING.getId());
									repaintRow(row);
									return;
								} else if ("OCR_FINISHED".equals(event.getEventCommand())) {

									// On finish, the status and a completion timestamp are set and
									// the row is refreshed from the database. A separate thread
									// waits 200 ms and then repaints the row on the event thread.
									row.setOcr(OcrStatus.OCR_FINISHED_SUCCESS.getId());
									row.interpretationFinished = System.currentTimeMillis();
									refreshDocument(row.documentRow);
									new Thread(new Runnable() {

										@Override
										public void run() {
											try {
												Thread.sleep(200);
											} catch (InterruptedException ex) {
												Logger.getLogger(InvoiceStandardAbstractGrid.class.getName()).log(
														Level.SEVERE, null, ex);
											}
											SwingUtilities.invokeLater(new Runnable() {

												@Override
												public void run() {
													repaintRow(row);
												}
											});

										}
									}).start();

									return;
								} else if ("OCR_SCHEDULED".equals(event.getEventCommand())) {
									// A scheduled state is set without a repaint, then the loop
									// stops.
									row.setOcr(OcrStatus.OCR_SCHEDULED.getId());
								}
								// Only the first row with the matching document id is handled.
								break;
							}
						}
					}
				}
			} else if ("invoiceDocumentAdded".equals(event.getEventCommand())) {
				Object data = event.getData();
				if (data instanceof wf_documentObject) {
					wf_documentObject d = (wf_documentObject) data;
					// A newly added document is only shown when it belongs to this grid's step.
					if (d.getWf_step_id() == step.getWf_step_id()) {
						addDocumentsToStep(d);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPreview() {
		// Bundles rapid selection changes before updating the preview.
		table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			final AbstractMultipleEventStorer eventStorer = new AbstractMultipleEventStorer(300, 50) {
				@Override
				public void save() {
					// Skips the preview shortly after it was hidden: hidden at 1000 and saved at
					// 1400 gives 1000 < 900, which is false, so it is skipped; saved at 1600 gives
					// 1000 < 1100, so the preview updates.
					if (lastTimePreviewWasHidden < System.currentTimeMillis() - 500) {
						previewSelectedDocument();
					}
				}
			};

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Every selection change is only recorded here; save runs later through the event
				// storer.
				eventStorer.saveEventReceived();
			}
		});

	}

	private static void addFields(String rule_indicator_field, Set<String> errorFields) {
		// A bracketed value such as "[amount, date]" adds "amount" and "date" as trimmed fields;
		// any other value is added whole as a single field.
		if (rule_indicator_field.startsWith("[") && rule_indicator_field.endsWith("]")) {
			String fieldsCommaSeparated = rule_indicator_field.substring(1, rule_indicator_field.length() - 1);
			for (String s : fieldsCommaSeparated.split(",")) {
				errorFields.add(s.trim());
			}
		} else {
			errorFields.add(rule_indicator_field);
		}
	}

}
