/*
 * A table tab of paid remittance posts, loaded from local telepay records whose status equals
 * telepayStatusFilter and wrapped in TelepayNegatedModel rows. Its "Rutiner" menu fetches newly
 * paid requests from the portal, can read bank return files when file remittance is on, and can
 * book every row. The row menu books the selected rows or shows their history, and the delete
 * action cancels payments both on the portal and locally. Long work runs as tasks in progress
 * dialogs, and table changes from those tasks are handed back to the Swing thread with
 * invokeLater.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs;

import com.garrevex.client.InvoiceClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventbus.EventBusController;
import com.garrevex.core.progress.ProgressRunnable;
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
import com.garrevex.olfi.modules.remittering.iso20022.PainStatusReportFactory;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitReturnClass;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.RemitUtil;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.BankSendPaymentOptionsPage;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.options.FileRemitController;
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
	 * Used as the where filter in initalizeData, so any post whose status changes away from this
	 * value leaves the tab on the next reload.
	 */
	public static final int telepayStatusFilter = RemitteringUtils.STATUS_FW_PAID;

	public PaidRemittanceComponent2(RefreshableProgressPanel parent, Overlayable overlayable) throws Exception {
		super(parent, overlayable);

		{
			// All routine actions below share this one collapsible menu, which the return-file
			// action also uses as the owner of its message boxes.
			CollapsibleMenu createCollapsibleMenu = getRightMenu().createCollapsibleMenu("PaidRemittanceComponentRoutines",
					"Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
			createCollapsibleMenu.addMenuAction(new AbstractAction("Hent kvitteringer", GarrevexIcons.getIcon("images/16/garrevex_web.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
					dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
					dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
					dialog.addTask(new ProgressRunnable(dialog) {
						@Override
						public void run() {
							try {
								GarrevexTable<TelepayNegatedModel> table = getTable();

								// Each fetched post gets its own invokeLater task that adds one
								// row, so rows appear one at a time while the fetch runs off the
								// Swing thread.
								for (telepayObject t : getNewPaidPosts()) {
									SwingUtilities.invokeLater(new Runnable() {
										@Override
										public void run() {
											table.getRowManager().addRow(new TelepayNegatedModel(t));
										}
									});
								}
							} catch (Exception ex) {
								// A failed fetch shows the error and then calls refresh, so the
								// table is reloaded from the database and rows added before the
								// failure are replaced.
								MessageBox.createErrorMessageBox(PaidRemittanceComponent2.this, "Feil",
										"Det oppstod en feil under kommunikasjon med Garrevex Portal: " + ex.getMessage(), ex)
										.showDialog();
								refresh();
							}
						}
					});
					dialog.showDialog();
				}
			});
			// Checked once while the component is built, so turning the option on or off later
			// does not add or remove this action.
			if (BankSendPaymentOptionsPage.useFileRemittance()) {
				createCollapsibleMenu.addMenuAction(new AbstractAction("Les inn returfil", GarrevexIcons.getIcon("images/16/folder.png")) {
					@SuppressWarnings("unchecked")
					@Override
					public void actionPerformed(ActionEvent e) {
						System.out.println("parent.getParent(): " + parent.getParent());

						try {

							ZProgressDialog dialog = MessageBox.createProgressBar("Leser filer");
							dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
							dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
							// The task stores the map of imported files in its result, and the
							// Swing task below reads it back.
							final ProgressRunnable<Map<File, RemitReturnClass>> progressRunnable = new ProgressRunnable<Map<File, RemitReturnClass>>(
									dialog) {
								@Override
								public void run() {
									// FileRemitController picks between the SEPA/ISO20022
									// status-report importer and the telepay importer, and both
									// give the same map of file to return data.
									if (FileRemitController.isUseSepaFormat()) {
										setProgressText("Importerer SEPA/ISO20022 filer");
										Map<File, RemitReturnClass> importTelepayFiles = PainStatusReportFactory.importPainStatusFiles();
										setResult(importTelepayFiles);
									} else {
										setProgressText("Importerer telepay filer");
										Map<File, RemitReturnClass> importTelepayFiles = RemitUtil.importTelepayFiles();
										setResult(importTelepayFiles);
									}
								}
							};

							dialog.addTask(progressRunnable);

							// The dialog is shown on the Swing thread, and the result is read only
							// after showDialog returns; a null result stops here with no message.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									dialog.showDialog();

									Map<File, RemitReturnClass> importTelepayFiles = (Map<File, RemitReturnClass>) progressRunnable
											.getResult();
									if (importTelepayFiles == null)
										return;

									if (importTelepayFiles.isEmpty()) {
										MessageBox.createMessageBox(createCollapsibleMenu, "Ingen data", "Det var ingen data å importere")
												.showDialog();
										return;
									}
									// After the return dialog, every tab of the surrounding tabbed
									// pane is refreshed, so the parent panel must sit directly
									// inside a TabbedPane or the cast throws.
									FakturawebRemittanceTabbedComponent.showReturDialog(createCollapsibleMenu, importTelepayFiles);
									AutoRefreshTabbedHelper.refreshAllTabs((TabbedPane) parent.getParent());
								}
							});
						} catch (Exception ex) {
							MessageBox.createErrorMessageBox(getTable().getView(), "Feil", ex.getMessage(), ex).showDialog();
						}
					}
				});
			}
			createCollapsibleMenu.addMenuAction(new AbstractAction("Bokfør alt", GarrevexIcons.getIcon("images/16/address_book.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Books every row in the table, not only the selected ones.
					bookkeep(getTable().getRowManager().getAllRows());
				}
			});
			createCollapsibleMenu.setEmphasized(true);
		}

		{
			// The private and shared notes are built the same way and differ only in their gadget
			// key and boolean flag, each in its own menu and scroll pane.
			CollapsibleMenu privateNoteMenu = getRightMenu().createCollapsibleMenu("remitPrivateNotes", "Privat notat",
					GarrevexIcons.getIcon("images/16/note.png"));
			final NoteGadgetComponent privateNote = new NoteGadgetComponent("remitNotePrivate", true);
			privateNote.setPreferredSize(new Dimension(150, 100));
			privateNoteMenu.addMenuComponent(new ScrollPane(privateNote));

			CollapsibleMenu publicNoteMenu = getRightMenu().createCollapsibleMenu("remitPublicNotes", "Fellesnotat",
					GarrevexIcons.getIcon("images/16/megaphone.png"));
			final NoteGadgetComponent publicNote = new NoteGadgetComponent("remitNotePublic", false);
			publicNote.setPreferredSize(new Dimension(150, 100));
			publicNoteMenu.addMenuComponent(new ScrollPane(publicNote));
		}
		addDelete();
	}

	/**
	 * Booking comes first; only if FWRemittanceHelper.bookTelepay returns without throwing are the
	 * posts set to STATUS_HISTORIKK and saved, so a failed booking leaves their status unchanged.
	 */
	private void bookkeepTelepay(List<telepayObject> posts) throws Exception {
		FWRemittanceHelper.bookTelepay(posts);
		for (telepayObject selectedRow : posts)
			selectedRow.setStatus(RemitteringUtils.STATUS_HISTORIKK);
		EntityService.save(posts);
	}

	/**
	 * Runs the booking as a progress task and removes the rows from the table only after
	 * bookkeepTelepay succeeds; an empty list still runs and shows "Bokfører 0".
	 */
	private void bookkeep(final List<TelepayNegatedModel> p) {
		ZProgressDialog dialog = MessageBox.createProgressBar("Bokføre poster");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
		dialog.addTask(new ProgressRunnable(dialog) {
			@Override
			public void run() {
				setProgressText("Bokfører " + p.size());

				try {
					// The models are turned back into their telepay records, so the booking and
					// the status change work on the stored objects.
					List<telepayObject> posts = TelepayNegatedModel.toList(p);
					bookkeepTelepay(posts);

					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							getTable().getRowManager().removeRows(p);
						}
					});
				} catch (Exception ex) {
					// On a server workbench the error is dropped without a dialog, and in either
					// case the rows stay in the table.
					if (!Workbench.isServer())
						MessageBox.createErrorMessageBox(getTable().getView(), "Feil",
								"Det oppstod en feil under bokføring: " + ex.getMessage(), ex).showDialog();
				}
			}
		});
		dialog.showDialog();
	}

	@Override
	public TelepayNegatedModel getDefaultObject() {
		// New rows wrap a fresh, empty telepayObject.
		return new TelepayNegatedModel(new telepayObject());
	}

	@Override
	public List<TelepayNegatedModel> initalizeData() throws Exception {
		return TelepayNegatedModel.fromList(EntityService.getAll(telepayObject.class, "status = " + telepayStatusFilter));
	}

	@Override
	public GarrevexTablePersistableRecipe initalizeTableRecipe() {
		// The recipe key names the stored table settings, and the listed columns give the default
		// visible order.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("remitBookkeeping3");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[] { "leverandorid", "navn", "oppdragsdato",
				"foringsdato", "forfallsdato", "referansenr", "belop", "tekst", "kid", "reklamasjon_belop" }));
		return garrevexTablePersistableRecipe;
	}

	@Override
	protected void formatTable(GarrevexTable<TelepayNegatedModel> table) {
		// The popup entries are added before super.formatTable runs.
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
				menu.add(new AbstractAction("Vis historikk", GarrevexIcons.getIcon("images/16/history.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// History is opened for the telepay record behind the focused row, not for
						// the row model.
						HistoryDialog h = new HistoryDialog(selectionData.getFocusedRow().getSourceTelepay());
						DialogHelper.showDialog(h);
					}
				});
			}
		});
		super.formatTable(table);
	}

	/**
	 * Static and without table access: it opens a new InvoiceClient on the sync connection,
	 * fetches the new paid payment requests and lets FWRemittanceHelper turn them into telepay
	 * posts.
	 */
	public static List<telepayObject> getNewPaidPosts() throws Exception {
		InvoiceClient invoiceClient = new InvoiceClient(SyncConUtils.getConnection());
		List<InboundInvPaymentRequestDTO> newPaidPaymentRequests = invoiceClient.getNewPaidPaymentRequests();
		List<telepayObject> handleNewPaidPayments = FWRemittanceHelper.handleNewPaidPayments(newPaidPaymentRequests);
		return handleNewPaidPayments;
	}

	public void addDelete() {
		final GarrevexTable<TelepayNegatedModel> table = getTable();
		// Replaces the table's default delete with a cancel action that works row by row after a
		// single confirmation.
		getTable().getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction("Avbryt betaling") {

			@Override
			public void actionPerformed(ActionEvent e) {
				List<TelepayNegatedModel> selectedRows = table.getRowManager().getSelectedRows();
				if (selectedRows.isEmpty())
					return;

				if (!QuestionDialogHelper.showQuestionMessageBox(table.getView(), "Avbryt betaling",
						"Avbrutte betalinger blir tilgjengelige for nytt forslag.\n\nØnsker du å avbryte betalingen av ("
								+ selectedRows.size() + ") betalinger?"))
					return;

				for (final TelepayNegatedModel r : selectedRows) {
					try {
						// Only posts that have an external key in the sync cache are deleted on
						// the portal; posts without one are only deleted locally.
						Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("telepay", r.getTelepayid());
						if (externalKey != null) {
							InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
							inv.deletePaymentRequest(externalKey);
						}

						// The local delete follows the portal call, so when the portal delete
						// throws, the local post is kept and the row stays.
						EntityService.del(r.getSourceTelepay());

						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								table.getRowManager().removeRow(r);

								// Expects the parent panel to hold an EventBusController under the
								// "eventBus" client property, which is sent a "refreshTab" event
								// after each removed row.
								@SuppressWarnings("unchecked")
								EventBusController<String, String> clientProperty = (EventBusController<String, String>) getParentRefreshableProgressPanel()
										.getClientProperty("eventBus");

								clientProperty.fireBusEvent("refreshTab", "0", "remittable");
							}
						});
					} catch (SOAPException ex) {
						MessageBox.createErrorMessageBox(table.getView(), "Feil!",
								"Kunne ikke avbryte betaling " + FWRemittanceHelper.toHumanReadable(r.getSourceTelepay()), ex)
								.showDialog();
					} catch (Exception ex) {
						MessageBox.createErrorMessageBox(table.getView(), "Feil!", "Kunne ikke kommunisere med Garrevex Portal", ex)
								.showDialog();
					}
				}
			}
		});
	}
}
