/*
 * Shows the partner service's customer list in a table tab, with a side menu to fetch the list
 * again and to open settings. buildView sets up the table recipe, style provider and right-click
 * menu, wraps the table in the menu panel, loads the rows once and keeps the table in currentTable
 * so refresh() can reload it later. Each reload first checks the stored access token with the
 * PartnerClient, then fetches rows from PartnerKundeSyncFactory and swaps them into the table on
 * the Swing event thread. The popup menu either opens a matched local customer or offers to link
 * or create one from the row's organisation number.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.client.PartnerClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.tokens.PartnerKundeSyncFactory;
import com.garrevex.olfi.services.tokens.gui.model.LocalKunde;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TabKunder extends ProgressPanel implements Refreshable {

	/**
	 * Client used to check the access token before each reload, and by the token-check action in
	 * the menu.
	 */
	PartnerClient p;

	private final OverlayPanel overlay;
	/**
	 * Table created by buildView; it stays null until then, and refresh() does nothing while it is
	 * null.
	 */
	private GarrevexTable<LocalKunde> currentTable;

	public TabKunder(OverlayPanel overlay, PartnerClient p) {
		this.overlay = overlay;
		this.p = p;
	}
	
	/**
	 * Builds the right-hand menus: an emphasised "Rutiner" group with the token check and a fetch
	 * action, and a settings group that opens the options page.
	 */
	private void initMenu(final VerticalMenusWrapper menuWrapper, final GarrevexTable<LocalKunde> table) {
		final CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		routinesMenu.setEmphasized(true);

		routinesMenu.addMenuAction(PartnerSyncUtil.verifyTokenAction(p));
		routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Hent kunder", GarrevexIcons.getIcon("images/16/businessmen.png")) {
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(dialog) {
					public void run() {
						try {
							setProgressText("Henter kunder");
							// Clears the partner sync's customer buffer before the reload, a step
							// the plain refresh() path does not take.
							UpdateManager.INSTANCE.getPartnersync().emptyKundeBuffer();							
							refreshTable(table);
						} catch (Exception ex) {
							// Exceptions are only printed here; refreshTable shows its own message
							// boxes for token and fetch failures.
							ex.printStackTrace();
						}
					}

				};
			}
		});

		final CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().createCollapsibleMenu("settings", "Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"));
		settingsMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Transaksjoner", false, true));
	}

	@Override
	public Component initializeContent() {
		return buildView();
	}

	/**
	 * Checks the token, fetches the rows and posts the table update; it may be called off the
	 * event thread, as from the progress action, which is why row changes go through invokeLater.
	 */
	private void refreshTable(final GarrevexTable<LocalKunde> table) {
		
		// Verify the token
		try {
			// The token is trimmed so stray whitespace from the options page does not make
			// verification fail.
			boolean verifyKey = p.verifyKey(TokensOptionsPage.getToken().trim());
			System.out.println("verifyKey : " + verifyKey);
			// An invalid token stops the reload and leaves the rows already in the table
			// untouched.
			if (!verifyKey) {
				MessageBox.createMessageBox("Ugyldig tilgangsnøkkel", "Sjekk innstillinger").showDialog();
				return;
			}
		} catch (Exception e) {
			// When the server cannot be reached, the error is shown and execution continues on to
			// the fetch below.
			MessageBox.createErrorMessageBox("Feil", "Oppnår ikke kontakt med server", e).showDialog();
		}
		
		
		try {
			final List<LocalKunde> rowsList = PartnerKundeSyncFactory.getkunder();

			// Table changes are made on the Swing event thread; rowsList is final so the posted
			// Runnable can capture it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// Clear, add, then reset, so the table ends up holding exactly the fetched
					// list rather than old rows plus new ones.
					table.getRowManager().removeAllRows();
					table.getRowManager().addRows(rowsList);
					table.reset();
				};
			});		
		} catch (Exception e) {
			// On a failed fetch the table is emptied directly on the calling thread before the
			// error is shown.
			table.getRowManager().removeAllRows();
			MessageBox.createErrorMessageBox("Feil", "Oppnår ikke kontakt med server", e).showDialog();
			
		}

		
	}

	
	private Component buildView() {
		// Recipe stored under "partnerSyncKunder"; besides labelling the "garrevex" column, it
		// maps the boolean spellings Sann/true/1 and Falsk/false/0 to readable labels, so "true"
		// comes back as "Eksisterer i Garrevex", while any other name falls through to the default
		// translation.
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("partnerSyncKunder") {
			@Override
			public String translateColumnName(final String column) {
				if ("garrevex".equals(column)) {
					return "Eksisterer";
				} else if ("Sann".equals(column) || "true".equals(column)|"1".equals(column)) {
					return "Eksisterer i Garrevex";
				} else if ("Falsk".equals(column) || "false".equals(column)|"0".equals(column)) {
					return "Finnes ikke i Garrevex";
				}
				return super.translateColumnName(column);
			}
		};
		// Columns shown in this order; the filter pane only offers the "garrevex" and "kundeid"
		// columns.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[] { "garrevex", "kundeid", "navn", "adresse1", "adresse2", "postnrid", "poststed" }));
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[] { "garrevex", "kundeid",  }));
		garrevexTablePersistableRecipe.setAllowRowGrouping(true);	

		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, LocalKunde.class);
		// Created empty with a LocalKunde prototype; rows arrive later through refreshTable.
		final GarrevexTable<LocalKunde> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<LocalKunde>(), new LocalKunde());
		table.getMainTable().setTableStyleProvider(new LocalKundeStyleProvider(table));

		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LocalKunde>() {
			// Entries are added only when a row has focus and exactly one row is selected, so
			// every action works on that single row.
			public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LocalKunde> selectionData) {
				final LocalKunde focusedRow = selectionData.getFocusedRow();
				if (focusedRow != null && selectionData.getSelectedObjects().size() == 1) {
					final List<LocalKunde> selectedObjects = selectionData.getSelectedObjects();
					if (!selectedObjects.isEmpty()) {


						// A non-zero kundeid means the row is already tied to a local customer and
						// gets a view entry; a zero id gets the link and create entries instead.
						if (selectionData.getFocusedRow().getKundeid()!=0) {
							final int kundeid = selectionData.getFocusedRow().getKundeid();
							menu.add(new AbstractAction("Vis kunde " + kundeid, GarrevexIcons.getIcon("images/16/businessmen.png")) {
								@Override
								public void actionPerformed(final ActionEvent e) {

									final formKunde viewImpl = new formKunde();
									viewImpl.activate();
									// Loads the customer with this id into the form before it is
									// shown in the overlay.
									viewImpl.data.hente(4, kundeid);
									overlay.showOverlay(viewImpl, "Kundevisning");
								}
							});
							menu.addSeparator();
						} else {
							menu.add(new AbstractAction("Koble kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
								@Override
								public void actionPerformed(final ActionEvent e) {

									// v holds the chosen customer id, starting at 0, and kundenavn
									// holds its name; the listener looks up the name each time v
									// changes, so the name label follows the id that is typed or
									// found by search.
									ValueModel v = new ValueHolder(0);
									final ValueModel kundenavn = new ValueHolder("");
									v.addValueChangeListener(new PropertyChangeListener() {

										@Override
										public void propertyChange(PropertyChangeEvent evt) {
											String kundenavn1 = RecordNameUtil.getKundenavn((Integer) v.getValue());
											kundenavn.setValue(kundenavn1);
										}
										
									});

									
									// Search for customer
						     	    ZInputDialog input = InputBox.createInputBox("Koble / oppdatere orgnr på kunde");
							        
						            // Integer field bound to v, with auto-search and a
						            // kunde/kundeid search attached so the user can pick a
						            // customer instead of typing the id.
						            JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(v);
						            AutoSearchUtil.installDefaultAutoSearch(createIntegerField,new kundeObject(),v);
									SearchUtil.installSearch(createIntegerField, v, "kundeid", "kunde");
							        input.addInputField("Kunde id", createIntegerField);
						        	JLabel createJLabel = CustomComponentFactory.createJLabel(kundenavn);
						            input.addInputField("Kunde navn", createJLabel);
							        
						            input.setDialogIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
							        input.setBannerIcon(GarrevexIcons.getIcon("images/16/businessmen.png"));
							        
							        input.showDialog();
							        
							        // Link the chosen customer to the organisation number
									if (input.getResult() == ZDialog.OK) {
										
										 try {
											 
											 // The input dialog is disposed before the
											 // confirmation question is shown.
											 input.dispose();
											 
											 // Are you sure?
												ZDialog quest = MessageBox.createQuestionMessageBox("Oppdatere organisasjonsnummer på kunde", "Ønsker du å oppdatere kunde\n" + v.getValue() + " " + kundenavn.getValue() + "\nmed organisasjonsnummer " + focusedRow.getOrgnummer() + " ?");
												quest.showDialog();
												// Only on YES is the organisation number written to
												// the chosen customer through
												// PartnerKundeSyncFactory; the row is then updated
												// in place so the table shows the link without a new
												// fetch.
												if (quest.getResult() == ZDialog.YES) {
													PartnerKundeSyncFactory.updateOrgnbrOnKunde((Integer) v.getValue(), focusedRow.getOrgnummer());
													
													// Id, name and the garrevex flag are copied to the
													// focused row from the values confirmed in the
													// dialog.
													focusedRow.setKundeid((Integer) v.getValue());
													focusedRow.setNavn((String) kundenavn.getValue());
													focusedRow.setGarrevex(true);
												}	
											 
										 } catch (Exception ex) {
											 // Feilmelding
								  	          MessageBox.createErrorMessageBox("Opprettelse av prosjekt feilet", ex.getMessage(), ex).showDialog();
										 }
									}

								}
							});

							
							menu.add(new AbstractAction("Opprett kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
								@Override
								public void actionPerformed(final ActionEvent e) {

									// The row's organisation number is looked up through
									// EniroUtil, and the result fills the new-customer form.
									final String orgnr = selectionData.getFocusedRow().getOrgnummer();
									final kundeObject kundefromOrgnr = EniroUtil.getKundefromOrgnr(orgnr);	
								
									// Create form
									final formKunde of = new formKunde();
									of.activate();
									// The form is first put into new-record mode, then given the
									// looked-up model and refreshed with updatedata so its fields
									// show that data; its top menu is disabled, leaving the dialog
									// buttons to save or close it.
									of.data.ny();
									of.data.setCurrentModel(kundefromOrgnr);
									of.topMenu.setEnabled(false);
									of.updatedata();
									
								
									final StandardDialog dialog = new StandardDialog("Ny kunde fra Eniro", "", GarrevexIcons.getIcon("images/16/businessmen.png"));
										dialog.setView(of);
									dialog.addAffirmativeButton(new AbstractSaveAndCloseAction() {

											@Override
											public void actionPerformed(final ActionEvent e) {
													// Saves the looked-up customer object, then copies
													// its kundeid and name to the focused row so the row
													// counts as matched.
													DBService s = new DBService<kundeObject>(kundeObject.class);
													s.lagre(kundefromOrgnr);	
													selectionData.getFocusedRow().setKundeid(kundefromOrgnr.getKundeid());
													selectionData.getFocusedRow().setNavn(kundefromOrgnr.getNavn());
												dialog.dispose();
											}
										
									});
									
									// The abort button closes the dialog without saving.
									dialog.addDefaultAbortButton();
									
									dialog.showDialogInCenter();

								}
							});					
						}
					}
				}
			}
		});



		final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(table.getView());
		initMenu(menuWrapper, table);
		// The first load runs before currentTable is set, so refresh() stays a no-op until
		// buildView returns.
		refreshTable(table);
		
		this.currentTable = table;

		return menuWrapper;
	}

 
	/**
	 * Refreshable hook that reloads the table built by buildView, without clearing the customer
	 * buffer as the menu action does.
	 */
	public void refresh() {
		if (this.currentTable != null) {
			refreshTable(this.currentTable);
		}
	}
    
	/**
	 * Always reports true, so this tab can be refreshed at any time.
	 */
	public boolean isRefreshable() {
		return true;
	}

}
