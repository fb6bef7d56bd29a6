/*
 * Adapts the shared popup handling of DefaultPopupMenuCustomizer, built around a
 * TitledProgressMenuPanel, to the JIDE list popup-customizer callback.
 */
package com.garrevex.gui.components.view.list.customizers;

import com.jidesoft.list.ListPopupMenuCustomizer;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.components.view.customizers.DefaultPopupMenuCustomizer;

import javax.swing.JList;
import javax.swing.JPopupMenu;

public class DefaultListPopupMenuCustomizer extends DefaultPopupMenuCustomizer implements ListPopupMenuCustomizer {

	public DefaultListPopupMenuCustomizer(TitledProgressMenuPanel listTab) {
		super(listTab);
	}

	/**
	 * The list and targetItems are ignored, so every list popup is handled the same way through
	 * the inherited customizePopupMenu(popup).
	 */
	@Override
	public void customizePopupMenu(JList list, JPopupMenu popup, int[] targetItems) {
		customizePopupMenu(popup);
	}

}
