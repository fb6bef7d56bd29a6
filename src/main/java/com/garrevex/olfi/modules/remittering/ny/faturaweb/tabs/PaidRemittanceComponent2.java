/*
 * Shows telepay payment posts whose status equals the paid filter in a remittance table, and
 * offers routines to act on them. The constructor builds a right-side "Rutiner" menu, two note
 * panels, and the delete action. The menu fetches paid receipts from the portal, can read return
 * files, and books or sends everything to the diary. Bookkeeping and diary transfer share one
 * path: unwrap the models into telepay objects, book them, set their status to history and save,
 * then remove the rows on the Swing thread. Long-running work runs as tasks inside progress
 * dialogs, and table changes are posted with invokeLater.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventbus.EventBusController;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.AutoRefreshTabbedHelper;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.remittering.RemitteringUtils;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model.TelepayNegatedModel;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.InboundInvPaymentRequestDTO;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.xml.soap.SOAPException;

public class PaidRemittanceComponent2 extends AbstractRemitTableComponent<TelepayNegatedModel> {

	/**
	 * Only posts with this status are loaded by initalizeData; bookkeeping and diary transfer
	 * change the status to STATUS_HISTORIKK, so those posts are no longer matched on the next
	 * load.
	 */
	public static final int telepayStatusFilter = RemitteringUtils.STATUS_FW_PAID;

	public PaidRemittanceComponent2(RefreshableProgressPanel parent, Overlayable overlayable) throws Exception {
		super(parent, overlayable);
		CollapsibleMenu createCollapsibleMenu = getRightMenu().createCollapsibleMenu("PaidRemittanceComponentRoutines", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));

		createCollapsibleMenu.addMenuAction(new AbstractAction("Hent kvitteringer", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {

				ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
				dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
				dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

				dialog.addTask(new ProgressRunnable(new ProgressWorker[] { dialog }) {

					@Override
					public void run() {
						try {
							final GarrevexTable<TelepayNegatedModel> table = getTable();
							// Each fetched post gets its own invokeLater call, so the row manager
							// is only touched on the Swing event thread; t is final so the inner
							// Runnable can capture it.
							for (final telepayObject t : getNewPaidPosts()) {
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										table.getRowManager().addRow(new TelepayNegatedModel(t));
									}
								});
							}

						}
						catch (Exception ex) {
							// Any failure, whether fetching from the portal or converting the
							// payments, shows an error box and then calls refresh() on this
							// component.
							MessageBox.createErrorMessageBox(PaidRemittanceComponent2.this, "Feil", "Det oppstod en feil under kommunikasjon med Garrevex Portal: " + ex.getMessage(), ex).showDialog();
							refresh();
						}
					}

				});

				dialog.showDialog();
			}
		});

		// The return-file routine is only added when the bank payment options select file-based
		// remittance.
		if (BankSendPaymentOptionsPage.useFileRemittance()) {

			createCollapsibleMenu.addMenuAction(new AbstractAction("Les inn returfil", GarrevexIcons.getIcon("images/16/folder.png")) {

				public void actionPerformed(ActionEvent e) {
					System.out.println("parent.getParent(): " + parent.getParent());
					try {
						ZProgressDialog dialog = MessageBox.createProgressBar("Leser filer");
						dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
						dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

						// The import result leaves the task through setResult so the follow-up
						// posted to the Swing thread can read it with getResult.
						ProgressRunnable<Map<File, RemitReturnClass>> progressRunnable = new ProgressRunnable<Map<File, RemitReturnClass>>(new ProgressWorker[] { dialog }) {

							@Override
							public void run() {
								setProgressText("Importerer telepay filer");
								Map<File, RemitReturnClass> importTelepayFiles = RemitUtil.importTelepayFiles();
								setResult(importTelepayFiles);
							}

						};

						dialog.addTask(progressRunnable);
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								// The result is read right after showDialog returns. A null result
								// ends here with no message, an empty map shows a "no data"
								// message, and any other map opens the return dialog.
								dialog.showDialog();
								Map<File, RemitReturnClass> importTelepayFiles = progressRunnable.getResult();
								if (importTelepayFiles == null) {
									return;
								}
								if (importTelepayFiles.isEmpty()) {
									MessageBox.createMessageBox(createCollapsibleMenu, "Ingen data", "Det var ingen data å importere").showDialog();
									return;
								}
								FakturawebRemittanceTabbedComponent.showReturDialog(createCollapsibleMenu, importTelepayFiles);
								// parent.getParent() is cast to TabbedPane, so this panel must sit
								// directly inside one or the cast throws.
								AutoRefreshTabbedHelper.refreshAllTabs((TabbedPane) parent.getParent());
							}
						});
					}
					catch (Exception ex) {
						MessageBox.createErrorMessageBox(getTable().getView(), "Feil", ex.getMessage(), ex).showDialog();
					}
				}
			});

		}

		createCollapsibleMenu.addMenuAction(new AbstractAction("Bokfør alt", GarrevexIcons.getIcon("images/16/address_book.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Books every row in the table, not just the selection; the popup menu in
				// formatTable offers the selected-rows version.
				bookkeep(getTable().getRowManager().getAllRows());
			}
		});

		createCollapsibleMenu.addMenuAction(new AbstractAction("Overfør alt til dagbok", GarrevexIcons.getIcon("images/16/address_book.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				toDiary(getTable().getRowManager().getAllRows());
			}
		});

		createCollapsibleMenu.setEmphasized(true);

		CollapsibleMenu privateNoteMenu = getRightMenu().createCollapsibleMenu("remitPrivateNotes", "Privat notat", GarrevexIcons.getIcon("images/16/note.png"));
		NoteGadgetComponent privateNote = new NoteGadgetComponent("remitNotePrivate", true);
		privateNote.setPreferredSize(new Dimension(150, 100));
		privateNoteMenu.addMenuComponent(new ScrollPane(privateNote));

		CollapsibleMenu publicNoteMenu = getRightMenu().createCollapsibleMenu("remitPublicNotes", "Fellesnotat", GarrevexIcons.getIcon("images/16/megaphone.png"));
		NoteGadgetComponent publicNote = new NoteGadgetComponent("remitNotePublic", false);
		publicNote.setPreferredSize(new Dimension(150, 100));
		publicNoteMenu.addMenuComponent(new ScrollPane(publicNote));

		addDelete();

	}

	/**
	 * Books with the flag true, then marks each post as history and saves the whole list in one
	 * call; if booking throws, no status is changed and nothing is saved.
	 */
	private void bookkeepTelepay(List<telepayObject> posts) throws Exception {
		FWRemittanceHelper.bookTelepay(posts, true);
		for (telepayObject selectedRow : posts) {
			selectedRow.setStatus(RemitteringUtils.STATUS_HISTORIKK);
		}
		EntityService.save(posts);
	}

	/**
	 * Same steps as bookkeepTelepay; passing false to bookTelepay is the only difference between
	 * booking and diary transfer.
	 */
	private void toDiaryTelepay(List<telepayObject> posts) throws Exception {
		FWRemittanceHelper.bookTelepay(posts, false);
		for (telepayObject selectedRow : posts) {
			selectedRow.setStatus(RemitteringUtils.STATUS_HISTORIKK);
		}
		EntityService.save(posts);
	}

	/**
	 * Rows are removed from the table only after booking and saving both succeed. On failure they
	 * stay, and an error box is shown unless the workbench runs as a server, where no message is
	 * shown.
	 */
	private void bookkeep(final List<TelepayNegatedModel> p) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Bokføre poster");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.addTask(new ProgressRunnable(new ProgressWorker[] { dialog }) {

			@Override
			public void run() {
				setProgressText("Bokfører " + p.size());
				try {
					// Unwraps the models into their telepay objects so one list can be both booked
					// and saved.
					List<telepayObject> posts = TelepayNegatedModel.toList(p);
					bookkeepTelepay(posts);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getTable().getRowManager().removeRows(p);
						}
					});
				}
				catch (Exception ex) {
					if (!Workbench.isServer()) {
						MessageBox.createErrorMessageBox(getTable().getView(), "Feil", "Det oppstod en feil under bokføring: " + ex.getMessage(), ex).showDialog();
					}
				}
			}

		});

		dialog.showDialog();
	}

	/**
	 * Mirrors bookkeep and differs only in the dialog texts and in calling toDiaryTelepay.
	 */
	private void toDiary(final List<TelepayNegatedModel> p) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Overføre poster til dagbok");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.addTask(new ProgressRunnable(new ProgressWorker[] { dialog }) {

			@Override
			public void run() {
				setProgressText("Til dagbok " + p.size());
				try {
					List<telepayObject> posts = TelepayNegatedModel.toList(p);
					toDiaryTelepay(posts);
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getTable().getRowManager().removeRows(p);
						}
					});
				}
				catch (Exception ex) {
					if (!Workbench.isServer()) {
						MessageBox.createErrorMessageBox(getTable().getView(), "Feil", "Det oppstod en feil under overføring til dagbok: " + ex.getMessage(), ex).showDialog();
					}
				}
			}

		});

		dialog.showDialog();
	}

	@Override
	public TelepayNegatedModel getDefaultObject() {
		// New rows start from an empty telepayObject wrapped in the table model.
		return new TelepayNegatedModel(new telepayObject());
	}

	@Override
	public List<TelepayNegatedModel> initalizeData() throws Exception {
		// The filter is a text condition built from the status constant, so only rows whose status
		// column equals STATUS_FW_PAID are returned.
		return TelepayNegatedModel.fromList(EntityService.getAll(telepayObject.class, "status = " + telepayStatusFilter));
	}

	@Override
	public GarrevexTablePersistableRecipe initalizeTableRecipe() {
		// The recipe name keys the persisted table settings; the listed columns are the default
		// visible ones, in display order.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remitBookkeeping3");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leverandorid", "navn", "oppdragsdato", "foringsdato", "forfallsdato", "referansenr", "belop", "tekst", "kid", "reklamasjon_belop"));
		return garrevexTablePersistableRecipe;
	}

	@Override
	protected void formatTable(GarrevexTable<TelepayNegatedModel> table) {
		// Adds popup entries on top of whatever super.formatTable sets up afterwards; the booking
		// entries act on the selected rows.
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<TelepayNegatedModel>() {

			@Override
			public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<TelepayNegatedModel> selectionData) {
				menu.add(new AbstractAction("Bokfør valgte", GarrevexIcons.getIcon("images/16/address_book.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						bookkeep(getTable().getRowManager().getSelectedRows());
					}
				});

				menu.addSeparator();

				menu.add(new AbstractAction("Overfør valgte til dagbok. NB! Beta", GarrevexIcons.getIcon("images/16/address_book.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						toDiary(getTable().getRowManager().getSelectedRows());
					}
				});

				menu.addSeparator();

				menu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						// History is shown for the focused row only, which can differ from the
						// selected rows.
						HistoryDialog h = new HistoryDialog(selectionData.getFocusedRow().getSourceTelepay());
						DialogHelper.showDialog(h);
					}
				});
			}

		});
		super.formatTable(table);
	}

	public static List<telepayObject> getNewPaidPosts() throws Exception {
		// Opens a portal client on the sync connection, fetches payment requests newly marked as
		// paid and lets FWRemittanceHelper turn them into telepay posts; any exception propagates
		// to the caller.
		InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
		List<InboundInvPaymentRequestDTO> newPaidPaymentRequests = invoiceClient.getNewPaidPaymentRequests();
		return FWRemittanceHelper.handleNewPaidPayments(newPaidPaymentRequests);
	}

	public void addDelete() {
		final GarrevexTable<TelepayNegatedModel> table = getTable();
		// Replaces the table's default delete with payment cancellation; the table is captured
		// once for the inner classes.
		getTable().getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction("Avbryt betaling") {

			@Override
			public void actionPerformed(ActionEvent e) {
				final List<TelepayNegatedModel> selectedRows = table.getRowManager().getSelectedRows();
				// Nothing happens for an empty selection or when the user declines the
				// confirmation.
				if (!selectedRows.isEmpty()) {
					if (QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Avbryt betaling", "Avbrutte betalinger blir tilgjengelige for nytt forslag.\n\nØnsker du å avbryte betalingen av (" + selectedRows.size() + ") betalinger?")) {

						for (TelepayNegatedModel r : selectedRows) {
							try {
								// Only posts with a cached external key for "telepay" are
								// cancelled on the portal; without a key only the local record is
								// deleted.
								Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("telepay", r.getTelepayid());
								if (externalKey != null) {
									InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
									inv.deletePaymentRequest(externalKey);
								}
								// The local delete comes after the portal call in the same try, so
								// if the portal call throws, the post stays in the database and
								// its row stays in the table.
								EntityService.del(r.getSourceTelepay());
								final TelepayNegatedModel r2 = r;
								SwingUtilities.invokeLater(new Runnable() {

									@Override
									public void run() {
										table.getRowManager().removeRow(r2);
										// After each removed row, a "refreshTab" event with "0"
										// and "remittable" is fired on the panel's "eventBus"
										// client property.
										EventBusController<String, String> eventBus = (EventBusController<String, String>) getParentRefreshableProgressPanel().getClientProperty("eventBus");
										eventBus.fireBusEvent("refreshTab", "0", "remittable");
									}
								});

							}
							catch (SOAPException ex) {
								MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke avbryte betaling " + FWRemittanceHelper.toHumanReadable(r.getSourceTelepay()), ex).showDialog();
							}
							catch (Exception ex) {
								MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke kommunisere med Garrevex Portal", ex).showDialog();
							}
						}
					}
				}
			}
		});
	}

}
