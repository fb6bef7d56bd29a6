/*
 * Shows the production-suggestion table for one date, order type and merchandise selection in a
 * two-tab pane, with a second tab for maintaining the min and max stock levels. "Generer rapport"
 * collects the rows the user ticked and opens a ReportViewer overlay. That overlay's
 * "Tekstrapport" action turns the viewer's report model into a plain-text production list, grouped
 * by storage, and shows it in a print box. The report is refused if the model is not ready or if
 * any of its rows is not OK.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.constants.ColorConstants;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.ordering.OrderingTable;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionMaterialRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRow;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ProductionRowStatus;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.ui.ReportViewer;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class ProductionSuggestionComponent extends OverlayPanel {

    private final List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
    private final ProductionSuggestionTable table;

    public ProductionSuggestionComponent(Date date, int fromOrderType, final WoodworkMerchandiseSelectionBuilder selection) {
        // The table is built once from the arguments and stays in the first tab for the life of
        // this panel.
        table = new ProductionSuggestionTable(date, fromOrderType, selection);

        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(table);
        final ZButtonPanel buttonPanel = new ZButtonPanel();
        wrapper.add(buttonPanel, BorderLayout.SOUTH);
        // Only rows whose selected flag is true are passed on, so an empty selection opens the
        // viewer with an empty list.
        buttonPanel.addAffirmativeButton(new AbstractAction("Generer rapport") {
            @Override
            public void actionPerformed(ActionEvent e) {
                List<MerchandiseProductionSuggestion> rows = table.getRows();
                List<MerchandiseProductionSuggestion> selectedRows = new ArrayList<>();
                for (MerchandiseProductionSuggestion p : rows) {
                    if (p.isSelected()) {
                        selectedRows.add(p);
                    }
                }

                // This wrapper and button panel are new for each report and are separate from the
                // outer ones that hold the table.
                JPanel wrapper = new JPanel(new BorderLayout());
                final ReportViewer viewer = new ReportViewer(selectedRows);
                wrapper.add(viewer);
                ZButtonPanel buttonPanel = new ZButtonPanel();
                wrapper.add(buttonPanel, BorderLayout.SOUTH);
                buttonPanel.addAffirmativeButton(new AbstractAction("Tekstrapport", GarrevexIcons.getIcon("images/16/text_code.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // A null model means the viewer has not finished building the report, so
                        // the user is told to wait instead of getting an empty text.
                        ReportModel reportModel = viewer.getReportModel();
                        if (reportModel == null) {
                            MessageBox.createMessageBox("Feil", "Rapporten er ikke klar enda").showDialog();
                            return;
                        }
                        List<ProductionRow> reportRows = reportModel.getProductionRows();
                        List<ProductionRow> rowsWithAmountsToProduce = new ArrayList<>();
                        // Any row whose status is not OK stops the whole report with an error,
                        // even if earlier rows were fine; OK rows with a zero or negative amount
                        // are left out silently.
                        for (ProductionRow r : reportRows) {
                            if (r.getRowStatus() == ProductionRowStatus.OK) {
                                if (r.getAmountToProduce().compareTo(BigDecimal.ZERO) > 0) {
                                    rowsWithAmountsToProduce.add(r);
                                }
                            } else {
                                MessageBox.createErrorMessageBox("Feil", "Noen rader er i konflikt (oransje) eller umulige å produsere (Rød). Fiks dette før rapport kan genereres").showDialog();
                                return;
                            }
                        }
                        StringBuilder stringBuilder = new StringBuilder();

                        // Sorting by storage id ascending puts all rows of one storage next to
                        // each other, which the header logic below depends on.
                        Collections.sort(rowsWithAmountsToProduce, new Comparator<ProductionRow>() {
                            @Override
                            public int compare(ProductionRow o1, ProductionRow o2) {
                                return o1.getStorageId() - o2.getStorageId();
                            }
                        });
                        // Groups thousands and always shows two decimals; for example, 1234.5
                        // prints as 1,234.50 with English symbols and uses the default locale's
                        // symbols otherwise.
                        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                        // Starting at -1 makes the first row always print its storage header
                        // unless its storage id is itself -1.
                        int lastStorage = -1;
                        for (ProductionRow r : rowsWithAmountsToProduce) {
                            if (r.getStorageId() != lastStorage) {
                                stringBuilder.append("\r\n").append(r.getStorageIdAndName());
                                stringBuilder.append("\r\n");
                                lastStorage = r.getStorageId();
                            }
                            // Each product line has the form tab, merchandise, unit, recipe in
                            // parentheses, then the amount in brackets; its material lines follow,
                            // indented by two tabs.
                            stringBuilder.append("\t").append(r.getMerchandiseToProduceIdAndName()).append(" ").append(r.getUnitToProduceId()).append(" (").append(r.getProductionRecipeIdAndName()).append(")").
                                    append(" [").append(decimalFormat.format(r.getAmountToProduce())).append("]");
                            stringBuilder.append("\r\n");
                            List<ProductionMaterialRow> productionLinesForProductionRecipe = reportModel.getProductionLinesForProductionRecipe(r);
                            for (ProductionMaterialRow m : productionLinesForProductionRecipe) {
                                stringBuilder.append("\t\t").append(m.getMerchandiseId()).append(" ").append(m.getMerchandiseName());
                                String unit = m.getUnit();
                                // The " - unit" part is left out when the unit is null or empty.
                                if (unit != null && !unit.isEmpty()) {
                                    stringBuilder.append(" - ").append(unit);
                                }
                                stringBuilder.append(" [").append(decimalFormat.format(m.getAmountUsed())).append("]");
                                stringBuilder.append("\r\n");
                            }
                        }
                        MessageBox.createPrintBox("Produksjonsrapport", "Vareforbruk, timeforbruk og kostnader", stringBuilder.toString()).showDialog();
                    }
                });
                showOverlay(wrapper, "Rapport");
            }
        });

        // This tab returns the same wrapper on every call, so the table and its row selections
        // survive switching tabs.
        tabs.add(new DefaultTabComponentConstructor("Produksjonsforslag", ColorConstants.getOneNoteColorByIndex(0), Color.BLACK, GarrevexIcons.getIcon("images/16/hammer.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return wrapper;
            }
        });

        tabs.add(new DefaultTabComponentConstructor("Min / Max vedlikehold", ColorConstants.getOneNoteColorByIndex(1), Color.BLACK, GarrevexIcons.getIcon("images/16/transform.png")) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                // Unlike the first tab, this creates a new ordering table on each call.
                return new OrderingTable();
            }
        });
        StaticTabbedPane staticTabbedPane = new StaticTabbedPane("ProductionSuggestionDialog");
        staticTabbedPane.initStaticTabbedPane(tabs);

        setContentPane(staticTabbedPane);
        setPreferredSize(new Dimension(1010, 740));
    }
}
