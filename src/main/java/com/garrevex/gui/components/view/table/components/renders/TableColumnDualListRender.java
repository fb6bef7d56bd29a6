package com.garrevex.gui.components.view.table.components.renders;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.table.TableColumn;

/**
 * Shows table columns in a dual list by their header text.
 */
public class TableColumnDualListRender extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof TableColumn) {
			label.setText(String.valueOf(((TableColumn) value).getHeaderValue()));
		}
		return label;
	}
}
