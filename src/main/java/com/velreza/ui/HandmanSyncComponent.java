/*
 * Shows a table of sync routines for Handyman and runs the selected ones from a progress dialog.
 * Each syncer passed in becomes one HandmanSyncRow in a shared rows list, and the table displays
 * and edits that list directly. A "Synkroniser" action resets the rows, exports or imports each
 * checked row in turn, and copies counts, state and errors back into the row. Two checkboxes hold
 * the batch options: changing either pushes the flags to the batch syncers and then recounts the
 * rows. The side menus add reload, options and connection tests, and a popup opens the last
 * message a syncer produced.
 */
package com.velreza.ui;

import com.velreza.ui.options.HandymanOptionsPage;
import com.velreza.utils.HandmanSyncState;
import com.velreza.utils.HandymanException;
import com.velreza.utils.SyncInterface;
import com.selmevik.sync.RestBatchException;
import com.selmevik.sync.RestBatchSync;
import com.selmevik.sync.RestConnectionFailure;
import com.selmevik.sync.RestConnectionTestDialog;
import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.handyman.wrapper.HandymanConnection;
import com.garrevex.handyman.wrapper.HandymanService;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.restclient.handyman.api.DepartmentsApi;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Komponent for manuell kjøring av synkronisering mot Handyman
 *
 */
public class HandmanSyncComponent extends VerticalMenusWrapper implements Refreshable {

	/**
	 * Built over the rows list itself, so every change to a row object appears once the view
	 * repaints.
	 */
	private final GarrevexTable<HandmanSyncRow> table;
	private final List<HandmanSyncRow> rows = new ArrayList<HandmanSyncRow>();
	/**
	 * Checked means rows count and send only changes; refresh passes its state to every row's
	 * update.
	 */
	private final JCheckBox onlyChanged = new JCheckBox("Bare endringer", true);
	private final JCheckBox sendAllChanged = new JCheckBox("Send alle endrede", true);
	/**
	 * Decided once in the constructor; it controls which menu entries and checkboxes exist and
	 * whether connection failures get special handling.
	 */
	private final boolean restMode;

