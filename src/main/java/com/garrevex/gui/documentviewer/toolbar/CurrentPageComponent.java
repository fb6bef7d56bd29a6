/*
 * Editable combo box whose items are the page numbers "1" to n, taken from the viewer's page
 * count, with the viewer's zero-based page index preselected. The toolbar parses the selected text
 * back to an index, and a fixed 60-pixel width keeps it compact.
 */
package com.garrevex.gui.documentviewer.toolbar;

import com.garrevex.gui.utilities.UiUtils;

import java.awt.Dimension;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

class CurrentPageComponent extends JComboBox {

	CurrentPageComponent(DocumentViewerToolbarSupport viewer) {
		super();
		Object[] pages = new Object[viewer.getPageCount()];
		for (int i=0;i<pages.length;i++) {
			pages[i] = Integer.toString(i+1);
		}
		setModel(new DefaultComboBoxModel(pages));
		setEditable(true); //settes til false dersom det blir trøbbel.
		setSelectedIndex(viewer.getPageIndex());
		setPreferredSize(new Dimension(60, 1));
		setMaximumSize(new Dimension(60, 50));
		UiUtils.removeFocusableButAllowFocusFromMouse(this);
	}
}
