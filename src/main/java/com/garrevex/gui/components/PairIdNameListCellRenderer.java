package com.garrevex.gui.components;

import com.garrevex.core.util.Pair;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Viser et Pair av id og navn i en liste som navnet (andre element).
 */
public class PairIdNameListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof Pair) {
			// A null name shows as "null"; values that are not a Pair keep the default text.
			label.setText(String.valueOf(((Pair) value).getSecond()));
		}
		return label;
	}
}
