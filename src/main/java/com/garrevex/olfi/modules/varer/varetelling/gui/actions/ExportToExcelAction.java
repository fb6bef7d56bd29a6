/*
 * Opens an ExcelDialog for the item count in the given details panel, where the export to Excel
 * takes place.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.varetelling.gui.ExcelDialog;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class ExportToExcelAction extends AbstractAction {

	private final ItemCountDetails details;

	public ExportToExcelAction(ItemCountDetails details) {
		this.putValue(NAME, "Eksport til Excel");
		this.putValue(SHORT_DESCRIPTION, "Klikk her for å eksportere til excel");
		this.putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));

		this.details = details;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ItemCount itemCount = details.getItemCount();

		// A new dialog is built on every click and gets the count as it stands at that moment.
		ExcelDialog dialog = new ExcelDialog(itemCount);
		dialog.setVisible(true);
	}

	/**
	 * Always reports enabled, so setEnabled(false) has no effect on what this returns.
	 */
	public boolean isEnabled() {
		return true;
	}
}
