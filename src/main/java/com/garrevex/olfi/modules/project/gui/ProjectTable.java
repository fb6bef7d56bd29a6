/*
 * Shows the projects of one grouping in a configurable table, wrapped in a vertical menu area and
 * an overlay panel that report actions draw into. The constructor builds the table from a recipe
 * saved per grouping. It adds a row popup with report actions and, for active projects that are
 * not fixed-price, a partial-invoice action, then calls refresh. refresh swaps a ProgressPanel
 * into the center, loads projects from the provider, lets ProjectTableUtil fill the unbilled cost
 * and income columns, replaces all rows and then focuses the quick filter field. Toggling the
 * sub-project checkbox updates the export title and reloads.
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
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ProjectTable extends JPanel implements Refreshable{

    /**
     * Supplies the name that keys the saved table settings and the title used in the export title.
     */
    private final ProjectGroupings grouping;
    /**
     * centerRoot holds the ProgressPanel that refresh swaps in; menuRoot and overlay wrap it in
     * turn, and overlay is the component added to this panel and handed to each report action.
     */
    private final JPanel centerRoot = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);
    private final OverlayPanel overlay = new OverlayPanel(menuRoot);
    /**
     * Its selection is passed to the provider on each load; it is not placed in this panel here
     * and is exposed through getShowSubProjects.
     */
    private final RememberingCheckBox showSubProjects = new RememberingCheckBox("showSubProjects", false, true, false, false);
    private final GarrevexTable<prosjektObject> table;
    /**
     * Source of the project rows; the two-argument constructor takes it from grouping, while the
     * three-argument one lets a caller supply another.
     */
    private final ProjectGroupings.ProjectProvider provider;

    public ProjectTable(ProjectGroupings grouping, ProjectMenu projectMenu) {
        this(grouping, grouping.getProvider(), projectMenu);
    }

    public ProjectTable(ProjectGroupings grouping, ProjectGroupings.ProjectProvider provider, ProjectMenu projectMenu) {
        super(new BorderLayout());
        this.provider = provider;
        add(overlay);

        this.grouping = grouping;
        // The key includes the grouping name, so each grouping keeps its own saved columns and
        // filters; the two lists below set the defaults.
        final GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("project_" + grouping.name());
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("prosjektid", "navn", "ansvarlig", "startdato", "sluttdato", "prosjektgruppenavn", "prosjekttypenavn", "ordrenr"));
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("prosjektgruppenavn", "ansvarlig", "prosjektledernavn"));

        table = GarrevexTableFactory.createTable(
                recipe,
                new ArrayList<>(),
                new prosjektObject());

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<prosjektObject>() {
            @Override
            public void populatePopupMenu(final JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData) {

                menu.addSeparator();
                // Each report gets the focused row's project id and renders into overlay.
                menu.add(new DelegateAction(new ShowProjectReport(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowOpenPosts(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowAllPosts(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowProjectResult(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.add(new DelegateAction(new ShowDocumentFlowVouchersForProjects(selectionData.getFocusedRow().getProsjektid(), overlay)));
                menu.addSeparator();


                ProjectComponent project;

                // Passive projects get no invoice action, and neither do fixed-price ones.
                if (!selectionData.getFocusedRow().getPassiv()) {
                    project = new ProjectComponent(selectionData.getFocusedRow());
                    if (ContractType.getContractType(project.getProsjektObject()) != ContractType.FIXED_PRICE) {
                        menu.add(new AbstractAction("Fakturer", GarrevexIcons.getIcon("images/16/edit.png")) {
                            {
                                putValue(MNEMONIC_KEY, KeyEvent.VK_F);
                            }

                            @Override
                            public void actionPerformed(ActionEvent e) {                                
                                    // The list is rebuilt from the provider once
                                    // showDialogInCenter returns.
                                    new PartialInvoiceDialog(project).showDialogInCenter();
                                    ProjectTable.this.refresh();                          
                            }
                        });
                    }
                }
            }
        });
        // Set before the listener is attached so the title matches the checkbox's initial state.
        setExportTitle();

        showSubProjects.setText("Vis underprosjekter");
        showSubProjects.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setExportTitle();
                refresh();
            }
        });
        // Initial load, so the table is filled as soon as the panel is built.
        refresh();
    }

    @Override
    public void refresh() {
        // Discards the previous content, including the ProgressPanel from an earlier refresh.
        centerRoot.removeAll();
        centerRoot.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // The checkbox state read at load time decides whether sub-projects are included.
                final List<prosjektObject> projects = provider.getProjects(showSubProjects.isSelected());
                // Cost calculation and row replacement touch Swing components, so they are queued
                // on the event dispatch thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        long t = new Date().getTime();
                        ProjectTableUtil.fixCostCalc(projects, table.getTableRecipe().getVisibleColumnsInOrder());
                        long t2 = new Date().getTime();
                        System.out.println("Fixe kost : " + (t2 - t));
                        table.getRowManager().removeAllRows();
                        table.getRowManager().addRows(projects);
                        table.resizeColumns();
                    }
                });
                try {
                    // invokeAndWait throws an Error when called on the event dispatch thread, so
                    // this relies on initializeContent running elsewhere. The focus request it
                    // queues lands behind the row update queued above, so the filter field gets
                    // focus after the rows are in place.
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    table.getQuickTableFilterField().getTextField().requestFocusInWindow();
                                }
                            });
                        }
                    });
                } catch (InterruptedException | InvocationTargetException ex) {
                    // A failure here is only logged, and the view is still returned.
                    Logger.getLogger(ProjectTable.class.getName()).log(Level.INFO, null, ex);
                }
                // The same table view is returned on every refresh; its rows may still be filled
                // later by the queued update.
                return table.getView();
            }
        });


        // Revalidates so the newly added ProgressPanel gets laid out.
        centerRoot.revalidate();
    }

    public RememberingCheckBox getShowSubProjects() {
        return showSubProjects;
    }

    public ProjectGroupings getGrouping() {
        return grouping;
    }

    public VerticalMenusWrapper getMenuRoot() {
        return menuRoot;
    }

    public GarrevexTable<prosjektObject> getTable() {
        return table;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    private void setExportTitle() {
        // With the checkbox unselected, the title reads "Prosjekter: " plus the grouping title
        // plus " (uten underprosjekter)".
        table.setExportTitle("Prosjekter: " + grouping.getTitle() + (showSubProjects.isSelected() ? " (med underprosjekter)" : " (uten underprosjekter)"));
    }

    /**
     * Shows an error and returns false when the project's head record has customer id 0 or no
     * matching kunde record. The existence lookup is skipped when the id is 0.
     */
    private boolean checkCustomer(ProjectComponent project) {
        final hodeObject h = project.getProjectHode();
        if (h.getKundeid() == 0 || !ExistUtils.doRecordExist(h.getKundeid(), "kunde")) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kunde mangler i prosjektppplysninger", "Legg inn ønsket kunde på prosjektet før du delfakturerer").showDialog();
            return false;
        } else {
            return true;
        }

    }
}
