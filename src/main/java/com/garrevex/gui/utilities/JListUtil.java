package com.garrevex.gui.utilities;

import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Utilities for JList.
 *
 */
public class JListUtil {
	/**
	 * Adjusts the selection of the list for the item under the given mouse event.
	 * 
	 * Ctrl: Adds the index to the selection.
	 * Shift: Adds the range from the first selected index to the index.
	 * Otherwise: Selects only the index, unless it is already selected.
	 *
	 * @param jList The JList which to fix
	 * @param mouseEvent The mouse event we are working on
	 */
	public static void fixSelection(JList jList, MouseEvent mouseEvent) {
		// locationToIndex returns the nearest item, so a click below the last item still maps to
		// the last index. On an empty list it returns -1.
		int rightClickedIndex = jList.locationToIndex(mouseEvent.getPoint());
		if (mouseEvent.isShiftDown()) {
			// If shift down, add the range from the first selected index to rightClickedIndex
			jList.addSelectionInterval(jList.getSelectedIndex(), rightClickedIndex);

		} else if (mouseEvent.isControlDown()) {
			// If control down, add only rightClickedIndex
			jList.addSelectionInterval(rightClickedIndex, rightClickedIndex);
		} else {
			boolean found = false;

			// Check if rightClickedIndex is amongst the already selected:
			for (int selectedIndex : jList.getSelectedIndices()) {
				// Stops at the first match. Without the break, later indices would overwrite found
				// with false.
				found = (selectedIndex == rightClickedIndex);
				if (found)
					break;
			}

			// Right-clicking inside an existing multi-selection keeps it, so a popup can act on
			// all selected items.
			if (!found) {
				// If it is not in the selected indices, do normal single select
				// (basically resetting any earlier selections)
				jList.setSelectedIndex(rightClickedIndex);
			}
		}
	}

}
