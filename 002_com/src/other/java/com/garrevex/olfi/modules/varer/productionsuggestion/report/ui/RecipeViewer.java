/*
 * Shows the recipe detail for one production row in a horizontal split, with a tabbed pane of
 * tables on the left and the read-only RecipeInformationComponent on the right. Each tab returns a
 * fixed wrapper panel, and setRowToShow swaps fresh tables into those wrappers for the row it is
 * given, pulling every list from the shared ReportModel. The viewer also listens on that model and
 * repaints its material panels when a rawMaterialAvailable event arrives. Passing null to
 * setRowToShow empties the tables and blanks the information panel.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.jidesoft.grid.SortableTable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.ztable.DefaultBeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.MaterialRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionMaterialRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

public class RecipeViewer extends SplitPane implements PropertyChangeListener
{
    /**
     * Each wrapper below is created once and kept for the viewer's life; the tabs return these
     * same instances, and setRowToShow only replaces their contents.
     */
    private final StaticTabbedPane resourcesTab = new StaticTabbedPane("productionRecipeViewerTabbedPane");
    private final ZPanel rawMaterialWrapper = new ZPanel();
    private final ZPanel hoursWrapper = new ZPanel();
    private final ZPanel assetsWrapper = new ZPanel();
    private final ZPanel materialWrapper = new ZPanel();
    private final ZPanel allMaterialWrapper = new ZPanel();
    private final ZPanel serienrMaterialWrapper = new ZPanel();
    private final RecipeInformationComponent recipeView;
    /**
     * Set on the first paint so the divider position is applied once and later drags by the user
     * are not undone.
     */
    private boolean painted = false;
    private final List<TabComponentConstructor> componentConstructors = new ArrayList<TabComponentConstructor>();
    private final ReportModel model;

    public RecipeViewer(ReportModel model)
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        this.model = model;
        recipeView = new RecipeInformationComponent(model);
        add(resourcesTab);
        // Each tab constructor returns its wrapper panel whatever tab argument it gets. They are
        // collected in this list and handed to the tabbed pane in one call.
        componentConstructors.add(new DefaultTabComponentConstructor("Råmaterialer", GarrevexIcons.getIcon("images/16/package.png"))
        {
            @Override
            public Component getComponent(StaticTabbedPane tab)
            {
                return rawMaterialWrapper;
            }

        });

        componentConstructors.add(new DefaultTabComponentConstructor("Timer", GarrevexIcons.getIcon("images/16/clock.png"))
        {
            @Override
            public Component getComponent(StaticTabbedPane tab)
            {
                return hoursWrapper;
            }

        });
        componentConstructors.add(new DefaultTabComponentConstructor("Anleggsmidler", GarrevexIcons.getIcon("images/16/index.png"))
        {
            @Override
            public Component getComponent(StaticTabbedPane tab)
            {
                return assetsWrapper;
            }

        });
        componentConstructors.add(new DefaultTabComponentConstructor("Serienummer/fifo", GarrevexIcons.getIcon("images/16/individ.png"))
        {
            @Override
            public Component getComponent(StaticTabbedPane tab)
            {
                return serienrMaterialWrapper;
            }

        });

        // Tabs are created only here, in the order their constructors were added.
        resourcesTab.initStaticTabbedPane(componentConstructors);
        // Added after the tabbed pane, so it becomes the right-hand component of the horizontal
        // split.
        add(recipeView);
        allMaterialWrapper.removeAll();
        // Filled once with a copy of every material row in the model; unlike the other wrappers it
        // is not rebuilt in setRowToShow.
        allMaterialWrapper.add(new DefaultBeanTable(
                "productionAllMaterial",
                new MaterialRow(),
                new ArrayList<>(model.getMaterialRows())));
        
        // Registered last, after every panel exists, because propertyChange touches them.
        model.addPropertyChangeListener(this);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        // Deferred with invokeLater so it runs after this paint pass, when getWidth reflects the
        // shown size. For example, at a width of 1200 px the first divider goes to 925, leaving
        // 275 px for the information panel.
        if (!painted) {
            painted = true;
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    setDividerLocation(0, getWidth() - 275);
                }
            });
        }
        super.paintComponent(g);
    }

    public void setRowToShow(ProductionRow row, linjeObject faktLinj)
    {
        // All five wrappers are cleared first, so neither a new row nor null leaves tables from
        // the previous row behind.
        rawMaterialWrapper.removeAll();
        hoursWrapper.removeAll();
        assetsWrapper.removeAll();
        materialWrapper.removeAll();
        serienrMaterialWrapper.removeAll();
        if (row != null) {
            produksjonObject productionById = model.getProductionForRow(row);
            List<ProductionMaterialRow> productionLinesForProductionRecipe = model.getProductionLinesForProductionRecipe(row);
            List<produksjonanleggObject> productionAssetsForProductionRecipe = model.getProductionAssetsForProductionRecipe(row);
            List<produksjontimerObject> productionHoursForProductionRecipe = model.getProductionHoursForProductionRecipe(row);

            Set<MaterialRow> temp = model.getMaterialForProductionRow(row);
            
            // The model may return null for the material set; that becomes an empty list so the
            // table is still built.
            List<MaterialRow> materialForProductionRow = new ArrayList<>(temp != null ? temp : new HashSet<>());

            final DefaultBeanTable defaultBeanTable = new DefaultBeanTable("productionRecipeViewerMaterial", new ProductionMaterialRow(), productionLinesForProductionRecipe);
            rawMaterialWrapper.add(defaultBeanTable);
            // The row-status style provider is set only when the table reports that loading has
            // finished. If getting the table throws IllegalAccessException, the error is logged
            // and the table keeps its default styling.
            defaultBeanTable.addProgressListener(new ProgressAdapter()
            {
                @Override
                public void progressFinished()
                {
                    try {
                        SortableTable table = (SortableTable) defaultBeanTable.getTable();
                        table.setTableStyleProvider(new RowStatusSupportTableStyleProvider(defaultBeanTable));
                    }
                    catch (IllegalAccessException ex) {
                        Logger.getLogger(ProductionReportProductionAlternativesTable.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            hoursWrapper.add(new DefaultBeanTable("productionRecipeViewerHours", new produksjontimerObject(), productionHoursForProductionRecipe));

            assetsWrapper.add(new DefaultBeanTable("productionRecipeViewerAssets", new produksjonanleggObject(), productionAssetsForProductionRecipe));

            materialWrapper.add(new DefaultBeanTable("productionRecipeMaterialRequired", new MaterialRow(), materialForProductionRow));

            List<varefifoObject> fiforecordsForProductionRow = new ArrayList<>();
            // Fifo records are collected only when a document line is given; otherwise the fifo
            // tab gets an empty table.
            if (faktLinj != null) {
                faktLinj.getLinjeid();
                // The line's getStrukturid value is matched against gruppeid to find the lines
                // under the same getHodeid.
                int gruppeid = faktLinj.getStrukturid();

                // collect the fifo records of every line in the same group of this document
                try (jData sql = new jData()) {
                    String q = "select distinct linjeid from linje where gruppeid=" + gruppeid + " and hodeid=" + faktLinj.getHodeid();
                    sql.query(q);
                    sql.gotoFirst();
                    do {
                        int subLinjeid = sql.getPropertyint("linjeid");
                        System.out.println(fiforecordsForProductionRow.size() + "subLinjeid : " + subLinjeid + " q: " + q);
                        // Lines whose id is not positive are skipped. Each other line adds all of
                        // its varefifo records for the same header, so the list can hold records
                        // from many lines.
                        if (subLinjeid > 0)
                            fiforecordsForProductionRow.addAll(EntityService.getAll(varefifoObject.class, "varefifo.linjeid=" + subLinjeid + " and varefifo.hodeid=" + faktLinj.getHodeid()));
                    } while (sql.gotoNext());
                }
            }

            serienrMaterialWrapper.add(new DefaultBeanTable("serienummerXXX", new varefifoObject(), fiforecordsForProductionRow));

            // The information panel is refreshed last, with the production record for this row.
            recipeView.setModel(productionById);
        }
        else {
            recipeView.setModel(null);
        }
        // Repaints after the wrappers' children have been swapped, in both the row and the null
        // case.
        updateUI();

    }

    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only rawMaterialAvailable is handled: it repaints the three material panels, and other
        // property names are ignored.
        if ("rawMaterialAvailable".equals(evt.getPropertyName())) {
            materialWrapper.updateUI();
            allMaterialWrapper.updateUI();
            rawMaterialWrapper.updateUI();
        }
    }

}
