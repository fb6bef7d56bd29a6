/*
 * Panel that lists the production lines of one grouping in a GarrevexTable and reloads them on
 * refresh(). The constructor nests an overlay, a split pane and a vertical menu wrapper. It
 * creates an empty table from a recipe named after the grouping, creates a suggestion form only
 * for SUGGESTION, and then calls refresh(). refresh() rebuilds the center area with a
 * ProgressPanel whose loader fetches lines from the provider. The loader then posts the table fill
 * and a focus request to the event thread.
 */
package com.garrevex.olfi.modules.varer.production.gui;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ProduksjonWelcomeTable extends JPanel implements Refreshable {

    private final ProduksjonGroupings grouping;

    private final JPanel centerRoot = new JPanel(new BorderLayout());

    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);

    /**
     * The overlay wraps menuRoot, which wraps centerRoot; the constructor later swaps the
     * overlay's content pane for rootSplitPane.
     */
    private final OverlayPanel rootOverlay = new OverlayPanel(menuRoot);

    OrdreForm prodForm;

    private final GarrevexTable<linjeObject> table;

    private ProduksjonMenu produksjonMenu = null;

    private final ProduksjonGroupings.ProduksjonProvider provider;

    /**
     * The divider is placed on the first paint, when getHeight() is known; the inited flag stops
     * later paints from resetting it. Example: a height of 800 gives setDividerLocation(0, 500).
     */
    private final SplitPane rootSplitPane = new SplitPane(0) {
        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            if (!inited) {
                inited = true;
                setDividerLocation(0, getHeight() - 300);
            }
            super.paintComponent(g);
        }
    };

    public final JPanel detailWrapper = new JPanel(new BorderLayout());

    public ProduksjonWelcomeTable(ProduksjonGroupings grouping, ProduksjonMenu produksjonMenu) {
        this(grouping, grouping.getProvider(), produksjonMenu);
    }

    public ProduksjonWelcomeTable(ProduksjonGroupings grouping, ProduksjonGroupings.ProduksjonProvider provider, ProduksjonMenu produksjonMenu) {
        super(new BorderLayout());

        this.provider = provider;
        this.produksjonMenu = produksjonMenu;

        // The current content pane must be read before setContentPane replaces it, so that it can
        // become the split pane's first child, ahead of detailWrapper.
        JComponent contentPane = rootOverlay.getContentPane();

        rootOverlay.setContentPane(rootSplitPane);
        rootSplitPane.add(contentPane);
        rootSplitPane.add(detailWrapper);
        add(rootOverlay);

        this.grouping = grouping;

        // The recipe key includes the enum name, so each grouping keeps separate table settings,
        // for example "produksjon_HISTORY".
        GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("produksjon_" + grouping.name());

        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "antall"));
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn"));

        // The table starts with no rows; rows arrive only through refresh().
        table = GarrevexTableFactory.createTable(recipe, new ArrayList<linjeObject>(), new linjeObject());

        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {

                menu.addSeparator();
            }
        });

        // This checks the grouping's own provider, not the provider argument, so the form is
        // created only for the SUGGESTION grouping.
        if (grouping.getProvider().equals(ProduksjonGroupings.SUGGESTION.getProvider())) {
            prodForm = new ProduksjonGridLinjeForslag(this);
        }

        setExportTitle();

        // Called last, after table and prodForm are set, because refresh() uses both.
        refresh();
    }

    @Override
    public void refresh() {
        centerRoot.removeAll();
        centerRoot.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {

                // Data is fetched here, off the event thread; filling the table is posted to the
                // event thread.
                final List<linjeObject> projects = provider.getProduksjonslinjer();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        table.getRowManager().removeAllRows();

                        table.getRowManager().addRows(projects);
                        table.resizeColumns();
                    }
                });

                // invokeAndWait blocks the loading thread until the event thread reaches this
                // task, which runs after the fill task queued above. This means the rows are in
                // place before getView() is returned, and the nested invokeLater queues the focus
                // request behind that. An interruption is only logged, and the view is still
                // returned.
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
                    Logger.getLogger(ProduksjonWelcomeTable.class.getName()).log(Level.INFO, null, ex);
                }

                return table.getView();
            }
        });

        // prodForm is added again on every refresh because removeAll() above removed it; a form
        // set through setProdForm appears only after the next refresh.
        if (prodForm != null) {
            centerRoot.add(prodForm, BorderLayout.NORTH);
        }

        centerRoot.revalidate();
    }

    public ProduksjonGroupings getGrouping() {
        return grouping;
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
        // Example: HISTORY gives "Produksjons linjer: Historikk ", with a trailing space.
        table.setExportTitle("Produksjons linjer: " + grouping.getTitle() + " ");
    }

    Object getFunctionManager() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public OrdreForm getProdForm() {
        return prodForm;
    }

    public void setProdForm(OrdreForm prodForm) {
        this.prodForm = prodForm;
    }
}
