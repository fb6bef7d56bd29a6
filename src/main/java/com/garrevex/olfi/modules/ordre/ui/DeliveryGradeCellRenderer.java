/*
 * Draws a table cell as a stacked bar chart of one order head's delivery state. getValuesForHead
 * returns three amounts that line up index by index with columnNames and colors. The renderer
 * finds the row's head through the table and builds a new chart on each call.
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

	public static String[] columnNames = { "Reservert", "Reservert i innkjøp", "Ikke tilgjengelig" };
	public static Color[] colors = { Color.blue, Color.yellow, Color.red };

	/**
	 * The amounts are delivered, reserved in purchasing, and the rest of the ordered quantity. For
	 * example, 10 ordered, 4 delivered and 3 reserved gives [4, 3, 3]. A null head, or any
	 * exception while reading or subtracting the amounts, gives three zeros.
	 */
	public static BigDecimal[] getValuesForHead(final hodeObject h) {
		try {
			if (h == null) {
				return new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
			}
			return new BigDecimal[] { h.getAntlev(), h.getAntreservertinnkjop(),
					h.getAntbest().subtract(h.getAntlev()).subtract(h.getAntreservertinnkjop()) };
		} catch (Exception e) {
			e.printStackTrace();
			return new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
		}
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// The table must be a tableView. The cell value argument is ignored and the row index
		// picks the head.
		final hodeObject h = (hodeObject) ((tableView) table).getObject(row);
		BigDecimal[] values = getValuesForHead(h);
		return new SimpleStackedBarChart(columnNames, values, colors,
				"Leveringsgrad") {
			@Override
			protected String getNoDataTooltip() {
				if (h != null) {
					return "Ingen lagerstyrete varer i ordre " + h.getOrdrenr();
				}
				return "NA";
			}
		};
	}
}
