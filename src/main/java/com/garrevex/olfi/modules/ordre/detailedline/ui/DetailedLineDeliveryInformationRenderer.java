/*
 * Renders a DetailedLineDeliveryInformation cell as a stacked bar of its reserved, available and
 * not-available quantities, building a new SimpleStackedBarChart for each cell painted.
 */
package com.garrevex.olfi.modules.ordre.detailedline.ui;

import com.garrevex.olfi.modules.ordre.detailedline.DetailedLineDeliveryInformation;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DetailedLineDeliveryInformationRenderer implements TableCellRenderer {

    public DetailedLineDeliveryInformationRenderer() {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // The cast is unchecked, so this renderer belongs only on cells holding
        // DetailedLineDeliveryInformation.
        DetailedLineDeliveryInformation v = (DetailedLineDeliveryInformation) value;
        BigDecimal[] values = {v.getReserved(), v.getAvailable(), v.getNotAvailable()};
        // Titles and colours follow the order of values: green for reserved, blue for available,
        // red for not available.
        return new SimpleStackedBarChart(new String[]{"Reservert", "Tilgjengelig", "Ikke tilgjengelig"}, values,
                new Color[]{Color.green, Color.blue, Color.red}, null);
    }

}
