package com.garrevex.core.startup.listrenderer;

import com.garrevex.dataObjects.mvakodeObject;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a VAT code in a list or combo box as its id and name.
 */
public class MvaKodeObjectListRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Null and other types keep the text the default renderer gave them: blank for null,
		// otherwise toString.
		if (value instanceof mvakodeObject) {
			mvakodeObject v = (mvakodeObject) value;
			setText(v.getMvakodeid() + " - " + v.getNavn());
		}
		return this;
	}
}
