/*
 * Shows the partner service's supplier list in a table tab, with a side menu to fetch it again and
 * to open settings. buildView sets up the table recipe, style provider and right-click menu, wraps
 * the table in the menu panel, loads the rows once and stores the table for refresh(). Each reload
 * checks the stored access token with the PartnerClient, then fetches rows from
 * PartnerLeverandorSyncFactory and replaces the table contents on the Swing event thread. The
 * popup menu opens the matched supplier, or the supplier form when the row has no match.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.garrevex.client.PartnerClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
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
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.services.tokens.PartnerLeverandorSyncFactory;
import com.garrevex.olfi.services.tokens.gui.model.LocalLev;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TabLev extends ProgressPanel implements Refreshable {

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
	private GarrevexTable<LocalLev> currentTable;

	public TabLev(OverlayPanel overlay, PartnerClient p) {
		this.overlay = overlay;
		this.p = p;
	}
	
	/**
	 * Builds the emphasised "Rutiner" group with the token check and a fetch action, plus a
	 * settings group that opens the options page.
	 */
	private void initMenu(final VerticalMenusWrapper menuWrapper, final GarrevexTable<LocalLev> table) {
		final CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
		routinesMenu.setEmphasized(true);

		routinesMenu.addMenuAction(PartnerSyncUtil.verifyTokenAction(p));
		routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Hent leverandør", GarrevexIcons.getIcon("images/16/factory.png")) {
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(dialog) {
					public void run() {
						try {
							setProgressText("Henter kunder");
							// Goes straight to refreshTable, which shows its own messages for
							// token and fetch failures; anything else is only printed.
							refreshTable(table);
						} catch (Exception ex) {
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
	 * Checks the token, fetches the rows and posts the table update; it may run off the event
	 * thread, which is why row changes go through invokeLater.
	 */
	private void refreshTable(final GarrevexTable<LocalLev> table) {
		
		// Verify the token
		try {
			// The token is trimmed so stray whitespace from the options page does not make
			// verification fail.
			boolean verifyKey = p.verifyKey(TokensOptionsPage.getToken().trim());
			System.out.println("verifyKey : " + verifyKey);
			// An invalid token stops the reload and keeps the rows currently shown.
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
			final List<LocalLev> rowsList = PartnerLeverandorSyncFactory.getLeverandorer();

			// Clear, add, then reset on the event thread, so the table ends up holding exactly the
			// fetched list.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					table.getRowManager().removeAllRows();
					table.getRowManager().addRows(rowsList);
					table.reset();
				};
			});		
		} catch (Exception e) {
			// A failed fetch leaves the current rows in place; the trace is printed and the
			// message shown.
			e.printStackTrace();
			MessageBox.createErrorMessageBox("Feil ved henting av leverandør", e.getMessage()).showDialog();
			
		}

		
	}

	
	private Component buildView() {
		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("partnerSyncLev") {
			@Override
			public String translateColumnName(final String column) {
				// Only the "garrevex" column gets its own label; every other column name goes to the
				// default translation.
				if ("garrevex".equals(column)) {
					return "Eksisterer";
				} return super.translateColumnName(column);
			}
		};
		// Columns shown in this order; the filter pane only offers the "garrevex" and "kundeid"
		// columns.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[] { "garrevex", "kundeid", "navn", "adresse1", "adresse2", "postnrid", "poststed" }));
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[] { "garrevex", "kundeid",  }));
		garrevexTablePersistableRecipe.setAllowRowGrouping(true);	

		GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, LocalLev.class);
		// Created empty with a LocalLev prototype; rows arrive later through refreshTable.
		final GarrevexTable<LocalLev> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<LocalLev>(), new LocalLev());
		table.getMainTable().setTableStyleProvider(new LocalLevStyleProvider(table));

		table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LocalLev>() {
			public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<LocalLev> selectionData) {
				final LocalLev focusedRow = selectionData.getFocusedRow();
				// Entries are added only when a row has focus and exactly one row is selected.
				if (focusedRow != null && selectionData.getSelectedObjects().size() == 1) {
					final List<LocalLev> selectedObjects = selectionData.getSelectedObjects();
					if (!selectedObjects.isEmpty()) {

						// A non-zero leverandorid means the row matches a local supplier, which
						// can be opened directly.
						if (selectionData.getFocusedRow().getLeverandorid()!=0) {
							menu.add(new AbstractAction("Åpne leverandør", GarrevexIcons.getIcon("images/16/factory.png")) {
								@Override
								public void actionPerformed(final ActionEvent e) {

									final int leverandorid = selectionData.getFocusedRow().getLeverandorid();
									
									final formLeverandor viewImpl = new formLeverandor();
									viewImpl.activate();
									// Loads the supplier with this id into the form before it is
									// shown in the overlay.
									viewImpl.data.hente(4, leverandorid);
									overlay.showOverlay(viewImpl, "Leverandørdetaljer");
								}
							});
							menu.addSeparator();
						} else {
							// For an unmatched row the supplier form opens with no record loaded.
							menu.add(new AbstractAction("Åpne leverandører", GarrevexIcons.getIcon("images/16/factory.png")) {
								@Override
								public void actionPerformed(final ActionEvent e) {

									final formLeverandor viewImpl = new formLeverandor();
									viewImpl.activate();
									overlay.showOverlay(viewImpl, "Leverandører");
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
	 * Refreshable hook that reloads the table built by buildView.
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
