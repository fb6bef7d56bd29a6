/*
 * Shows the expenses of one grouping in a table, loads its rows through the grouping's provider,
 * and lets the user act on a row from a right-click menu. The constructor nests centerRoot inside
 * a VerticalMenusWrapper and an OverlayPanel, builds the table and its menus, and then calls
 * refresh. refresh fetches the expense list on a SwingWorker thread and passes it to the event
 * thread, which replaces every row and sets the export title. The popup actions call EcUtil or the
 * ExpenseApi with the shared api and companyId. Most of them remove the focused row from the table
 * only when the remote call reports success.
 */
package com.garrevex.workflow.flows.utlegg.ui;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.actions.AbstractRefreshAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.restclient.expense.client.ExpenseApi;
import com.garrevex.restclient.expense.models.Response;
import com.garrevex.workflow.flows.utlegg.EcUtil;
import com.garrevex.workflow.flows.utlegg.model.ExpenseBaseGarrevex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * A panel for one expense grouping that can be reloaded through the Refreshable contract.
 */
public class EcTable extends JPanel implements Refreshable {

    /**
     * Holder whose contents refresh replaces each time; the menu wrapper and the overlay are built
     * around it once.
     */
    private final JPanel centerRoot = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper menuRoot;
    private final OverlayPanel overlay;
    private final EcGroupings grouping;
    private final GarrevexTable<ExpenseBaseGarrevex> table;
    private final EcGroupings.EcProvider provider;
    /**
     * Client and company id used by every remote call in the menus, the default open action and
     * refresh. The anonymous actions read them when they run, not when they are created.
     */
    ExpenseApi api;
    Long companyId;

    public EcTable(EcGroupings grouping, ExpenseApi api, Long companyId) {
        this(grouping, grouping.getProvider(), api, companyId);
    }

    /**
     * The three-argument constructor passes grouping.getProvider() here, so callers can supply a
     * different provider for the same grouping.
     */
    public EcTable(EcGroupings grouping, EcGroupings.EcProvider provider, ExpenseApi api, Long companyId) {
        super(new BorderLayout());
        this.menuRoot = new VerticalMenusWrapper(centerRoot);
        this.overlay = new OverlayPanel(menuRoot);
        this.grouping = grouping;
        this.provider = provider;
        this.companyId = companyId;
        this.api = api;
        add(overlay);
        // Table settings are looked up by the grouping title, so groupings with different titles
        // keep separate column layouts.
        GarrevexTablePersistableRecipe tableRecipe = EcUtil.getTableRecipe(grouping.getTitle());
        // Starts with an empty row list. The ExpenseBaseGarrevex instance is passed as the row
        // prototype, and rows arrive later from refresh.
        table = GarrevexTableFactory.createTable(tableRecipe, new ArrayList(), new ExpenseBaseGarrevex());
        // The refresh button reloads the whole list from the provider. It does not just repaint.
        table.getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractRefreshAction("") {
            @Override
            public void actionPerformed(ActionEvent e) {
                EcTable.this.refresh();
                System.out.println("Skal refreshe.... : " + grouping.getTitle());
            }
        });

        // Builds a fresh menu on each right-click. Each action captures the row that had focus at
        // that moment, so it keeps acting on that row even if the focus moves before the user
        // clicks.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<ExpenseBaseGarrevex>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData) {
                // May be null when no row has focus. Only the Open item and, in developer mode,
                // the document-flow item are added in that case.
                ExpenseBaseGarrevex exp = selectionData.getFocusedRow();

