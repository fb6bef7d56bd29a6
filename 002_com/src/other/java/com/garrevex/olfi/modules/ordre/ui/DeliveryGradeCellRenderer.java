/*
 * Draws each order-head row's delivery-grade cell as a stacked bar of three amounts taken from the
 * row's hodeObject, which is fetched through the tableView by row index; the cell value is
 * ignored. The same amounts, labels and colours feed the pie chart opened by
 * DeliveryGradeCellRendererMouseListener.
 */
package com.garrevex.olfi.modules.ordre.ui;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.ordre.detailedline.ui.SimpleStackedBarChart;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DeliveryGradeCellRenderer implements TableCellRenderer {

    static String[] columnNames = new String[] { "Reservert", "Reservert i innkjøp", "Ikke tilgjengelig", };
    public static Color[] colors = new Color[] { Color.blue, Color.yellow, Color.red };

    public static BigDecimal[] getValuesForHead(hodeObject h) {
        // The third amount is what is left: getAntbest minus getAntlev minus
        // getAntreservertinnkjop, so 10, 4 and 3 give 3; nothing clamps it, so it goes negative
        // when the first two exceed getAntbest.
        return new BigDecimal[] { h.getAntlev(), h.getAntreservertinnkjop(), h.getAntbest().subtract(h.getAntlev()).subtract(h.getAntreservertinnkjop()), };
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        final hodeObject h = (hodeObject) ((tableView) table).getObject(row);
        BigDecimal[] values = getValuesForHead(h);
        SimpleStackedBarChart simpleStackedBarChart = new SimpleStackedBarChart(columnNames, values, colors, "Leveringsgrad") {

            @Override
            protected String getNoDataTooltip() {
                return "Ingen lagerstyrete varer i ordre " + h.getOrdrenr();
            }
        };
        return simpleStackedBarChart;
    }
}
