/*
 * Provides a single print button for the viewer's top-right toolbar. When clicked, it fires
 * printDocument on the viewer bus. All three open callbacks build the button the same way through
 * getButton. That method returns null without building anything when the current viewer does not
 * support printDocument. The index, separator flag and key are handed to the base class unchanged.
 */
package com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.defaults;

import com.jidesoft.swing.JideButton;
import com.garrevex.cms.viewers.viewers.viewercustomizers.toolbar.AbstractSingleButtonToolbarCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

public class PrintToolbarCustomizer extends AbstractSingleButtonToolbarCustomizer {

	private static final String source = "PrintToolbarCustomizer";

	public PrintToolbarCustomizer() {
		this(-1, false, 'P');
	}

	public PrintToolbarCustomizer(int index, boolean addSeparatorIfNeccessary, char key) {
		super(index, addSeparatorIfNeccessary, key);
	}

	public ToolBar getToolbar(ViewerController viewer) {
		return viewer.getTopRightToolbar();
	}

	public JButton initItemObjectOpened(ViewerController viewer, String name, Object object) {
		return getButton(viewer);
	}

	public JButton initItemDocumentOpened(ViewerController viewer, String name, byte[] binaryData) {
		return getButton(viewer);
	}

	public JButton initItemNodeOpened(ViewerController viewer, String name, byte[] binaryData, rep_nodeObject node) {
		return getButton(viewer);
	}

	public JButton getButton(final ViewerController viewer) {
		// The support check sends the same empty-string data and source that the click later fires
		// with.
		if (viewer.isCommandSupportedByCurrentViewer("printDocument", "", source)) {
			JideButton component = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/printer.png")) {// NOI18N

				{
					putValue(SHORT_DESCRIPTION, "Skriv ut dokumentet");
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					viewer.fireBusCommand("printDocument", "", source);
				}
			});
			// Marks the button with a client property whose key and value are both the source
			// string.
			component.putClientProperty(source, source);
			component.setButtonStyle(JideButton.FLAT_STYLE);
			return component;
		}
		return null;
	}


}