	/**
	 * Ett komponent med synkroniseringstabell og relaterte funksjonsmenyer
	 *
	 * @param syncers alle objekter av typen SyncInterface
	 */
	public HandmanSyncComponent(SyncInterface... syncers) {
		// Only the first syncer is checked: an empty argument list gives false, and a mixed list
		// takes its mode from element zero.
		restMode = syncers.length > 0 && syncers[0] instanceof RestBatchSync;
		for (SyncInterface syncer: syncers) {
			// Each syncer is still checked on its own, so a non-batch syncer in a REST list gets
			// no batch flag.
			if (restMode && syncer instanceof RestBatchSync) {
				// Legg på default-verdien for batchmode
				((RestBatchSync)syncer).setSendAllChanged(sendAllChanged.isSelected());
			}
			// Rows must be filled before the table is created below, because the table is built
			// over this list.
			HandmanSyncRow row = new HandmanSyncRow(syncer);
			rows.add(row);
		}
		onlyChanged.setOpaque(false);
		onlyChanged.setFocusable(false);
		onlyChanged.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateBatchMode();
			}
		});
		sendAllChanged.setOpaque(false);
		sendAllChanged.setFocusable(false);
		sendAllChanged.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				updateBatchMode();
			}
		});
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("handymanSync");
		garrevexTablePersistableRecipe.getColumnTranslations().put("execute", "Utfør");
		garrevexTablePersistableRecipe.getColumnTranslations().put("state", "Status");
		garrevexTablePersistableRecipe.getColumnTranslations().put("rowsToExport", "Antall rader");
		garrevexTablePersistableRecipe.getColumnTranslations().put("rowsExported", "Rader eksportert");
		garrevexTablePersistableRecipe.getColumnTranslations().put("rowsImported", "Rader importert");
		garrevexTablePersistableRecipe.getColumnTranslations().put("errorMessage", "Feilmelding");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("execute", "name", "state", "rowsToExport", "rowsExported", "rowsImported", "errorMessage"));
		garrevexTablePersistableRecipe.setVisualizeZero(true);
		
		garrevexTablePersistableRecipe.getEditableColumns().add("execute");
		
		// The recipe name keys the stored table settings; "execute" is the only editable column,
		// so users can tick rows but nothing else.
		table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows);
		table.getQuickTableFilterField().setVisible(false);
		setContentWrapped(table.getView());
		// The renderers are installed later on the event thread, not here.
		setCustomRenderers(table);
		
		CollapsibleMenu functionMenu = getRightMenu().createCollapsibleMenuAtIndex("routines", "Rutiner", GarrevexIcons.getIcon("images/32/gear.png"), -1);
		functionMenu.addMenuAction(new AbstractSimpleProgressAction("Synkroniser", GarrevexIcons.getIcon("images/16/media_play_green.png")) {
			
			@Override
			public ProgressRunnable getProgressRunnable(final ZProgressDialog zProgressDialog) {
				return new ProgressRunnable(new ProgressWorker[]{zProgressDialog}) {

					@Override
					public void run() {
						// Resets every row before the run, setting state to NOT_STARTED, clearing
						// counts and errors, and recounting rowsToExport with the current
						// onlyChanged setting.
						refresh();
						try {
							List<HandmanSyncRow> rowsToSync = new ArrayList<HandmanSyncRow>();
							for (HandmanSyncRow row: rows) {
								if (row.isExecute()) {
									rowsToSync.add(row);
								}
							}
							// With nothing ticked the run ends here, and the outer finally still
							// schedules the column resize.
							if (rowsToSync.isEmpty()) {
								addErrorMessage("Du må velge minst en tabell som skal synkes");
								return;
							}
							
							// Progress becomes determinate only for two or more rows, one step per
							// row; a single row keeps the dialog's default mode.
							if (rowsToSync.size() > 1) {
								setMaximumProgress(rowsToSync.size());
								setIndeterminate(false);
							}
							// One connection object is read from the options and shared by every
							// row in this run.
							HandymanConnection handymanConnection = HandymanOptionsPage.getHandymanConnectionData();
							
							for (final HandmanSyncRow row: rowsToSync) {
								setProgressText("Synkroniserer " + row.getName());
								addProgress();
								// A new listener per row: "status" events copy the state into the
								// row and repaint on the event thread, and "WARNING" events store
								// text that later marks the row as an error.
								PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
									
									@Override
									public void propertyChange(PropertyChangeEvent event) {
										System.out.println(event.getPropertyName() + " " + event.getOldValue() + " " + event.getNewValue());
										if("status".equals(event.getPropertyName())){
											HandmanSyncState state = (HandmanSyncState)event.getNewValue();
											row.setState(state);
											SwingUtilities.invokeLater(new Runnable() {

												@Override
												public void run() {
													table.getView().updateUI();
												}
											});
										}
										if("WARNING".equals(event.getPropertyName())){
											String warning = (String)event.getNewValue();
											row.setWarnings(warning);
										}
									}
								};
								
								// Added just before the sync and removed in the finally below, so
								// repeated runs never stack listeners on the same syncer.
								row.syncer.addPropertyChangeListener(propertyChangeListener);
								try {
									// An export row with zero rows to send is marked successful
									// without calling the syncer; import rows always go on to
									// doExport.
									if (row.IsExport() && row.getRowsToExport() == 0 && row.IsExport()) {
										// Ingen rader å eksportere
										row.setState(HandmanSyncState.FINISHED_SUCCESSFULLY);
									} else {
										// The local count shadows the rows field inside this
										// block; the flag passed is true when "Bare endringer" is
										// unchecked, the same inversion update applies to
										// getCount.
										int rows = row.syncer.doExport(onlyChanged.isSelected() == false, handymanConnection);
										if (row.IsExport()) {
											addCompletionMessage("	Eksporterte " + rows + " " + row.getName());
											row.setRowsExported(rows);
										}
										else {
											addCompletionMessage("	Importerte " + rows + " " + row.getName());
											row.setRowsImported(rows);
										}
										// A warning set by the listener during this run turns an
										// otherwise completed row into FINISHED_WITH_ERROR and
										// becomes its error message.
										if (row.getWarnings() == null) {
											row.setState(HandmanSyncState.FINISHED_SUCCESSFULLY);
										}
										else {
											row.setState(HandmanSyncState.FINISHED_WITH_ERROR);
											addCompletionMessage("	Advarsel: " + row.getWarnings());
											row.setErrorMessage(row.getWarnings());
										}
									}
									
								} catch (HandymanException ex) {
									// A batch failure still reports how many rows went out before
									// it stopped, so that partial count is shown as exported.
									if (ex instanceof RestBatchException) {
										row.setRowsExported(((RestBatchException)ex).getExportedCount());
									}
									ex.printStackTrace();
									row.setErrorMessage(ex.getMessage());
									row.setState(HandmanSyncState.FINISHED_WITH_ERROR);
									addCompletionMessage("	Det oppstod en feil under eksport av " + row.getName() + ": ");
									addCompletionMessage("		"+ex.getMessage());
									// In REST mode a non-null connection message replaces the raw
									// error and opens a dialog. The return then skips every
									// remaining row, but both finally blocks still run.
									if (restMode) {
										// Sjekk om feilen skyldes manglende forbindelse til Handyman
										final String connectionMessage = RestConnectionFailure.getMessage(ex, HandymanOptionsPage.getBasePath());
										if (connectionMessage != null) {
											row.setErrorMessage(connectionMessage);
											addCompletionMessage(connectionMessage);
											SwingUtilities.invokeLater(new Runnable() {

												@Override
												public void run() {
													MessageBox.createErrorMessageBox(table.getView(), "Ingen forbindelse til Handyman", connectionMessage).showDialog();
												}
											});
											return;
										}
									}
								} finally {
									row.syncer.removePropertyChangeListener(propertyChangeListener);
								}
							}

							
						} finally {
							// Runs on every exit path, including the empty selection and the
							// connection-failure return, so the table is always resized and
							// repainted.
							SwingUtilities.invokeLater(new Runnable() {
								
								@Override
								public void run() {
									table.resizeColumns();
									updateUI();
								}
							});
						}
					}
				};
			}
			
		});
		// Recounts and resets all rows without syncing anything.
		functionMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				refresh();
			}
		});
		
		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<HandmanSyncRow>() {
			
			@Override
			public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<HandmanSyncRow> selectionData) {
				final HandmanSyncRow focusedRow = selectionData.getFocusedRow();
				// The popup item exists only when a row has focus and its syncer still holds a
				// last message.
				final byte[] lastMessage = focusedRow != null ? focusedRow.syncer.getLastMessage() : null;
				if (focusedRow != null && lastMessage != null) {
					menu.add(new AbstractAction("Se XML melding", GarrevexIcons.getIcon("images/16/document_view.png")) {

						@Override
						public void actionPerformed(ActionEvent e) {
							// The title carries the current time and the row name, for example
							// "Handyman Eksport av X(<time>) log" for a row built over table X.
							String formatDateTimeHumanReadable = DateUtil.formatDateTimeHumanReadable(new Date());
							final String title = "Handyman " + focusedRow.getName() + "(" + formatDateTimeHumanReadable + ") log";
							StandardDialog standardDialog = new StandardDialog(table.getView(), title, null, GarrevexIcons.getIcon("images/32/document_view.png"), false);
							// This key lets the dialog restore its size and location, which the
							// two calls after it enable.
							standardDialog.setRememberWindowPreferences("handymanXMLLog");
							standardDialog.setRememberSize(true);
							standardDialog.setRememberLocation(true);
							TabbedPane tabbedPane = new TabbedPane("handymanXMLLogTab");
							// The same bytes go to two viewers under names that differ only in
							// extension, giving an "xml" tab and a "txt" tab.
							ViewerController xmlViewer = ViewerFactory.createViewer("handymanXMLLog");
							xmlViewer.viewDocument("melding.xml", lastMessage);
							ViewerController txtViewer = ViewerFactory.createViewer("handymanXMLLog");
							txtViewer.viewDocument("melding.txt", lastMessage);
							
							xmlViewer.addDefaultViewerCustomizers();
							txtViewer.addDefaultViewerCustomizers();
							
							tabbedPane.addTab("xml", xmlViewer.getViewerComponent());
							tabbedPane.addTab("txt", txtViewer.getViewerComponent());
							
							// Gives pack a size to work from, so the dialog opens at about 640 by
							// 480.
							tabbedPane.setPreferredSize(new Dimension(640, 480));
							standardDialog.setButtonPanelVisible(false);
							standardDialog.setView(tabbedPane);
							standardDialog.pack();
							JideSwingUtilities.centerWindow(standardDialog);
							standardDialog.showDialog();
						
						}
					});
				}
			}
		});
		
		CollapsibleMenu settingsMenu = getRightMenu().createCollapsibleMenuAtIndex("prefs", "Oppsett", GarrevexIcons.getIcon("images/32/preferences.png"), -1);
		settingsMenu.addMenuAction(new ShowOptionsAction(HandymanOptionsPage.OPTIONS_CATEGORY, "Handman/Velreza", false, true));
		settingsMenu.addMenuAction(new AbstractAction("Test REST kobling", GarrevexIcons.getIcon("images/16/handshake.png")) {
			
			@Override
			public void actionPerformed(ActionEvent event) {
				// Offered in both modes; it uses the API key and base path stored in the options
				// page.
				RestConnectionTestDialog.show(HandmanSyncComponent.this, HandymanOptionsPage.getApiKey(), HandymanOptionsPage.getBasePath(), false);
			}
		});
		// Only in classic mode: the department pilot setting picks either a REST departments call
		// or a database check over the COM bridge.
		if (!restMode) {
			settingsMenu.addMenuAction(new AbstractAction("Test tilkobling", GarrevexIcons.getIcon("images/16/handshake.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					
					try {
						if (HandymanOptionsPage.isRestDepartmentPilot()) {
							DepartmentsApi api = new DepartmentsApi(HandymanOptionsPage.getApiClient());
							api.departmentsGetDepartments(null, null);
							MessageBox.createMessageBox("Tilkobling til Handyman", "REST-tilkobling til avdelinger fungerer").showDialog();
						}
						else {
							// If the bridge reports no connection, no message is shown at all;
							// only a success or an exception gives feedback.
							boolean connectedToDatabase = HandymanService.isConnectedToDatabase(HandymanService.getComBridge(HandymanOptionsPage.getHandymanConnectionData()));
							if (connectedToDatabase) {
								MessageBox.createMessageBox("Tilkobling til Handyman", "Tilkobling til Handyman fungerer").showDialog();
							}
						}
					}
					catch (Exception ex) {
						MessageBox.createErrorMessageBox("Tilkobling til Handyman", "Tilkobling til Handyman feilet", ex).showDialog();
					}
				}
			});
		}
		// The "only changes" box is always shown, but the batch box appears only in REST mode.
		settingsMenu.addMenuComponent(onlyChanged);
		if (restMode) {
			settingsMenu.addMenuComponent(sendAllChanged);
		}
	}
	
	/**
	 * Matches columns by the real model name rather than the header text or position, so
	 * translated or reordered columns still get the error-note and state renderers.
	 */
	private void setCustomRenderers(final GarrevexTable<HandmanSyncRow> table) {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				TableColumnModel columnModel = table.getMainTable().getColumnModel();
				@SuppressWarnings("unchecked")
				Enumeration<TableColumn> columns = columnModel.getColumns();
				Enumeration<TableColumn> it = columns;
				while (it.hasMoreElements()) {
					TableColumn column = it.nextElement();
					String realColumnName = table.getTranslatedModel().getRealColumnName(column.getModelIndex());
					if (realColumnName.equalsIgnoreCase("errormessage")) {
						column.setCellRenderer(new StringAsNoteComponentRenderer("Feilmelding"));
					}
					else if(realColumnName.equalsIgnoreCase("state")){
						column.setCellRenderer(new HandymanSyncStateRenderer());
					}
				}
				table.resizeColumns();
			}
		});
	}
	
	/**
	 * Batch sending is allowed only in REST mode with "only changes" on. For example, unchecking
	 * "Bare endringer" disables and clears "Send alle endrede", and every batch syncer gets false.
	 * Rows are then recounted, because the counts depend on onlyChanged.
	 */
	private void updateBatchMode() {
		boolean enabled = restMode && onlyChanged.isSelected();
		sendAllChanged.setEnabled(enabled);
		if (!enabled) {
			sendAllChanged.setSelected(false);
		}
		for (HandmanSyncRow row : rows) {
			if (row.syncer instanceof RestBatchSync) {
				((RestBatchSync)row.syncer).setSendAllChanged( enabled && sendAllChanged.isSelected());
			}
		}
		refresh();
	}

	@Override
	public void refresh() {
		for (HandmanSyncRow row: rows) {
			row.update(onlyChanged.isSelected());
		}
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				updateUI();
			}
		});
	}
	
	@Override
	public boolean isRefreshable() {
		return true;
	}

}
