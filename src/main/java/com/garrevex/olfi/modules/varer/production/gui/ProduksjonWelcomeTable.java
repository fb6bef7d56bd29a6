/*
 * Builds a panel that lists the production lines of one grouping in a filterable table, with a
 * detail area below it. The constructor nests the parts: an overlay wraps a menu wrapper around
 * the center panel, and the overlay's content then becomes the top half of a vertical split pane
 * whose bottom half is the public detail wrapper. A table recipe keyed by the grouping sets the
 * visible columns, filter columns and captions. The table is created empty and filled by refresh,
 * which swaps a progress panel into the center panel to load rows from the provider and then show
 * the table view.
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
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class ProduksjonWelcomeTable extends JPanel implements Refreshable {

    private final ProduksjonGroupings grouping;
    private final JPanel centerRoot = new JPanel(new BorderLayout());
    private final VerticalMenusWrapper menuRoot = new VerticalMenusWrapper(centerRoot);
    private final OverlayPanel rootOverlay = new OverlayPanel(menuRoot);

    OrdreForm prodForm;

    private final GarrevexTable<linjeObject> table;

    private ProduksjonMenu produksjonMenu = null;
    private final ProduksjonGroupings.ProduksjonProvider provider;
    /**
     * The divider is placed on first paint because only then does the pane have a real height,
     * leaving 300 pixels for the lower half: a height of 900 puts divider 0 at 600.
     */
    private final SplitPane rootSplitPane = new SplitPane(JSplitPane.VERTICAL_SPLIT) {

        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            // The flag limits this to the first paint, so later repaints do not undo a divider the
            // user has dragged.
            if (!inited) {
                inited = true;
                setDividerLocation(0, getHeight() - 300);
            }
            super.paintComponent(g);
        }

    };

    /**
     * Lower half of the split pane, left empty here; being public, other code can fill it.
     */
    public final JPanel detailWrapper = new JPanel(new BorderLayout());

    public ProduksjonWelcomeTable(ProduksjonGroupings grouping, ProduksjonMenu produksjonMenu) {
        // Uses the grouping's own provider for the rows.
        this(grouping, grouping.getProvider(), produksjonMenu);
    }

    public ProduksjonWelcomeTable(final ProduksjonGroupings grouping, ProduksjonGroupings.ProduksjonProvider provider, ProduksjonMenu produksjonMenu) {
        super(new BorderLayout());
        this.provider = provider;
        this.produksjonMenu = produksjonMenu;
        // The overlay's current content, the menu wrapper, must be taken before setContentPane
        // replaces it; it is then re-added as the top of the split pane, so the overlay spans both
        // halves.
        JComponent contentPane = rootOverlay.getContentPane();
        rootOverlay.setContentPane(rootSplitPane);
        rootSplitPane.add(contentPane);
        rootSplitPane.add(detailWrapper);
        add(rootOverlay);
        this.grouping = grouping;

        // The recipe key includes grouping.name(), so each grouping keeps its own stored table
        // settings.
        final GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("produksjon_" + grouping.name());
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "antall", "fremmedref4", "revisjon"));
        recipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("vareid", "varenavn", "revisjon"));
        recipe.getColumnTranslations().put("fremmedref4", "Oppskrift");
        recipe.getColumnTranslations().put("revisjon", "Oppskriftnavn");
        // Captions are also set for columns that are not visible by default, so they read
        // correctly if a user turns them on.
        recipe.getColumnTranslations().put("aboperiodefra", "Est.start");
        recipe.getColumnTranslations().put("aboperiodetil", "Est.slutt");
        recipe.getColumnTranslations().put("fremmedref3", "Notat/info");

        // Only the HISTORY_NEW grouping relabels fakturadato.
        if (grouping == ProduksjonGroupings.HISTORY_NEW)
            recipe.getColumnTranslations().put("fakturadato", "Produsertdato");

        table = GarrevexTableFactory.<linjeObject>createTable(recipe, new ArrayList<linjeObject>(), new linjeObject());

        // The popup customizer adds one separator to each table popup menu.
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<linjeObject>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData) {

                    menu.addSeparator();

            }
        });

        // Providers are compared rather than groupings, so any grouping that shares the suggestion
        // provider also gets the form.
        if (grouping.getProvider().equals(ProduksjonGroupings.SUGGESTION.getProvider())) {
            prodForm = new ProduksjonGridLinjeForslag(this);
        }

        setExportTitle();
        refresh();
    }

    @Override
    public void refresh() {
        // Clearing first keeps each refresh from stacking another progress panel beside the
        // previous one.
        centerRoot.removeAll();
        centerRoot.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // Rows are fetched here, off the event thread, and filled in later on the event
                // thread, so the table view may be returned and shown before it holds data.
                final List<linjeObject> produksjonslinjer = provider.getProduksjonslinjer();
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        table.getRowManager().removeAllRows();
                        table.getRowManager().addRows(produksjonslinjer);
                        table.resizeColumns();
                    }
                });
                try {
                    // invokeAndWait holds the loading thread until this task runs on the event
                    // thread; that task queues the focus request, which then runs after the
                    // row-filling task queued earlier, so the filter field gets focus once rows
                    // are in. Interruption or a failure is only logged, and the table view is
                    // still returned.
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
                } catch (InterruptedException | InvocationTargetException ex) {
                    Logger.getLogger(ProduksjonWelcomeTable.class.getName()).log(Level.INFO, null, ex);
                }
                return table.getView();
            }
        });
        // The form goes to NORTH above the progress panel, which was added without a constraint.
        if (prodForm != null) {
            centerRoot.add(prodForm, BorderLayout.NORTH);
        }
        // Lays the center panel out again after its children were replaced.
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
        // A grouping titled "Ferdig" gives "Produksjons linjer: Ferdig " with a trailing space.
        final String exportTitle = "Produksjons linjer: " + grouping.getTitle() + " ";

        table.setExportTitle(exportTitle);
    }

    Object getFunctionManager() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * @return the prodForm
     */
    public OrdreForm getProdForm() {
        return prodForm;
    }

    /**
     * @param prodForm the prodForm to set
     */
    public void setProdForm(OrdreForm prodForm) {
        // The new form appears only after the next refresh, since the center panel is rebuilt only
        // there.
        this.prodForm = prodForm;
    }
}
