/*
 * Shows the projects of one grouping in a configurable table, loaded through a provider, with a
 * checkbox that switches sub-projects in or out of the list. The constructor sets up saved table
 * settings and a popup menu on the focused row. That menu offers reports, and also invoicing for
 * active projects that are not fixed price. It then calls refresh. Each refresh swaps in a
 * progress panel whose background worker fetches the projects off the event thread and hands the
 * row replacement back to it. Whenever the checkbox changes, the export title and the rows follow
 * it.
 */
package com.garrevex.olfi.modules.project.gui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceDialog;
import com.garrevex.olfi.modules.project.reports.ShowAllPosts;
import com.garrevex.olfi.modules.project.reports.ShowDocumentFlowVouchersForProjects;
import com.garrevex.olfi.modules.project.reports.ShowOpenPosts;
import com.garrevex.olfi.modules.project.reports.ShowProjectReport;
import com.garrevex.olfi.modules.project.reports.ShowProjectResult;
import com.garrevex.olfi.modules.project.util.ContractType;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.Getter;

public class ProjectTable extends JPanel implements Refreshable {

    /**
     * The grouping's name keys the saved table settings, and its title is part of the export
     * title.
     */
    @Getter
    private final ProjectGroupings grouping;
    /**
     * Holds the content that refresh replaces; it is nested in menuRoot, which is nested in
     * overlay, the panel actually added to this component and handed to every report action.
     */
    private final JPanel centerRoot = new JPanel(new BorderLayout());
    @Getter
    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);
    private final OverlayPanel overlay = new OverlayPanel(menuRoot);
    /**
     * Its selected state is passed to the provider on every refresh and picks the suffix of the
     * export title.
     */
    @Getter
    private final RememberingCheckBox showSubProjects;
    @Getter
    private final GarrevexTable<prosjektObject> table;

    /**
     * Supplies the project list; the first constructor takes it from the grouping itself.
     */
    private final ProjectGroupings.ProjectProvider provider;

    public ProjectTable(ProjectGroupings grouping, ProjectMenu projectMenu) {
        this(grouping, grouping.getProvider(), projectMenu);

    }

    /**
     * Lets a caller supply a provider other than the grouping's own, while the grouping still
     * drives the settings key and titles.
     */
    public ProjectTable(ProjectGroupings grouping, ProjectGroupings.ProjectProvider provider, ProjectMenu projectMenu) {
        super(new BorderLayout());
        this.provider = provider;

        this.showSubProjects = new RememberingCheckBox("showSubProjects", false, true, false, false);
        add(overlay);

        this.grouping = grouping;

        // The settings name combines a fixed prefix with the grouping name, e.g. a grouping named
        // X gives "project_X", so each grouping keeps its own table layout.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("project_" + grouping.name());
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("prosjektid", "navn", "ansvarlig", "startdato", "sluttdato", "prosjektgruppenavn", "prosjekttypenavn", "ordrenr"));
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("prosjektgruppenavn", "ansvarlig", "prosjektledernavn"));
        // The table starts with no rows; they are filled only by refresh.
        this.table = GarrevexTableFactory.createTable(recipe, new ArrayList<>(), new prosjektObject());

        // Runs each time the popup is built, so every entry acts on the row focused at that
        // moment.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<prosjektObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData) {
                menu.addSeparator();
                // Each report receives the focused project's id and the overlay panel.
                menu.add(new DelegateAction(new ShowProjectReport(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowOpenPosts(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowAllPosts(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowProjectResult(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowDocumentFlowVouchersForProjects(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.addSeparator();

                // Invoicing is offered only for projects that are not passive and whose contract
                // type is not FIXED_PRICE.
                if (!selectionData.getFocusedRow().getPassiv()) {

                    final ProjectComponent project = new ProjectComponent(selectionData.getFocusedRow());

                    if (ContractType.getContractType(project.getProsjektObject()) != ContractType.FIXED_PRICE) {
                        menu.add(new AbstractAction("Fakturer", GarrevexIcons.getIcon("images/16/edit.png")) {

                            {
                                putValue(MNEMONIC_KEY, KeyEvent.VK_F);
                            }

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                new PartialInvoiceDialog(project).showDialogInCenter();
                                // Runs after showDialogInCenter returns, so the list is reloaded
                                // to reflect any invoicing done.
                                refresh();
                            }
                        });
                    }
                }
            }
        });
        // Set once before the first load and again on every checkbox change, so the title always
        // matches the current filter.
        setExportTitle();

        showSubProjects.setText("Vis underprosjekter");
        // Toggling updates the title first, then reloads with the new sub-project setting.
        showSubProjects.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setExportTitle();
                refresh();
            }
        });

        refresh();
    }

    @Override
    public void refresh() {
        // Drops the previous content, so each refresh shows a fresh progress panel rather than
        // stacking views.
        centerRoot.removeAll();
        centerRoot.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

                    JMenuBar build = new JMenuBar();

                    @Override
                    protected Void doInBackground() throws Exception {
                        // Runs on the worker thread; the checkbox state is read at this moment,
                        // not when the refresh was requested.
                        final List<prosjektObject> projects = provider.getProjects(showSubProjects.isSelected());
                        // Table changes are posted to the event thread because Swing components
                        // must be touched there.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                long startTime = new Date().getTime();
                                // Cost values are adjusted against the currently visible columns
                                // before the rows are added; the elapsed milliseconds are printed.
                                ProjectTableUtil.fixCostCalc(projects, table.getTableRecipe().getVisibleColumnsInOrder());
                                long endTime = new Date().getTime();
                                System.out.println("Fixe kost : " + (endTime - startTime));
                                table.getRowManager().removeAllRows();
                                table.getRowManager().addRows(projects);
                                table.resizeColumns();
                            }
                        });
                        try {
                            // Waits until the event thread runs this runnable, which is queued
                            // after the row update; the inner invokeLater defers the focus request
                            // once more, so the quick filter field gets focus after the rows are
                            // in place.
                            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                                @Override
                                public void run() {
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            table.getQuickTableFilterField().getTextField().requestFocusInWindow();
                                        }
                                    });

                                }
                            });
                        } catch (InterruptedException | InvocationTargetException ex) {
                            // Interruption or a failure inside the runnable is only logged at INFO
                            // level; the worker still finishes normally.
                            Logger.getLogger(ProjectTable.class.getName()).log(Level.INFO, null, ex);
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                    }
                };

                worker.execute();
                // Returned at once while the worker is still loading; rows appear later when the
                // posted update runs.
                return table.getView();
            }
        });
        // Needed so the layout picks up the newly added progress panel.
        centerRoot.revalidate();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    private void setExportTitle() {
        // E.g. with the checkbox selected the title becomes "Prosjekter: " + grouping title + "
        // (med underprosjekter)".
        table.setExportTitle("Prosjekter: " + grouping.getTitle() + (showSubProjects.isSelected() ? " (med underprosjekter)" : " (uten underprosjekter)"));
    }

    private boolean checkCustomer(ProjectComponent project) {
        hodeObject hode = project.getProjectHode();
        if (hode.getKundeid() != 0 && ExistUtils.doRecordExist(hode.getKundeid(), "kunde")) {
            return true;
        }
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunde mangler i prosjektppplysninger", "Legg inn ønsket kunde på prosjektet før du delfakturerer").showDialog();
        return false;
    }
}
