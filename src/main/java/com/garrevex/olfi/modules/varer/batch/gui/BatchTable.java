/*
 * Shows batches in a list panel. A GarrevexTable of batchObject rows sits in centerRoot;
 * centerRoot is wrapped by the vertical menus, and the menus are wrapped by an OverlayPanel added
 * to this panel. The table layout comes from a persistable recipe named after the grouping, and
 * the rows come from a BatchProvider. Each refresh loads the rows behind a ProgressPanel, after
 * BatchTableUtil.fixCostCalc has filled in the derived stock and display fields. The popup menu
 * adds a D-Pak label view that runs a Jasper report for the focused batch and shows it in a
 * dialog.
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.batchObject;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.report.printer.reportQue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Tabellen til visning av batcher
 */
public class BatchTable extends JPanel implements Refreshable {

    private final BatchGroupings grouping;
    private final JPanel centerRoot = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);
    private final OverlayPanel o = new OverlayPanel(menuRoot);
    private final GarrevexTable<batchObject> table;
  
    private BatchMenu batchMenu = null;

    /**
     * Supplies the rows on every refresh and is set once in the constructor.
     */
    private final BatchGroupings.BatchProvider provider;

    
    public BatchTable(BatchGroupings grouping, BatchMenu batchMenu) {
        // Uses the provider that the grouping itself supplies.
        this(grouping, grouping.getProvider(), batchMenu);
    }

    /**
     * Lets a caller pair a grouping with a different provider. The grouping still gives the recipe
     * name and the export title.
     */
    public BatchTable(BatchGroupings grouping, BatchGroupings.BatchProvider provider, BatchMenu batchMenu) {
        super(new BorderLayout());
        this.provider = provider;
        this.batchMenu = batchMenu;
        
        add(o);

        this.grouping = grouping;

        // The recipe name is "batch_" plus the enum constant's name, for example "batch_ONGOING",
        // so each grouping keeps its own stored table settings.
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("batch_" + grouping.name());

        // The two visual fields, kjopt, solgt, lager, paa_lager and utlopt are set by fixCostCalc
        // on each refresh, not read as they are.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "batchid",
                "batchid2",
                "vare_visual_field",
                "produsent_visual_field",
                "proddato",
                "utlopsdato",
                "lager",
                "kjopt",
                "solgt",
                "paa_lager",
                "utlopt",
                "notat"));


        // The filter pane offers a subset of the visible columns: item, producer and the two
        // boolean flags.
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(
                "vare_visual_field",
                "produsent_visual_field",
                "paa_lager",
                "utlopt"));
        // The table starts with an empty row list; rows arrive only through refresh.
        table = (GarrevexTable<batchObject>) GarrevexTableFactory.createTable(recipe, new ArrayList(), new batchObject());
        
        
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<batchObject>() {
                
                    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<batchObject> selectionData) {

                        
                        menu.addSeparator();
                        menu.addSeparator();

                        // The D-Pak entry is offered only when a row has focus at the moment the
                        // menu opens.
                        if (selectionData.getFocusedRow() != null) {

                            menu.add(new AbstractAction("D-Pak etikett skjerm", GarrevexIcons.getIcon("images/16/tv.png")) {
                                public void actionPerformed(ActionEvent evt) {

                                    // Focus is read again at click time, because it can change
                                    // while the menu is open.
                                    final batchObject focusedRow = selectionData.getFocusedRow();

                                    if (focusedRow != null) {
                                        
                                        String rapport = "Produktetikett_D-pak2";
                                        
                                        MessageBox.createProgressBar(Workbench.getMainFrame(), "Genererer rapport");
                                        
                                        reportQue b = new reportQue() ;
                                        
                                        System.out.println("D-pak skjerm: " + rapport);
                                        
                                        // Narrows the report to this one batch with a where clause
                                        // built from its batch_id.
                                        String where2 = " where batch.batch_id=" + focusedRow.getBatch_id();

                                        JasperPrint p = b.addReport(rapport, where2, 3);

                                        if (p!= null)
                                        {
                                            
                                            // When the print is null or has no pages, no dialog is
                                            // shown.
                                            if (p.getPages().size() != 0)
                                            {
                                                StandardDialog dialog = new StandardDialog("D-Pak : " + focusedRow.getBatchid(), null, GarrevexIcons.getIcon("images/32/column-chart.png"));
                                                dialog.setPreferredSize(new Dimension(900, 700));

                                                // The viewer shows the filled print directly under
                                                // the name "xreport.jrpxml". The dialog is disposed
                                                // when it is closed.
                                                ViewerController documentViewer = ViewerFactory.createViewer("d-pak");
                                                documentViewer.addDefaultViewerCustomizers();
                                                documentViewer.viewObject("xreport.jrpxml", p);

                                                dialog.add(documentViewer.getViewerComponent());
                                                dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

                                                dialog.showDialogInCenter();
                                            }

                                        }

                                    }
                                }
                            });

                        }
                    }
                });
        
        

        // The export title is set before the first load starts.
        setExportTitle();
        refresh();
    }

    /**
     * Swaps whatever centerRoot holds for a new ProgressPanel, which builds the table view through
     * initializeContent. Revalidate makes the container lay out the new child. This runs from the
     * constructor, from the refresh buttons and after form saves in BatchMenu.
     */
    public void refresh() {
        centerRoot.removeAll();

        centerRoot.add(
                new ProgressPanel() {
                    @Override
                    public Component initializeContent() {

                        // Rows are loaded here, and the replacement is queued on the event thread
                        // so rows are replaced in one step there after the table view is returned.
                        final List<batchObject> batches = provider.getBatches();

                        // Sets the display texts and stock sums on the loaded objects before any
                        // of them reach the table.
                        BatchTableUtil.fixCostCalc(batches, table.getTableRecipe().getVisibleColumnsInOrder());

                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                table.getRowManager().removeAllRows();
                                table.getRowManager().addRows(batches);
                                table.resizeColumns();
                            }
                        });

                        // invokeAndWait throws when called on the event thread, so
                        // initializeContent must run on another thread. Events run in queue order,
                        // so this call returns only after the row replacement queued above has
                        // run. The inner invokeLater then queues the filter-field focus request
                        // behind it.
                        try {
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
                            // An interrupt or failure in the focus step is only logged, and the
                            // table view is still returned.
                            Logger.getLogger(BatchTable.class.getName()).log(Level.INFO, null, ex);
                        }

                        return table.getView();
                    }
                }
        );

        centerRoot.revalidate();
    }

    public BatchGroupings getGrouping() {
        return grouping;
    }

    public VerticalMenusWrapper getMenuRoot() {
        return menuRoot;
    }

    public GarrevexTable<batchObject> getTable() {
        return table;
    }

    public boolean isRefreshable() {
        return true;
    }

    private void setExportTitle() {
        // A grouping titled X gives the export title "Batch: X ", which ends with a space.
        table.setExportTitle("Batch: " + grouping.getTitle() + " ");
    }
}
