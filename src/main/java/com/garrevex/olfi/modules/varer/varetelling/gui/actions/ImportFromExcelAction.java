/*
 * Imports counted records from an Excel file into the item count shown in a details panel. The
 * user picks a file through a file chooser limited to Excel files. ExcelUtil reads records from it
 * using the count's unit list. A non-empty result opens a ManualItemCount editor, pre-filled with
 * those records, inside the details panel.
 */
package com.garrevex.olfi.modules.varer.varetelling.gui.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.itemcountrecordObject;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.filefilters.GarrevexFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.varetelling.excel.ExcelUtil;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.gui.ManualItemCount;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

@SuppressWarnings("serial")
public class ImportFromExcelAction extends AbstractAction {

	private final ItemCountDetails details;

	public ImportFromExcelAction(ItemCountDetails details) {
		this.putValue(NAME, "Import fra Excel");
		this.putValue(SHORT_DESCRIPTION, "Her kan du importere en varetelling fra excel");
		this.putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));

		this.details = details;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ItemCount itemCount = details.getItemCount();

		FileChooserAction fileChooser = new FileChooserAction("lagertelling");
		fileChooser.setSaveDialog(false);
		fileChooser.getJFileChooser().setFileFilter(new GarrevexFileFilter(GarrevexFileFilter.GarrevexExcel));
		// The chooser is opened directly with a null event, and its result is then read from
		// isResultApproved.
		fileChooser.actionPerformed(null);

		if (fileChooser.isResultApproved()) {
			// The count's unit list is passed together with the file so that the rows read can be
			// matched to the count's units.
			List<itemcountrecordObject> records = ExcelUtil.ImportFromExcel(itemCount, itemCount.getItemCountUnitList(), fileChooser.getSelectedFile());

			// A null list and an empty list are handled the same way: an error box is shown and
			// nothing is opened.
			if (records == null || records.size() == 0) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feilmelding", "Kunne ikke lese noen tellinger fra denne filen").showDialog();
				return;
			}

			setImportCount(itemCount, records);
		}
	}

	private void setImportCount(ItemCount itemCount, List<itemcountrecordObject> records) {
		// Closing the editor closes the details panel's parent form.
		ManualItemCount manualItemCount = new ManualItemCount(itemCount, records) {
			@Override
			public void closeWindow() {
				ImportFromExcelAction.this.details.closeSuperForm();
			}
		};

		// The details panel becomes the editor's parent form before the editor replaces the
		// panel's main content.
		manualItemCount.setSuperForm(details, "Varetelling detaljer");
		details.setNewMainPanel(manualItemCount, "Import av telleliste");
	}

	/**
	 * Always reports enabled, so setEnabled(false) has no effect on what this returns.
	 */
	public boolean isEnabled() {
		return true;
	}

}
