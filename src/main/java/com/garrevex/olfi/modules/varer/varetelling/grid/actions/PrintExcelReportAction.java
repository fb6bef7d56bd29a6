/*
 * Action that leaves the whole Excel export to the grid's own exportToExcel, unlike the count-list
 * export, which writes only the selected rows through ExcelUtil.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class PrintExcelReportAction extends AbstractAction {
	private final dataGrid grid;
	
	public PrintExcelReportAction(final dataGrid grid) {
		putValue(Action.NAME, "Les ut rapportliste");
		putValue(Action.SHORT_DESCRIPTION, "Les ut rapportliste");
		putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
		
		this.grid = grid;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		grid.exportToExcel();
	}

}
