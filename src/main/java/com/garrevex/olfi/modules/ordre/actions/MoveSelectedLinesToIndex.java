/*
 * Moves the selected order lines to a line number the user types in. The user is prompted until
 * they enter an integer from 1 to the visible row count, or until they cancel. The target minus
 * the first selected line's visual row gives the number of single-step moves, which are carried
 * out by calling moveLine repeatedly in that direction. Interface-backed orders are refreshed once
 * at the end.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.AbstractAction;

public class MoveSelectedLinesToIndex extends AbstractAction {
	
	private OrdreForm ordreForm;

	public MoveSelectedLinesToIndex(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/move.png"));
		this.putValue(NAME, "Flytt til linjenr");
		this.putValue(SHORT_DESCRIPTION, "Flytt en linje til annet linjenr");
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// The bounds come from the filtered view, so the prompt counts visible rows only.
		final int rowCount = ordreForm.ordreTable.filter.getRowCount();
		String line = "";
		int targetLineZeroIndexed = -1;
		// The empty string only makes sure the loop is entered; it is replaced at once by the
		// dialog result.
		while (line != null) {
			line = InputBox.showTextInputBoxSingleLine("Flytt linje", "Velg en verdi mellom 1 og " + rowCount, null);
			// Reset on each pass so a value parsed on an earlier attempt cannot be accepted.
			targetLineZeroIndexed = -1;
			if (line == null) {
				return;
			}

			try {
				// Users type 1-based numbers, so "3" becomes index 2; non-numeric input leaves -1
				// and falls through to the error message.
				targetLineZeroIndexed = Integer.parseInt(line) - 1;
			} catch (NumberFormatException ex) {
			}
			if (targetLineZeroIndexed >= 0 && targetLineZeroIndexed < rowCount) {
				break;
			}
			MessageBox.createErrorMessageBox("Ugyldig verdi", line + " er ikke en gyldig verdi!").showDialog();
		}

		if (targetLineZeroIndexed == -1) {
			return;
		}

		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();

		// The first selected object's model index is converted to its visual row so it can be
		// compared with the typed target.
		int currentIndex = ordreForm.hodedata.getOrdreLinjer().linjer.indexOf(((linjeObject) lineObjects[0]));

		currentIndex = ordreForm.ordreTable.filter.getVisualRowAt(currentIndex);
		// Example: current visual row 5 and target index 2 give -3, so up is true and three
		// single-step moves follow.
		int rowsToMove = targetLineZeroIndexed - currentIndex;
		final boolean up = rowsToMove < 0;
		rowsToMove = Math.abs(rowsToMove);

		// Sorts by linjenr, ascending when moving up and descending when moving down, so the line
		// furthest along the direction of travel comes first; moveLine receives this order on
		// every step.
		Arrays.sort(lineObjects, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				if (up) {
					return ((linjeObject) o1).getLinjenr() - ((linjeObject) o2).getLinjenr();
				}

				return ((linjeObject) o2).getLinjenr() - ((linjeObject) o1).getLinjenr();
			}
		});

		while (rowsToMove != 0) {
			rowsToMove--;
			ordreForm.hodedata.getOrdreLinjer().moveLine(lineObjects, up);
		}

		if (ordreForm.getOrdreDao().isInterface()) {
			ordreForm.getOrdreDao().getEventInterface().oppdaterOrdrelinjer(true, false);
		}
	}
}
