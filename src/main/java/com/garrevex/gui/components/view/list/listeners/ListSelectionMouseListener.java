/*
 * Adjusts a list's selection when a popup trigger fires on it. The row under the cursor is added
 * to the selection or replaces it, depending on the modifiers and on whether that row is already
 * selected.
 */
package com.garrevex.gui.components.view.list.listeners;

import com.garrevex.gui.adapters.PopupTrigger;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JList;

public class ListSelectionMouseListener extends PopupTrigger {
	private final JList list;

	public ListSelectionMouseListener(JList list) {
		this.list = list;
	}

	@Override
	public void triggerPopup(MouseEvent e) {
		int row = this.list.locationToIndex(e.getPoint());
		int[] selectedRows = this.list.getSelectedIndices();
		// Uses exact equality, so it is true only when the extended modifiers equal the Ctrl mask
		// alone. Any other key or button mask held at the same time makes it false.
		boolean addToSelection = e.getModifiersEx() == InputEvent.CTRL_DOWN_MASK;

		// A trigger on a row that is already selected keeps the whole selection. For example, with
		// rows 1 and 3 selected, a trigger on row 3 adds 3 again and both stay selected. A trigger
		// on an unselected row without Ctrl replaces the selection with that row alone.
		if (!addToSelection) {
			for (int i : selectedRows) {
				if (row == i) {
					addToSelection = true;
				}
			}
		}

		if (addToSelection) {
			this.list.getSelectionModel().addSelectionInterval(row, row);
		} else {
			this.list.getSelectionModel().setSelectionInterval(row, row);
		}
	}
}
