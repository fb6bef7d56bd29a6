package com.garrevex.gui.components.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Tegner alle nodene i et tre med samme ikon.
 */
public class SimpleTreeCellRenderer extends DefaultTreeCellRenderer {

	private final Icon icon;

	public SimpleTreeCellRenderer(Icon icon) {
		this.icon = icon;
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		label.setIcon(icon);
		return label;
	}
}
