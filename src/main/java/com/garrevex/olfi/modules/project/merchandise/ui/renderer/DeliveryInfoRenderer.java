/*
 * Draws a table cell holding a ProjectStructureMerchandiseLineDelivery as a five-segment stacked
 * bar, and leaves every other value to the default renderer. Reservations are shown as stored,
 * while storage and purchase availability are capped to the quantity that reservations leave
 * uncovered. A new chart component is built on each render call.
 */
package com.garrevex.olfi.modules.project.merchandise.ui.renderer;

import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.olfi.modules.ordre.detailedline.ui.SimpleStackedBarChart;
import com.garrevex.olfi.modules.project.merchandise.ProjectStructureMerchandiseLineDelivery;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JTable;

public class DeliveryInfoRenderer extends DefaultGarrevexRenderer {

	/**
	 * Labels, colours and the values array built below are matched by index, so all three must
	 * keep the same length and order.
	 */
	private static final String[] columnNames = { "Reservert på lager",
			"Tilgjengelig på lager", "Reservert i innkjøp",
			"Tilgjengelig i innkjøp", "Ikke tilgjengelig" };

	private static final Color[] columnColors = { Color.blue, Color.green,
			Color.yellow, Color.orange, Color.red };

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		if (value instanceof ProjectStructureMerchandiseLineDelivery) {
			ProjectStructureMerchandiseLineDelivery info = (ProjectStructureMerchandiseLineDelivery) value;
			BigDecimal totalOrdered = info.getTotalOrdered();
			BigDecimal reservedInStorage = info.getReservedStorage();
			BigDecimal reservedInPurchase = info.getReservedPurchase();

			// Example: ordered 10, with 3 reserved in storage and 2 in purchase, leaves 5 missing.
			// Storage availability 4 is capped to 4, which leaves 1, so purchase availability 6 is
			// shown as 1.
			BigDecimal missing = totalOrdered.subtract(reservedInStorage)
					.subtract(reservedInPurchase);

			BigDecimal availableInStorage = info.getAvailableInStorage();
			availableInStorage = availableInStorage.min(missing);
			missing = missing.subtract(availableInStorage);

			BigDecimal availableInPurchase = info.getAvailibleInPurchase();
			availableInPurchase = availableInPurchase.min(missing);
			BigDecimal notAvailable = info.getNotAvailable();

			// Reservert på lager, Ledig på lager, Reservert i innkjøp,
			// Innkjøpsforslag, Ikke tilgjengelig
			BigDecimal[] values = { reservedInStorage, availableInStorage,
					reservedInPurchase, availableInPurchase, notAvailable };

			SimpleStackedBarChart simpleStackedBarChart = new SimpleStackedBarChart(
					columnNames, values, columnColors, "Leveringsgrad") {

				@Override
				protected String getNoDataTooltip() {
					// The two texts differ only by a trailing space, and they alternate with row
					// parity.
					if ((row % 2) == 0) {
						return "Ikke lagerstyrt";
					} else {
						return "Ikke lagerstyrt ";
					}
				}

				@Override
				protected String createTooltip() {

					// Availability totals are appended only when the bar's total is positive. They
					// are info's raw values, not the capped ones shown in the bar.
					if (getTotalValues().compareTo(BigDecimal.ZERO) > 0) {
						String tooltip = super.createTooltip();
						tooltip += "<br><br>Totalt ledig på lager: "
								+ info.getAvailableInStorage();
						tooltip += "<br>Totalt ledig i innkjøp: "
								+ info.getAvailibleInPurchase();
						return tooltip;
					} else {
						return super.createTooltip();
					}

				}

			};

			return simpleStackedBarChart;
		}

		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}

}
