/*
 * Action that exports the merchandise shown in a grid to a file chosen by the user, running the
 * work as tasks inside a progress dialog. The grid can be given to the constructor or set later
 * through the accessor. The first task applies the grid header's selection and collects the grid's
 * rows into a varerObject array for the exporter. ExportMerchandiseRunnable, added as the second
 * task, performs the export to the chosen file.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.eksportimport.ui.ExportMerchandiseRunnable;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseGrid;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public class ExportMerchandiseAction extends AbstractAction{

	// Text and icon
	private static final String TITLE = "Eksporter";
	private static final String TOOLTIP = "Eksporter varer i utvalget";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/export.png");

	// Members
	private MerchandiseGrid gridToExport;
	
	//Constructor
	public ExportMerchandiseAction(){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
	}

	public ExportMerchandiseAction(MerchandiseGrid gridToExport){
		putValue(Action.NAME, TITLE);
		putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		putValue(Action.SMALL_ICON, ICON);
		this.gridToExport = gridToExport;
	}

	// Accessors
	public MerchandiseGrid getGridToExport() {
		return gridToExport;
	}

	public void setGridToExport(MerchandiseGrid gridToExport) {
		this.gridToExport = gridToExport;
	}

	// Abstract method implementation
	public void actionPerformed(ActionEvent e) {
		// The progress dialog is created before the file chooser opens, so it exists even when the
		// user cancels.
		final ZProgressDialog bar = MessageBox.createProgressBar("Eksporterer varer");
		File outputFile = FileChooserAction.saveFile("ExportMerchandiseAction");
		// A null file means the chooser was cancelled, and no task is run.
		if(outputFile != null){
			final ExportMerchandiseRunnable exporter = new ExportMerchandiseRunnable(bar, outputFile);
			// Added ahead of the exporter task, which depends on setMerchandiseToExport having
			// been called.
			bar.addTask(new Runnable() {
				public void run() {
					bar.setProgressText("Henter opp varer fra utvalget");
					// The header's selection is applied first, so the list read next is built from
					// that selection.
					gridToExport.getGridHeader().acceptSelection();
					Model[] merchandiseModel = gridToExport.d.getListFromModel();
					varerObject[] merchandise = new varerObject[merchandiseModel.length];
					// Each model is cast to varerObject, which assumes the grid holds only
					// merchandise.
					for(int i = 0; i < merchandiseModel.length; i++)
						merchandise[i] = (varerObject)merchandiseModel[i];
					exporter.setMerchandiseToExport(merchandise);
				}
			});
			bar.addTask(exporter);
			bar.showDialog();
		}
	}
}
