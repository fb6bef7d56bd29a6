package com.garrevex.olfi.modules.importer.ui.renderers;

import com.garrevex.olfi.modules.importer.groups.ImportGroup;
import com.garrevex.olfi.modules.importer.job.ImportType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * Shows formats, source getters, jobs and groups in a combo box by name, with the description as
 * tooltip; other values keep the default rendering.
 */
public class ImportTypeRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// The cast holds because DefaultListCellRenderer returns itself, a JLabel.
		JLabel component = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Only the name is shown. A null description clears the tooltip. Other values keep the
		// text set by the superclass.
		if (value instanceof ImportType) {
			component.setText(((ImportType) value).getName());
			component.setToolTipText(((ImportType) value).getDescription());
		} else if (value instanceof ImportGroup) {
			component.setText(((ImportGroup) value).getName());
			component.setToolTipText(((ImportGroup) value).getDescription());
		}
		return component;
	}
}
