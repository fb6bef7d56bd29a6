/*
 * Moves the selected order lines one step down and then shifts the table selection so it follows
 * them. The line list is reordered through moveLine with up set to false, and interface-backed
 * orders are told to refresh. Each selected row index is then replaced by the next one, capped at
 * the last row.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MoveLineDown extends AbstractAction {
	
	private OrdreForm ordreForm;

	public MoveLineDown(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/descSort.png"));
		this.putValue(NAME, "Flytt ned");
		this.putValue(SHORT_DESCRIPTION, "Flytt nedover (CTRL + N)");
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		ordreForm.hodedata.getOrdreLinjer().moveLine(lineObjects, false);
		
		if (ordreForm.getOrdreDao().isInterface()) {
			ordreForm.getOrdreDao().getEventInterface().oppdaterOrdrelinjer(true, false);
		}
		
		// The selection is cleared and rebuilt one row lower from these indices, bounded by the
		// current row count.
		int[] selectedRows = ordreForm.ordreTable.getSelectedRows();
		int rowCount = ordreForm.ordreTable.getRowCount();
		ordreForm.ordreTable.getSelectionModel().clearSelection();

		for (int i = 0; i < selectedRows.length; i++) {
			// Example: rows 3 and 9 in a 10-row table become 4 and 9, because 9 + 1 is clamped to
			// rowCount - 1 = 9.
			ordreForm.ordreTable.getSelectionModel().addSelectionInterval(Math.min(rowCount - 1, selectedRows[i] + 1), Math.min(rowCount - 1, selectedRows[i] + 1));
		}
	}
}
