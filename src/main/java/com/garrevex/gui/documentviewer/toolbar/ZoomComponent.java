package com.garrevex.gui.documentviewer.toolbar;

import com.garrevex.gui.utilities.UiUtils;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Editable zoom selector with common zoom levels in percent. A typed value is read as a number of
 * percent by the toolbar.
 */
class ZoomComponent extends JComboBox {

	private static final Integer[] ZOOM_LEVELS = new Integer[] { 25, 50, 75, 100, 125, 150, 200, 300, 400 };

	ZoomComponent() {
		super();
		setModel(new DefaultComboBoxModel(ZOOM_LEVELS));
		setEditable(true);
		// Fixed 70 px width so the box does not stretch across the toolbar.
		setPreferredSize(new Dimension(70, 1));
		setMaximumSize(new Dimension(70, 50));
		UiUtils.removeFocusableButAllowFocusFromMouse(this);
	}
}
