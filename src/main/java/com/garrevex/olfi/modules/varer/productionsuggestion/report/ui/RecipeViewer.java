/*
 * Shows the details of one selected production row: on the left a tabbed pane with tables of raw
 * material lines, hours, assets and serial-number/FIFO records, on the right a
 * RecipeInformationComponent with times and costs. setRowToShow rebuilds every table from the
 * ReportModel and works out the material cost handed to the information component, either by
 * summing FIFO or FIFO-history records reached through a given order line, or, when that lookup
 * finds no rows, from the cost sums of the recipe's required merchandise. The viewer also listens
 * to the model and refreshes its material tables when raw material availability changes.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.jidesoft.grid.SortableTable;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varefifohistorikkObject;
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
import com.garrevex.olfi.modules.varer.production.ProductionModel;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.MaterialRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionMaterialRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.awt.Component;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class RecipeViewer extends SplitPane implements PropertyChangeListener {

    /**
     * The wrappers are created once and kept; setRowToShow empties and refills them, so the tabs
     * keep pointing at the same panels.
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
     * Guards the one-time placement of the divider on first paint.
     */
    private boolean painted = false;
    private final List<TabComponentConstructor> componentConstructors = new ArrayList<>();
    private final ReportModel model;

    /**
     * The tab pane is added before recipeView, so it takes the first side of the horizontal split
     * and the recipe information the second.
     */
    public RecipeViewer(ReportModel model) {
        super(SplitPane.HORIZONTAL_SPLIT);
        this.model = model;
        this.recipeView = new RecipeInformationComponent(model);
        add(resourcesTab);
        componentConstructors.add(new DefaultTabComponentConstructor("Råmaterialer", GarrevexIcons.getIcon("images/16/package.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return rawMaterialWrapper;
            }
        });
        componentConstructors.add(new DefaultTabComponentConstructor("Timer", GarrevexIcons.getIcon("images/16/clock.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return hoursWrapper;
            }
        });
        componentConstructors.add(new DefaultTabComponentConstructor("Anleggsmidler", GarrevexIcons.getIcon("images/16/index.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return assetsWrapper;
            }
        });
        componentConstructors.add(new DefaultTabComponentConstructor("Serienummer/fifo", GarrevexIcons.getIcon("images/16/individ.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return serienrMaterialWrapper;
            }
        });
        // Called only after all four constructors are in the list; the tabs appear in list order.
        resourcesTab.initStaticTabbedPane(componentConstructors);
        add(recipeView);
        allMaterialWrapper.removeAll();
        // The table gets its own ArrayList filled with the model's material rows as they are at
        // construction time.
        allMaterialWrapper.add(new DefaultBeanTable("productionAllMaterial", new MaterialRow(), new ArrayList<MaterialRow>(model.getMaterialRows())));
        // Registered as the last step, when every panel that propertyChange touches already
        // exists.
        model.addPropertyChangeListener(this);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // The divider is placed on the first paint, when the real width is known, and invokeLater
        // delays it until the current paint finishes. 275 pixels are kept for the right side; a
        // width of 1000 puts the divider at 725.
        if (!painted) {
            painted = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    setDividerLocation(0, RecipeViewer.this.getWidth() - 275);
                }
            });
        }
        super.paintComponent(g);
    }

    /**
     * A null row empties every table and clears the information component with zero material cost.
     * Without a line object the material cost stays zero and the serial-number tab stays empty.
     */
    public void setRowToShow(ProductionRow row, linjeObject l) {
        // Every wrapper is emptied first so new tables replace the old ones instead of piling up
        // next to them.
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
            // A null set from the model becomes an empty list, since the table is built from a
            // list; row order follows the set's iteration order.
            List<MaterialRow> materialForProductionRow = new ArrayList<>(temp != null
                    ? temp : new HashSet<MaterialRow>());
            DefaultBeanTable defaultBeanTable = new DefaultBeanTable(
                    "productionRecipeViewerMaterial",
                    new ProductionMaterialRow(),
                    productionLinesForProductionRecipe);
            rawMaterialWrapper.add(defaultBeanTable);
            // The style provider is installed only after the table reports its loading finished.
            // Only IllegalAccessException from getTable is caught, and it is logged; the cast to
            // SortableTable is not guarded.
            defaultBeanTable.addProgressListener(new ProgressAdapter() {
                @Override
                public void progressFinished() {
                    try {
                        SortableTable table = (SortableTable) defaultBeanTable.getTable();
                        table.setTableStyleProvider(new RowStatusSupportTableStyleProvider(defaultBeanTable));
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(ProductionReportProductionAlternativesTable.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            hoursWrapper.add(new DefaultBeanTable(
                    "productionRecipeViewerHours",
                    new produksjontimerObject(),
                    productionHoursForProductionRecipe));
            assetsWrapper.add(new DefaultBeanTable(
                    "productionRecipeViewerAssets",
                    new produksjonanleggObject(),
                    productionAssetsForProductionRecipe));
            materialWrapper.add(new DefaultBeanTable("productionRecipeMaterialRequired", new MaterialRow(), materialForProductionRow));
            // Running sum of cost price times quantity over every record found below.
            BigDecimal materialCost = BigDecimal.ZERO;
            if (l != null) {
                int value = l.getLinjeid();
                int gruppeid = l.getStrukturid();
                try (jData sql = new jData()) {
                    // Finds the distinct line ids in the same header as the given line whose group
                    // id equals its structure id, with the header's order type repeated on each
                    // row.
                    String q = "select distinct linjeid, hode.hodeid, ordretypeid from linje,hode where gruppeid=" + gruppeid + " and linje.hodeid=" + l.getHodeid() + " and hode.hodeid=linje.hodeid";
                    System.out.println(q);
                    sql.query(q);
                    // When the query returns no rows, the cost comes from the recipe instead, in
                    // the else branch further down.
                    if (sql.gotoFirst()) {
                        // Read from the first row only, so that row alone decides between the two
                        // record kinds for all rows.
                        int ordretypeid = sql.getPropertyint("ordretypeid");
                        // Order types 10005 and 10006 use current FIFO records, others use FIFO history
                        if (ordretypeid == 10005 || ordretypeid == 10006) {
                            List<varefifoObject> fiforecordsForProductionRow = new ArrayList<>();
                            // A do-while because gotoFirst has already placed the cursor on the
                            // first row, which has to be handled before advancing.
                            do {
                                value = sql.getPropertyint("linjeid");
                                System.out.println(fiforecordsForProductionRow.size()+"subLinjeid : " + value + " q: " + q);
                                // Line ids of zero or below are skipped.
                                if (value > 0) {
                                    // Records are narrowed to the found line id and the given
                                    // line's header.
                                    List<varefifoObject> all = EntityService.getAll(
                                            varefifoObject.class,
                                            "varefifo.linjeid=" + value + " and varefifo.hodeid="+l.getHodeid()
                                    );
                                    for (varefifoObject f : all) {
                                        fiforecordsForProductionRow.add(f);
                                        // Each record adds cost price times quantity; records of
                                        // 12.50 × 4 and 3 × 10 add up to 80.
                                        materialCost = materialCost.add(f.getKostpris().multiply(f.getAntall()));
                                        System.err.println("PROD materialCost : " + materialCost);
                                    }
                                }
                            } while (sql.gotoNext());
                            // The table is added even when no records were found, so the tab then
                            // shows an empty table.
                            serienrMaterialWrapper.add(new DefaultBeanTable("prodFifo", new varefifoObject(), fiforecordsForProductionRow));
                        } else {
                            List<varefifohistorikkObject> listHistory = new ArrayList<>();
                            do {
                                value = sql.getPropertyint("linjeid");
                                System.out.println(listHistory.size()+"Historikk subLinjeid : " + value + " q: " + q);
                                if (value > 0) {
                                    // History records are narrowed by line id only, with no header
                                    // condition.
                                    List<varefifohistorikkObject> all = EntityService.getAll(
                                            varefifohistorikkObject.class,
                                            "varefifohistorikk.linjeid=" + value
                                    );
                                    for (varefifohistorikkObject f : all) {
                                        listHistory.add(f);
                                        materialCost = materialCost.add(f.getKostpris().multiply(f.getAntall()));
                                        System.err.println(f.getKostpris()+"  HISTORY materialCost : " + materialCost);
                                    }
                                }
                            } while (sql.gotoNext());
                            serienrMaterialWrapper.add(new DefaultBeanTable("prodFifoHistory", new varefifohistorikkObject(), listHistory));
                        }
                    } else {
                        // The cost is taken as the sum of the recipe's required merchandise cost
                        // sums.
                        ProductionModel productionModel = new ProductionModel(productionById);
                        for (produksjonlinjeObject object : productionModel.getMerchandiseRequired()) {
                            materialCost = materialCost.add(object.getSum_kost());
                            System.err.println("Er ikke godkjent henter kostpåris fra oppskrift : "+object.getSum_kost());
                        }
                    }
                }
            }
            // The recipe and the cost worked out above go to the information panel together.
            recipeView.setModel(productionById, materialCost);
        } else {
            recipeView.setModel(null, BigDecimal.ZERO);
        }
        // Refreshes the component after its child tables were swapped.
        this.updateUI();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Only this property name triggers a refresh; all other events are ignored.
        if ("rawMaterialAvailable".equals(evt.getPropertyName())) {
            materialWrapper.updateUI();
            allMaterialWrapper.updateUI();
            rawMaterialWrapper.updateUI();
        }
    }
}
