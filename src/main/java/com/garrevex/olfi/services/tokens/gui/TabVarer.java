/*
 * Shows partner-sync items (LocalVare rows) in a groupable, summable table inside a side menu,
 * with a routine that reloads them. buildView creates an empty table, adds styling and an "Åpne
 * vare" popup entry, builds the menus, fills the table through refreshTable, and then stores it in
 * currentTable for the fetch routine and refresh(). refreshTable checks the access token, fetches
 * the item list and swaps it in on the Swing event thread. A failed fetch empties the table and
 * shows an error instead.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.garrevex.client.PartnerClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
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
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.services.tokens.PartnerVareSyncFactory;
import com.garrevex.olfi.services.tokens.gui.model.LocalVare;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TabVarer extends ProgressPanel implements Refreshable {

    /**
     * Partner client whose verifyKey gates each reload; it is also passed to the shared
     * verify-token menu action.
     */
    PartnerClient p;

    /**
     * Host in which the item form opened from the row popup is shown.
     */
    private final OverlayPanel overlay;
    /**
     * Null until buildView has run; refresh() skips reloading while it is null.
     */
    private GarrevexTable<LocalVare> currentTable;

    public TabVarer(OverlayPanel overlay, PartnerClient p) {
        this.overlay = overlay;
        this.p = p;
    }

    /**
     * Builds a "Rutiner" menu with token-check and fetch routines, and an "Innstillinger" menu
     * that opens the general options page under the same "Transaksjoner" label as the transactions
     * tab.
     */
    private void initMenu(VerticalMenusWrapper menuWrapper, final GarrevexTable<LocalVare> table) {
        CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        routinesMenu.setEmphasized(true);

        routinesMenu.addMenuAction(PartnerSyncUtil.verifyTokenAction(p));

        routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Hent varer", GarrevexIcons.getIcon("images/16/package.png")) {
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
                return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Henter varer");
                            // emptyVareBuffer runs before the reload. The reload targets
                            // currentTable, which buildView sets before a user can pick this
                            // routine.
                            UpdateManager.INSTANCE.getPartnersync().emptyVareBuffer();
                            refreshTable(currentTable);
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil ved vareoppslag "+ ex.getMessage(), ex.getMessage()).showDialog();
                            ex.printStackTrace();
                        }
                    }
                };
            }
        });


        CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().createCollapsibleMenu("settings", "Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"));
        settingsMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Transaksjoner", false, true));
    }

    public Component initializeContent() {
        return buildView();
    }

    /**
     * Reloads the given table. A false key check shows an invalid-key message and stops. An
     * exception during the check only shows a no-contact error and falls through to the fetch.
     */
    private void refreshTable(final GarrevexTable<LocalVare> table) {

        //
        // 1. test tokan
        //
        try {
            boolean verifyKey = p.verifyKey(TokensOptionsPage.getToken().trim());
            System.out.println("verifyKey : " + verifyKey);

            if(!verifyKey) {
                MessageBox.createMessageBox("Ugyldig tilgangsnøkkel", "Sjekk innstillinger").showDialog();
                return;
            }


        } catch (Exception e) {
            MessageBox.createErrorMessageBox("Feil", "Oppnår ikke kontakt med server", e).showDialog();
        }

        //
        // 2. Refresh basis listen
        //
        try {

            // The list is fetched on the calling thread. Only the row swap and reset are posted
            // with invokeLater, because Swing components must be changed on the event thread.
            final List<LocalVare> rowsList = PartnerVareSyncFactory.getVarer();

            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    table.getRowManager().removeAllRows();
                    table.getRowManager().addRows(rowsList);
                    table.reset();
                }
            });
        } catch(Exception e) {

              // On a failed fetch the table is emptied so no old rows remain, and the error box
              // shows the exception message after the no-contact text.
              table.getRowManager().removeAllRows();

              MessageBox.createErrorMessageBox("Feil ved henting av varer.", "Oppnår ikke kontakt med server / "+ e.getMessage(), e).showDialog();


        }
    }

    private Component buildView() {

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("partnerSyncVarer") {
            @Override
            public String translateColumnName(String column) {
                // The "garrevex" column is shown as "Eksisterer"; other headers use the default
                // translation.
                if ("garrevex".equals(column)) {
                    return "Eksisterer";
                }
                return super.translateColumnName(column);
            }
        };

        garrevexTablePersistableRecipe.setAllowRowGrouping(true);
        // Marks every BigDecimal field of LocalVare as summable in the recipe, which allows row
        // grouping.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, LocalVare.class);

        // The table starts empty; rows arrive only through refreshTable.
        GarrevexTable<LocalVare> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<LocalVare>(), new LocalVare());
        table.getCellStyler().setPaintRowStripe(false);
        // Row striping is off, and row styling comes from LocalVarerStyleProvider, which is given
        // this table.
        table.getMainTable().setTableStyleProvider(new LocalVarerStyleProvider(table));

        //
        // Table menu customizer
        //
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LocalVare>() {
            // Adds "Åpne vare" and a separator only when there is a focused row, exactly one row
            // is selected, and the focused row's vareid is not an empty string.
            public void populatePopupMenu(JPopupMenu copySubMenu, final GarrevexTableFunctionManagerSelectionData<LocalVare> selectionData) {
                final LocalVare focusedRow = selectionData.getFocusedRow();

                if (focusedRow == null) {
                    return;
                }

                if (selectionData.getSelectedObjects().size() == 1) {

                    final List<LocalVare> selectedObjects = selectionData.getSelectedObjects();

                    if (selectedObjects.isEmpty()) {
                        return;
                    }

                    if (selectionData.getFocusedRow().getVareid().isEmpty()) {
                        return;
                    }

                    copySubMenu.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // The id is read from the focused row when the action fires, not when
                            // the popup was built.
                            final String vareid = selectionData.getFocusedRow().getVareid();

                            final formVarer viewImpl = new formVarer();

                            // activate the view
                            viewImpl.activate();


                            // The form is activated before data.hente loads the item by vareid,
                            // and then it is shown in the overlay titled "Varedetaljer".
                            viewImpl.data.hente(4, vareid);

                            overlay.showOverlay(viewImpl, "Varedetaljer");
                        }
                    });
                    copySubMenu.addSeparator();
                }
            }
        });

        // The wrapper around the table view is what initializeContent returns.
        final VerticalMenusWrapper menuWrapper = new VerticalMenusWrapper(table.getView());
        initMenu(menuWrapper, table);

        // The first load uses the local table; currentTable is assigned only after that load
        // returns.
        refreshTable(table);
        currentTable = table;

        return menuWrapper;
    }

    @Override
    public void refresh() {
        // Skips the reload when initializeContent has not yet built a table.
        if(currentTable!=null) {
            refreshTable(currentTable);
        }
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
