/*
 * Renders a Boolean table cell as a centred lock icon, with one image for true and another for
 * false, on the table's selection or normal background.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.components;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ApprovedCellRenderer extends JLabel implements TableCellRenderer {

	public ApprovedCellRenderer() {
		// Opaque so that the background set for each cell is painted.
		setOpaque(true);
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// One label is reused for every cell, so a non-Boolean value keeps the icon and background
		// of the previously rendered cell.
		if (value instanceof Boolean) {
			boolean on = ((Boolean) value).booleanValue();
			if (on) {
				setIcon(GarrevexIcons.getIcon("images/16/lock.png"));
				setSize(10, 10);
			} else {
				setIcon(ResourceManager.getIcon("lockoff.icon"));
				setSize(10, 10);
			}
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		}
		return this;
	}
}
