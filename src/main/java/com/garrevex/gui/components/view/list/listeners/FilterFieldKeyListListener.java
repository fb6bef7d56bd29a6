/*
 * Key listener for a filter field. Pressing the down arrow moves focus to the given list and, if
 * nothing is selected there, selects the first row.
 */
package com.garrevex.gui.components.view.list.listeners;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

public class FilterFieldKeyListListener extends KeyAdapter {
	private final JList listToFocus;

	public FilterFieldKeyListListener(JList comp) {
		this.listToFocus = comp;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_DOWN) {
			this.listToFocus.requestFocus();

			// getSelectedIndex returns -1 when the selection is empty.
			if (listToFocus.getSelectedIndex() < 0) {
				int rowCount = listToFocus.getModel().getSize();
				// A zero-size model leaves the selection empty, so the 0..0 interval is set only
				// when row 0 exists.
				if (rowCount > 0) {
					listToFocus.getSelectionModel().setSelectionInterval(0, 0);
				}
			}
		}
	}
}
