/*
 * Shows the lines of one order head in a table and, when a storage panel is supplied, fills that
 * panel with the delivery status of the item on the focused line. The table view is placed in
 * centerRoot, which sits inside the menu wrapper, which sits inside the overlay that fills this
 * panel. refresh swaps a progress panel into centerRoot; its content starts a background worker
 * that queries the lines by head id and hands them to the table on the event thread. The
 * constructor runs refresh once, and each selection change rebuilds the storage panel's content.
 */
package com.garrevex.olfi.modules.kundesenter.ui;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.lager.status.delivery.DeliveryStatus;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CustomerCenterViewer extends JPanel implements Refreshable {

    /**
     * Innermost container whose content refresh replaces; menuRoot and overlay wrap it in turn.
     */
    private final JPanel centerRoot = new JPanel(new BorderLayout());

    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);

    private final OverlayPanel overlay = new OverlayPanel(menuRoot);
    
    private final GarrevexTable<linjeObject> table;

    /**
     * Its hodeid is the only filter on the line query run by refresh.
     */
    private hodeObject hode;

    /**
     * Creates the viewer for the lines of an order.
     *
     * @param hode
     */
    public CustomerCenterViewer(hodeObject hode, JPanel lagerpanel) {
        super(new BorderLayout());
        this.hode = hode;

        add(overlay);


        final GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("customercenter_viewer");
        // Sets which line columns are shown, and in what order.
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "avdelingid", "lagerid", "antall", "antalllevert"));

        // Starts with no rows; refresh fills it.
        table = GarrevexTableFactory.createTable(recipe, new ArrayList<>(), new linjeObject());

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {
                // Adds only two separators to the table's popup menu.
                menu.addSeparator();
                menu.addSeparator();

            }
        });
        
        //value change ordre 
        table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
               // Uses the focused row rather than the whole selection, so with several rows
               // selected only one item's status is shown.
               final linjeObject focusedRow = table.getFunctionManager().getSelectionData().getFocusedRow();
               if (focusedRow != null) {
                   System.out.println("value change ordre nummer : " + focusedRow.getLinjeid());
                   //show the delivery status of the item
                   if (lagerpanel != null) {
                       // Replaces whatever the storage panel holds with the status view for the
                       // line's item; revalidate and repaint are needed because children change
                       // after the panel is on screen.
                       lagerpanel.removeAll();
                       lagerpanel.add(DeliveryStatus.buildUI(focusedRow.getVareid()));
                       lagerpanel.revalidate();
                       lagerpanel.repaint();
                   }
               }
            }
        });

        // Done before the first refresh so the title is in place before rows arrive.
        setExportTitle();
        refresh();
        
        if (lagerpanel != null) {
            // Placed below the overlay, which went into the default centre position.
            add(lagerpanel, BorderLayout.SOUTH);
        }
    }

    @Override
    public void refresh() {
        // Clearing first makes each refresh show a new progress panel instead of stacking content.
        centerRoot.removeAll();
        centerRoot.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {

                SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
                    JMenuBar build = new JMenuBar();

                    @Override
                    protected Void doInBackground() throws Exception {
                        DBService<linjeObject> dbService = new DBService<>(linjeObject.class);
                        // Restricts the query to lines whose head id equals this viewer's head.
                        dbService.addPersistentWhere("linje.hodeid=" + hode.getHodeid());
                        final List<linjeObject> linjer = dbService.getResult();
                        // doInBackground runs off the event thread, so the table update is posted
                        // to it; removing all rows before adding keeps repeated refreshes from
                        // duplicating lines.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                table.getRowManager().removeAllRows();
                                table.getRowManager().addRows(linjer);
                                table.resizeColumns();

                            }
                        });
                        try {
                            // invokeAndWait holds the worker until the event thread reaches this
                            // runnable, which runs after the row update queued above. The runnable
                            // then queues the focus request behind it.
                            SwingUtilities.invokeAndWait(new Runnable() {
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
                        } catch (InterruptedException ex) {
                            // Interruption or an exception thrown by the runnable is only printed,
                            // and the worker still finishes normally.
                            ex.printStackTrace();
                        } catch (InvocationTargetException ex) {
                            ex.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void done() {
                    }
                };

                sw.execute();
                // The view is returned at once, while the rows arrive later from the worker.
                return table.getView();
            }
        });
        // Needed because centerRoot's children changed while it may already be on screen.
        centerRoot.repaint();
        centerRoot.revalidate();
    }

    public VerticalMenusWrapper getMenuRoot() {
        return menuRoot;
    }

    public GarrevexTable<linjeObject> getTable() {
        return table;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    private void setExportTitle() {
        table.setExportTitle("Kundesenter linjer");
    }

}