                // Fetches the row's attachments inside a progress dialog, so the download runs as
                // a dialog task.
                menu.add(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ZProgressDialog dialog = MessageBox.createProgressBar(
                            "Henter vedlegg");
                        dialog.setDialogIcon(
                            GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.setBannerIcon(
                            GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                        dialog.addTask(new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                EcUtil.openDocuments(exp, api.getApiClient(), companyId);
                            }
                        });
                        dialog.showDialog();
                    }
                });

                if (exp != null) {
                    // The status comparisons ignore case. Approval is offered only for rows that
                    // are in neither the History nor the accepted status.
                    if (!exp.getMobileStatus().equalsIgnoreCase("History") && !exp.getMobileStatus().equalsIgnoreCase("accepted")) {
                        menu.add(new AbstractAction("Godkjenn Utlegg", GarrevexIcons.getIcon("images/16/check_e.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    // acceptExpence reports success as a boolean. The row leaves
                                    // the table only on true, and exceptions are only printed, so
                                    // a failed call leaves the table unchanged.
                                    boolean ok = EcUtil.acceptExpence(exp, companyId, api.getApiClient().getBasePath(), Workbench.getCloudToken().getId_token(), false);
                                    if (ok) {
                                        table.getRowManager().removeRow(exp);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        });
                    }
                }

                // Because && binds tighter than ||, this reads as (accepted row) or developer
                // mode. In developer mode the item is offered for any status, and even when no row
                // has focus.
                if (exp != null && exp.getMobileStatus().equalsIgnoreCase("accepted")
                    || Workbench.isDeveloperMode()) {
                    menu.add(new AbstractAction("Flytt til dokumentflyt", GarrevexIcons.getIcon("images/16/document.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // Creates the document-flow document first and then moves the
                                // expense to stage 4. If the creation throws, the move is skipped.
                                // The table row is not removed here.
                                EcUtil.createWfDocumentFromEc(exp, api.getApiClient(), companyId);
                                EcUtil.moveExpenseToStage(exp, companyId, api.getApiClient().getBasePath(), Workbench.getCloudToken().getId_token(), 4);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
                if (exp != null) {
                    // Rows that are not yet in History get two items: move to stage 4, and delete.
                    if (!exp.getMobileStatus().equalsIgnoreCase("History")) {
                        menu.add(new AbstractAction("Flytt til History", GarrevexIcons.getIcon("images/16/cabinet.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    boolean ok = EcUtil.moveExpenseToStage(exp, companyId, api.getApiClient().getBasePath(), Workbench.getCloudToken().getId_token(), 4);
                                    if (ok) {
                                        table.getRowManager().removeRow(exp);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        menu.add(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    // Deletes through the REST client directly rather than through
                                    // EcUtil. The row is removed only when the response code
                                    // equals EC_DELETE_SUCCESS, ignoring case.
                                    Response deleteExpense = api.deleteExpense(companyId, exp.getId());
                                    System.out.println("deleteExpenseResponse : " + deleteExpense.toString());
                                    if (deleteExpense.getCode().equalsIgnoreCase("EC_DELETE_SUCCESS")) {
                                        table.getRowManager().removeRow(exp);
                                    }
                                } catch (Exception ex) {
                                    // Unlike the other actions, a failed delete is also shown to
                                    // the user in an error box.
                                    MessageBox.createErrorMessageBox("Feil ved sletting", "Noe gikk feil ved sletting av utlegg", ex).showDialog();
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }
                if (exp != null) {
                    // Any row whose status is not Inbox can be moved to stage 1. On success it
                    // leaves this table.
                    if (!exp.getMobileStatus().equalsIgnoreCase("Inbox")) {
                        menu.add(new AbstractAction("Flytt til Inbox", GarrevexIcons.getIcon("images/16/move.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                try {
                                    boolean ok = EcUtil.moveExpenseToStage(exp, companyId, api.getApiClient().getBasePath(), Workbench.getCloudToken().getId_token(), 1);
                                    if (ok) {
                                        table.getRowManager().removeRow(exp);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
        // Double-click behaviour: beforeRunnable opens the focused row's documents and returns
        // false.
        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<ExpenseBaseGarrevex>() {
            @Override
            public Object getValue(String string) {
                return null;
            }

            @Override
            public boolean isWithProgress() {
                return true;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData) {
                EcUtil.openDocuments(selectionData.getFocusedRow(), api.getApiClient(), companyId);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<ExpenseBaseGarrevex> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        // The initial export title uses the "Utlegg: " prefix. Each completed load in refresh
        // overwrites it with the title plus the row count.
        setExportTitle();
        // Loads the rows at once, so building an EcTable starts a provider call.
        refresh();
    }

    /**
     * Swaps a new ProgressPanel into centerRoot. Its initializeContent starts the background fetch
     * and returns the table view straight away, so the existing view is shown while the rows load.
     */
    @Override
    public void refresh() {
        centerRoot.removeAll();
        centerRoot.add(new ProgressPanel() {

            @Override
            public Component initializeContent() {

                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        // Runs off the event thread. If the provider throws, the exception stays
                        // in the SwingWorker, done is empty, and the table keeps its old rows.
                        List<ExpenseBaseGarrevex> ecList = provider.getExpenses(api, companyId);

                        // Row changes must happen on the event thread, so the fetched list is
                        // handed over with invokeLater instead of being applied here.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the table before adding the rows, so a reload replaces
                                // the rows instead of appending. Rows removed by menu actions
                                // therefore come back if the server still returns them.
                                table.getRowManager().removeAllRows();
                                table.getRowManager().addRows(ecList);
                                table.resizeColumns();
                                // For example, a grouping titled Inbox with 3 expenses gets the
                                // export title "Inbox(3)".
                                String txt = grouping.getTitle() + "(" + ecList.size() + ")";
                                System.err.println("tab : " + txt);
                                table.setExportTitle(txt);
                            }
                        });
                        return null;
                    }

                    @Override
                    protected void done() {

                    }
                };
                sw.execute();
                return table.getView();
            }
        });
        // Needed after removeAll/add so the layout picks up the new ProgressPanel.
        centerRoot.revalidate();
    }

    public EcGroupings getGrouping() {
        return grouping;
    }

    public VerticalMenusWrapper getMenuRoot() {
        return menuRoot;
    }

    public GarrevexTable<ExpenseBaseGarrevex> getTable() {
        return table;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    private void setExportTitle() {
        table.setExportTitle("Utlegg: " + grouping.getTitle());
    }

}
