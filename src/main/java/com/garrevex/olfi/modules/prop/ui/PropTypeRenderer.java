/*
 * Renders each PropValue cell with a new component from the PropType matching its type, then
 * applies colours. A focused cell gets the look and feel's focus colours; a cell that is neither
 * focused nor selected gets the table's own colours.
 */
package com.garrevex.olfi.modules.prop.ui;

import com.garrevex.olfi.modules.prop.PropUtil;
import com.garrevex.olfi.modules.prop.model.PropValue;
import com.garrevex.olfi.modules.prop.valuetypes.PropType;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class PropTypeRenderer extends DefaultTableCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		PropValue v = (PropValue)value;

		PropType typeForProp = PropUtil.getTypeForProp(v.getType());
		JComponent createRenderer = typeForProp.createRenderer(typeForProp.toObject(v.getValue()));

		// A selected but unfocused cell keeps whatever colours the type's renderer set, since
		// neither branch touches it.
		if (hasFocus) {
			Color color = UIManager.getDefaults().getColor("Table.focusCellBackground");
			if (color != null) {
				// The foreground is changed only when a focus background exists.
				createRenderer.setBackground(UIManager.getDefaults().getColor("Table.focusCellBackground"));
				color = UIManager.getDefaults().getColor("Table.focusCellForeground");
				if (color != null) {
					createRenderer.setForeground(color);
				}
			}
		} else if (!isSelected) {
			createRenderer.setBackground(table.getBackground());
			createRenderer.setForeground(table.getForeground());
		}

		// Opacity is forced so the chosen background is actually painted.
		createRenderer.setOpaque(true);
		return createRenderer;
	}
}
