/*
 * Shows partner-sync transactions in a groupable, summable table inside a side menu, and lets the
 * user reload them or import them into projects. buildView creates an empty table, adds styling
 * and a row popup entry, builds the menus, fills the table through refreshTable, and only then
 * stores it in currentTable. The import routine and refresh() later read currentTable.
 * refreshTable checks the access token with the partner client, then fetches the transaction list
 * and swaps it into the table on the Swing event thread. Both menu routines end by calling
 * refreshTable, so the table shows the result of their work.
 */
package com.garrevex.olfi.services.tokens.gui;

import com.garrevex.client.PartnerClient;
import com.garrevex.core.Workbench;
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
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.services.tokens.ImportTransToProjectUtil;
import com.garrevex.olfi.services.tokens.PartnerTransSyncFactory;
import com.garrevex.olfi.services.tokens.gui.model.LocalTrans;
import com.garrevex.olfi.services.tokens.options.TokensOptionsPage;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class TabTranser extends ProgressPanel implements Refreshable {

    /**
     * Partner client whose verifyKey gates every table reload; it is also handed to the shared
     * verify-token menu action.
     */
    PartnerClient p;
    /**
     * Host in which the customer form opened from the row popup is shown.
     */
    private final OverlayPanel overlay;
    /**
     * Null until buildView has run; refresh() skips reloading while it is null.
     */
    private GarrevexTable<LocalTrans> currentTable;

    public TabTranser(OverlayPanel overlay, PartnerClient p) {
        this.overlay = overlay;
        this.p = p;
    }

    /**
     * Builds a "Rutiner" menu with token-check, fetch and import routines, and an "Innstillinger"
     * menu that opens the general options page under "Transaksjoner". The routines are progress
     * actions, so their bodies run only when the user picks them.
     */
    private void initMenu(VerticalMenusWrapper menuWrapper, final GarrevexTable<LocalTrans> table) {
        CollapsibleMenu routinesMenu = menuWrapper.getRightMenu().createCollapsibleMenu("main", "Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"));
        routinesMenu.setEmphasized(true);

        routinesMenu.addMenuAction(PartnerSyncUtil.verifyTokenAction(p));

        routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Hent transer", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
                return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Henter transer for " + Workbench.getFirma().getNavn());
                            // emptyTransactions is called before refreshTable, so the reload
                            // happens only after the partner sync's transactions are emptied. Any
                            // failure is shown in a message box with the exception text and
                            // printed to the console.
                            UpdateManager.INSTANCE.getPartnersync().emptyTransactions();
                            refreshTable(table);
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil ved henting av transer. "+ex.getMessage(), ex.getMessage()).showDialog();
                            ex.printStackTrace();
                        }
                    }
                };
            }
        });

        routinesMenu.addMenuAction(new AbstractSimpleProgressAction("Importer til prosjekt", GarrevexIcons.getIcon("images/16/wheel.png")) {
            public ProgressRunnable getProgressRunnable(ZProgressDialog progressDialog) {
                return new ProgressRunnable(new ProgressWorker[]{progressDialog}) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Oppretter transer");
                            // Reads currentTable rather than the table parameter; buildView has
                            // stored the same table there before a user can pick this routine. The
                            // count from importTransList is reported against all rows: 3 imported
                            // out of 5 rows gives "Nå har vi importert 3 av 5 transer".
                            List<LocalTrans> allRows = currentTable.getRowManager().getAllRows();
                            int importTransListTeller = ImportTransToProjectUtil.importTransList(allRows, this);
                            this.addCompletionMessage("Nå har vi importert " + importTransListTeller + " av " + allRows.size() + " transer");
                            refreshTable(table);
                        } catch (Exception ex) {
                            MessageBox.createErrorMessageBox("Feil ved import av transer. "+ex.getMessage(), ex.getMessage()).showDialog();
                            ex.printStackTrace();
                            // The table is reloaded on failure too, so it shows whatever state the
                            // interrupted import left.
                            refreshTable(table);
                        }
                    }
                };
            }
        });

        CollapsibleMenu settingsMenu = menuWrapper.getRightMenu().createCollapsibleMenu("settings", "Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"));
        settingsMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.GENERAL, "Transaksjoner", false, true));
    }

    /**
     * Each call builds a new table and menu wrapper, and the new table replaces currentTable.
     */
    public Component initializeContent() {
        return buildView();
    }

    /**
     * Reloads the given table in two steps. A false key check shows an invalid-key message and
     * stops. An exception during the check only shows a no-contact error and falls through, so the
     * list is still fetched.
     */
    private void refreshTable(final GarrevexTable<LocalTrans> table) {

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

            // The list is fetched on the calling thread. Only clearing, adding and resetting the
            // rows is posted with invokeLater, because Swing components must be changed on the
            // event thread. A failed fetch is only logged at SEVERE level and leaves the current
            // rows as they were.
            final List<LocalTrans> rowsList = PartnerTransSyncFactory.getTransactions();
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    table.getRowManager().removeAllRows();
                    table.getRowManager().addRows(rowsList);
                    
                    table.reset();
                }
            });

        } catch (Exception ex) {
            Logger.getLogger(TabTranser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private Component buildView() {

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("partnerSyncTranaksjoner") {
            @Override
            public String translateColumnName(String column) {
                // Only the "amount" header is renamed; every other column falls back to the
                // default translation.
                if ("amount".equals(column)) {
                    return "Bankbeløp";
                }
                return super.translateColumnName(column);
            }
        };

        garrevexTablePersistableRecipe.setAllowRowGrouping(true);
        // Marks every BigDecimal field of LocalTrans as summable in the recipe, which allows row
        // grouping.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, LocalTrans.class);

        // The table starts empty; rows arrive only through refreshTable.
        GarrevexTable<LocalTrans> table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, new ArrayList<LocalTrans>(), new LocalTrans());

        table.getCellStyler().setPaintRowStripe(false);
        // Row striping is off, and row styling comes from LocalTransStyleProvider, which is given
        // this table.
        table.getMainTable().setTableStyleProvider(new LocalTransStyleProvider(table));

        //
        // Table menu customizer
        //
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LocalTrans>() {
            // Adds "Åpne kunde" and a separator only when there is a focused row, exactly one row
            // is selected, and the focused row's kundeid is non-zero. Otherwise the popup is left
            // unchanged.
            public void populatePopupMenu(JPopupMenu copySubMenu, final GarrevexTableFunctionManagerSelectionData<LocalTrans> selectionData) {
                final LocalTrans focusedRow = selectionData.getFocusedRow();

                if (focusedRow == null) {
                    return;
                }

                if (selectionData.getSelectedObjects().size() == 1) {

                    final List<LocalTrans> selectedObjects = selectionData.getSelectedObjects();

                    if (selectedObjects.isEmpty()) {
                        return;
                    }

                    if (selectionData.getFocusedRow().getKundeid() == 0) {
                        return;
                    }

                    copySubMenu.add(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // The id is read from the focused row when the action fires, not when
                            // the popup was built.
                            final int kundeid = selectionData.getFocusedRow().getKundeid();

                            final formKunde viewImpl = new formKunde();

                            // activate the view
                            viewImpl.activate();
                            // The form is activated before data.hente loads the customer by
                            // kundeid, and then it is shown in the overlay titled "Kundevisning".
                            viewImpl.data.hente(4, kundeid);

                            overlay.showOverlay(viewImpl, "Kundevisning");
                        }
                    });
                    copySubMenu.addSeparator();
                }
            }
        });

        // The table view sits inside the menu wrapper, and the wrapper is what this tab returns as
        // its content.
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
