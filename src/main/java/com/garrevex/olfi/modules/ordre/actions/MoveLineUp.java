/*
 * Mirror of the downward move. It reorders the selected order lines one step up with moveLine(up =
 * true), refreshes interface-backed orders, and rebuilds the table selection one row higher so the
 * highlight follows the moved lines.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MoveLineUp extends AbstractAction {
	
	private OrdreForm ordreForm;

	public MoveLineUp(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/ascSort.png"));
		this.putValue(NAME, "Flytt opp");
		this.putValue(SHORT_DESCRIPTION, "Flytt oppover (CTRL + Pil opp)");
	}
	
	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();
		ordreForm.hodedata.getOrdreLinjer().moveLine(lineObjects, true);
		
		if (ordreForm.getOrdreDao().isInterface()) {
			ordreForm.getOrdreDao().getEventInterface().oppdaterOrdrelinjer(true, false);
		}
		
		// Each index is reduced by one and floored at 0, so rows 0 and 4 become 0 and 3; only the
		// lower bound can be crossed, so no row count is needed.
		int[] selectedRows = ordreForm.ordreTable.getSelectedRows();
		
		ordreForm.ordreTable.getSelectionModel().clearSelection();
		
		for (int i = 0; i < selectedRows.length ; i++) {
			ordreForm.ordreTable.getSelectionModel().addSelectionInterval(Math.max(0, selectedRows[i] - 1), Math.max(0, selectedRows[i] - 1));
		}
	}
	
}
