/*
 * Builds the transport-suggestion tables and the split view that links them. Head rows are shown
 * either as they come or merged by getSuggetsionHeadGroupedByLevRow, which folds rows that isSame
 * matches into one row with summed amounts and joined order numbers. createHeadSplit places a head
 * table above a pane that is rebuilt on each selection change with a line table made by
 * createSuggestionLineTable from the selected row's basis list. Each table is configured by a
 * persistable recipe keyed by a fixed prefix plus the caller's id, which lists the visible columns
 * and sums every BigDecimal field.
 */
package com.garrevex.olfi.modules.ordre.transport.suggestion;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.SortableTable;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.util.NotNull;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;
import com.garrevex.gui.table.helper.GarrevexTableHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SuggestionUiFactory {

    public static GarrevexTable<SuggestionLineRow> createSuggestionLineTable(String id, List<SuggestionLineRow> source) {

        GarrevexTablePersistableRecipe r = new GarrevexTablePersistableRecipe("orderLineTransportSuggestion_" + id);
        r.getVisibleColumnsInOrder().addAll(
                Arrays.asList(new String[] { "merchandiseId", "merchandiseName", "estDeliveryDate", "unitCode", "unitsOrdered", "unitsOrderedIfStockControlled",
                        "stockLocation", "unitsToDeliver", "rest", "disp", "shipmentUnits", "weightToDeliver", "volumeToDeliver"
                }));
        // Every BigDecimal field gets a column sum; the deliveryPercent entry is put after the
        // loop so it overrides the loop's true and the percentage column shows no sum.
        for (String f : GarrevexTableHelper.listAllBigDecimalFields(SuggestionLineRow.class)) {
            r.getColumnSum().put(f, true);
        }
        r.getColumnSum().put("deliveryPercent", false);
        GarrevexTable<SuggestionLineRow> t = GarrevexTableFactory.createTable(r, source, new SuggestionLineRow());

        // The modifier returns a copy of the current style rather than changing it, so the style
        // passed in stays as it was for other cells.
        GarrevexTableCellStyler.CellStyleModifier<SuggestionLineRow> cellStyleModifier = new GarrevexTableCellStyler.CellStyleModifier<SuggestionLineRow>() {

            @Override
            public CellStyle modifyCellStyle(GarrevexTable<SuggestionLineRow> table, GarrevexTableCellStyler<SuggestionLineRow> styler, CellStyle currentStyle,
                    JTable jtable, int row, int column, boolean paintRowStripe, SuggestionLineRow rowObject, GarrevexTableLook recipe, int actualRowIndex) {
                if (rowObject != null) {
                    // Structure rows are tested first, so a row with both a structure type and a
                    // group id is styled as a structure row, bold on STRUCTUR_MAIN_COLOR; the
                    // selection background equals the normal one and the text stays black, so
                    // selecting keeps the marking visible.
                    if (rowObject.getStructureTypeId() > 0) {
                        CellStyle n = new CellStyle(currentStyle);
                        n.setSelectionForeground(Color.BLACK);
                        n.setFontStyle(Font.BOLD);
                        n.setBackground(STRUCTUR_MAIN_COLOR);
                        n.setSelectionBackground(STRUCTUR_MAIN_COLOR);
                        return n;
                    } else if (rowObject.getGroupId() > 0) {
                        CellStyle n = new CellStyle(currentStyle);
                        n.setSelectionForeground(Color.BLACK);
                        n.setBackground(STRUCTUR_LINE_COLOR);
                        n.setSelectionBackground(STRUCTUR_LINE_COLOR);
                        n.setFontStyle(Font.ITALIC);
                        return n;
                    }
                }
                return currentStyle;
            }
        };
        t.getCellStyler().addCellStyleModifier(cellStyleModifier);
        return t;
    }

    /**
     * Light blue background for structure rows.
     */
    public static final Color STRUCTUR_MAIN_COLOR = new Color(157, 195, 224);

    /**
     * Light green background for group rows.
     */
    public static final Color STRUCTUR_LINE_COLOR = new Color(187, 255, 187);

    /**
     * Ungrouped head table: one row per SuggestionHeadDetailsRow, with its BigDecimal fields
     * summed.
     */
    public static GarrevexTable<SuggestionHeadDetailsRow> createSuggestionHeadTable(String id, List<SuggestionHeadDetailsRow> source) {
        GarrevexTablePersistableRecipe r = new GarrevexTablePersistableRecipe("orderTransportHeadSuggestion2_" + id);
        r.getVisibleColumnsInOrder().addAll(
                Arrays.asList(new String[] { "delivery", "deliveryAddress1", "deliveryAddress2", "deliveryZipCode", "deliveryZipArea", "mobile",
                        "shipmentUnits", "unitsToDeliver", "volumeToDeliver", "weightToDeliver"
                }));
        for (String f : GarrevexTableHelper.listAllBigDecimalFields(SuggestionHeadDetailsRow.class)) {
            r.getColumnSum().put(f, true);
        }

        return GarrevexTableFactory.createTable(r, source, new SuggestionHeadDetailsRow());
    }

    public static GarrevexTable<SuggestionHeadGroupedByLevRow> createSuggestionHeadTableGrouped(String id, List<SuggestionHeadDetailsRow> source) {
        // The key prefix is the same as the ungrouped head table's, so both share saved settings
        // when given the same id.
        GarrevexTablePersistableRecipe r = new GarrevexTablePersistableRecipe("orderTransportHeadSuggestion2_" + id);
        r.getVisibleColumnsInOrder().addAll(
                Arrays.asList(new String[] { "deliveryCustomerNo", "deliveryName", "deliveryAddress1", "deliveryAddress2", "deliveryZipCode",
                        "deliveryZipArea", "shipmentUnits", "volumeToDeliver", "weightToDeliver"
                }));
        for (String f : GarrevexTableHelper.listAllBigDecimalFields(SuggestionHeadGroupedByLevRow.class)) {
            r.getColumnSum().put(f, true);
        }

        // Rows are merged before the table is built; the printed sizes show how many source rows
        // were folded together.
        List<SuggestionHeadGroupedByLevRow> ss = getSuggetsionHeadGroupedByLevRow(source);
        System.out.println("list size : " + ss.size() + "   source size :" + source.size());
        return GarrevexTableFactory.createTable(r, ss, new SuggestionHeadGroupedByLevRow());
    }

    public static SplitPane createHeadSplit(Component owner, final GarrevexTable<SuggestionHeadDetailsRow> headTable) {

        // The head table takes the top 40 percent of a vertical split; the lower pane is a wrapper
        // panel that starts with a hint label and is refilled on selection.
        SplitPane splitPane = new SplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setInitalDividerLocationPercentages(new int[] { 40 });
        splitPane.add(headTable.getView());
        final JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(new JLabel("Merk en ordre for å se linjer"));
        splitPane.add(wrapper);

        SortableTable mainTable = headTable.getMainTable();
        mainTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mainTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            // Each selection event goes to this storer through saveEventReceived; its save() posts
            // the rebuild with invokeLater so the Swing changes run on the event dispatch thread.
            final AbstractMultipleEventStorer storer = new AbstractMultipleEventStorer() {

                @Override
                public void save() {
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {

                            // Clearing first leaves the wrapper with exactly one child, either the
                            // hint label or one line table.
                            wrapper.removeAll();

                            // This can be null when the selection was cleared, and the hint label
                            // is then shown again.
                            SuggestionHeadDetailsRow focusedRow = headTable.getRowManager().getFocusedRow();
                            if (focusedRow == null) {
                                wrapper.add(new JLabel("Merk en ordre for å se linjer"));
                                // revalidate and repaint are needed after changing the wrapper's
                                // children, or the new component is neither laid out nor drawn.
                                wrapper.revalidate();
                                wrapper.repaint();
                                return;
                            }

                            // A new line table is built per selection; the fixed id "dd" makes
                            // every order's line table share the settings key
                            // orderLineTransportSuggestion_dd.
                            GarrevexTable<SuggestionLineRow> createSuggestionLineTable = SuggestionUiFactory.createSuggestionLineTable("dd", focusedRow.getBasis());
                            wrapper.add(createSuggestionLineTable.getView());
                            wrapper.revalidate();
                            wrapper.repaint();
                        }
                    });
                }
            };

            @Override
            public void valueChanged(ListSelectionEvent e) {
                storer.saveEventReceived();
            }
        });

        return splitPane;
    }

    /**
     * Builds one grouped row per source row by copying the order number, date, delivery method,
     * the ultimate, delivery and customer address blocks and the four amounts, then merges it with
     * any earlier grouped row that isSame matches.
     */
    public static List<SuggestionHeadGroupedByLevRow> getSuggetsionHeadGroupedByLevRow(List<SuggestionHeadDetailsRow> source) {
        List<SuggestionHeadGroupedByLevRow> list = new ArrayList<SuggestionHeadGroupedByLevRow>();
        for (SuggestionHeadDetailsRow l : source) {
            SuggestionHeadGroupedByLevRow s = new SuggestionHeadGroupedByLevRow();
            s.setOrderNumbers(l.getOrderNo() + "");
            s.setSuggestionDate(l.getSuggestionDate());
            s.setDeliveryMethod(l.getDeliveryMethod());

            s.setUltimateCustomerNo(l.getUltimateCustomerNo());
            s.setUltimateName(l.getUltimateName());
            s.setUltimateAddress1(l.getUltimateAddress1());
            s.setUltimateAddress2(l.getUltimateAddress2());
            s.setUltimateZipCode(l.getUltimateZipCode());
            s.setUltimateZipArea(l.getUltimateZipArea());

            s.setDeliveryCustomerNo(l.getDeliveryCustomerNo());
            s.setDeliveryName(l.getDeliveryName());
            s.setDeliveryAddress1(l.getDeliveryAddress1());
            s.setDeliveryAddress2(l.getDeliveryAddress2());
            s.setDeliveryZipCode(l.getDeliveryZipCode());
            s.setDeliveryZipArea(l.getDeliveryZipArea());

            s.setCustomerNo(l.getCustomerNo());
            s.setCustomerName(l.getCustomer());
            s.setCustomerAddress1(l.getCustomerAddress1());
            s.setCustomerAddress2(l.getCustomerAddress2());
            s.setCustomerZipCode(l.getCustomerZipCode());
            s.setCustomerZipArea(l.getCustomerZipArea());

            s.setShipmentUnits(l.getShipmentUnits());

            s.setUnitsToDeliver(l.getUnitsToDeliver());
            s.setVolumeToDeliver(l.getVolumeToDeliver());
            s.setWeightToDeliver(l.getWeightToDeliver());
            SuggestionHeadGroupedByLevRow delete = null;
            // On a match the new row takes on the older row's totals and order numbers, and the
            // older row is removed; because the merged row is appended, a group moves to the end
            // each time it grows. Example: orders 5 then 7 to the same address give one row
            // numbered "7,5", with shipment units 2 and 3 summed to 5.
            for (SuggestionHeadGroupedByLevRow s2 : list) {
                if (isSame(s2, s)) {
                    s.setShipmentUnits(s.getShipmentUnits() + s2.getShipmentUnits());
                    s.setUnitsToDeliver(s.getUnitsToDeliver().add(s2.getUnitsToDeliver()));
                    s.setVolumeToDeliver(s.getVolumeToDeliver().add(s2.getVolumeToDeliver()));
                    s.setWeightToDeliver(s.getWeightToDeliver().add(s2.getWeightToDeliver()));
                    s.setOrderNumbers(s.getOrderNumbers() + "," + s2.getOrderNumbers());
                    delete = s2;
                }
            }
            if (delete != null) {
                list.remove(delete);
            }
            list.add(s);
        }
        return list;
    }

    private static boolean isSame(SuggestionHeadGroupedByLevRow s2, SuggestionHeadGroupedByLevRow s) {
        // The oldSuggestionUI system property is read on every comparison and switches matching to
        // the delivery customer number compared with ==; parseBoolean accepts only "true" in any
        // case, and a missing property counts as false.
        if (Boolean.parseBoolean(System.getProperty("oldSuggestionUI"))) {
            return s2.getDeliveryCustomerNo() == s.getDeliveryCustomerNo();
        } else {
            if (NotNull.notNull(s2.getDeliveryAddress1()).trim().equalsIgnoreCase(NotNull.notNull(s.getDeliveryAddress1()).trim())
                    && NotNull.notNull(s2.getDeliveryAddress2()).trim().equalsIgnoreCase(NotNull.notNull(s.getDeliveryAddress2()).trim())
                    && NotNull.notNull(s2.getDeliveryName()).trim().equalsIgnoreCase(NotNull.notNull(s.getDeliveryName()).trim())
                    && NotNull.notNull(s2.getCustomerZipCode()).trim().equalsIgnoreCase(NotNull.notNull(s.getCustomerZipCode()).trim())) {
                return true;
            }
            return false;
        }
    }

}
