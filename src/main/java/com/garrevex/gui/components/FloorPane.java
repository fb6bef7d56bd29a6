/*
 * Floor tabbed pane whose buttons are left-aligned, toolbox-style JideButtons.
 */
package com.garrevex.gui.components;

import com.jidesoft.pane.FloorTabbedPane;
import com.jidesoft.swing.JideButton;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.plaf.UIResource;

public class FloorPane extends FloorTabbedPane {

	
	/**
	 * Returns a FloorButton for each action. FloorButton implements UIResource, the Swing marker
	 * for objects installed by a look and feel.
	 */
	protected AbstractButton createButton(Action action) {
		return new FloorButton(action);
	}

	
	private static class FloorButton extends JideButton implements UIResource {
		public FloorButton(Action action) {
			super(action);
			setButtonStyle(JideButton.TOOLBOX_STYLE);
			setHorizontalAlignment(JideButton.LEFT);
		}
	}
}
