/*
 * Exports the rows selected in a count grid to an Excel file the user picks, then offers to open
 * that file. The selection is read before the file chooser opens. The inherited FileChooserAction
 * then shows the save dialog. ExcelUtil writes the file and the follow-up question appears only
 * when the user approves a file.
 */
package com.garrevex.olfi.modules.varer.varetelling.grid.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.varetelling.excel.ExcelUtil;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class PrintExcelCountListAction extends FileChooserAction {
	private final dataGrid grid;
	private final ItemCount itemcount;
	
	public PrintExcelCountListAction(final dataGrid grid, final ItemCount itemcount) {
		// The "lagertelling" preference key and its stored value go to the base chooser, with an
		// empty string when nothing is stored.
		super("lagertelling", Workbench.userPreferences().get("lagertelling", ""));
		
		putValue(Action.NAME, "Les ut telleliste");
		putValue(Action.SHORT_DESCRIPTION, "Les ut telleliste");
		putValue(Action.SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
		
		this.grid = grid;
		this.itemcount = itemcount;
		
		setSaveDialog(true);
		getJFileChooser().setFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Object[] obj = grid.t.getSelectedObjectsAsObject();
		
		// With nothing selected the method returns before any dialog appears, so no file is
		// written.
		if (obj.length == 0)
			return;
		
		final List<ItemCountUnit> selected = new ArrayList<ItemCountUnit>();
		for (int i = 0; i < obj.length; i++) {
			selected.add((ItemCountUnit) obj[i]);
		}
		
		// Shows the save dialog, whose outcome isResultApproved and getSelectedFile then read.
		super.actionPerformed(e);
		
		if (isResultApproved()) {
			final File exportFile = getSelectedFile();
			ExcelUtil.ExportToExcel(itemcount, selected, exportFile, null, false);
			
			final ZDialog dialog = MessageBox.createQuestionMessageBox("Åpne fil", "Ønsker du å åpne filen?");
			if (dialog.showDialog() == ZDialog.YES) {
				FileUtil.executeFile(exportFile.getAbsolutePath());
			}
		}
	}
}
