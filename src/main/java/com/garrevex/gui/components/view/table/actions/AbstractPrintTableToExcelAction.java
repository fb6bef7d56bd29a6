/*
 * Base Swing action that saves an AbstractTableTab's table to an Excel file chosen in a save
 * dialog. The inherited file chooser step runs first. On approval the path gets the xls extension,
 * the current format string is stored on the tab's scroll pane, and the pane is exported through
 * JIDE's HSSF utilities with the tab title as sheet name. Subclasses pick the format through
 * setFormatToUse and can stop the export through isAbleToPrint.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.hssf.HssfTableScrollPaneUtils;
import com.jidesoft.hssf.HssfTableUtils;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

@SuppressWarnings("serial")
public abstract class AbstractPrintTableToExcelAction extends FileChooserAction {

	/**
	 * Appended to the tab's config id to form the key passed to the file chooser base class, so
	 * each tab gets its own key for this action.
	 */
	private static final String configId = "PrintTableToExcel";
	private final AbstractTableTab tableTab;
	private HssfTableUtils.DefaultCellValueConverter cellValueConverter;
	private String formatToUse;

	public AbstractPrintTableToExcelAction(final String name, final AbstractTableTab tableTab) {
		super(tableTab.getConfigId() + configId, tableTab.getTitle());
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, "Skriv ut til Excel");
		putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("xls", false));
		setSaveDialog(true);
		getJFileChooser().setFileFilter(new FileFilter() {

			@Override
			public boolean accept(final File f) {
				// The filter lists folders and only .xls files in the chooser, whatever the output format.
				if (f.isDirectory()) {
					return true;
				}
				final String extension = FileUtil.getFileExtension(f);
				if (extension.equalsIgnoreCase("xls")) {
					return true;
				}
				return false;
			}

			@Override
			public String getDescription() {
				return "Excel fil (.xls)";
			}
		});

		this.tableTab = tableTab;
		// Default format string; subclasses overwrite it in their own constructors after this
		// constructor has returned.
		formatToUse = "2007";

		cellValueConverter = new HssfTableUtils.DefaultCellValueConverter() {

			@Override
			public int getDataFormat(final JTable table,
															final Object value,
															final int rowIndex,
															final int columnIndex) {
				// Double and Date cells get fixed data format indices; every other value falls
				// back to the default converter's choice.
				if (value instanceof Double) {
					return 2; //c_doubleFormat
				} else if (value instanceof Date) {
					return 14; //c_dateFormat;	
				}
				return super.getDataFormat(table, value, rowIndex, columnIndex);
			}
		};
	}

	public AbstractPrintTableToExcelAction(final AbstractTableTab tableTab) {
		this("Skriv ut til Excel", tableTab);
	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		super.actionPerformed(evt);
		if (isResultApproved()) {
			File file = getSelectedFile();
			file = FileUtil.ensureExtension(file, "xls");

			final TableScrollPane pane = tableTab.getTableScrollPane();
			final String fileName = tableTab.getTitle(); //setSheetName
			// The property is written on every export, so the value from the latest setFormatToUse
			// call is the one placed on the pane.
			pane.putClientProperty("ExcelOutputFormat:", formatToUse);
			// The hook is checked after the dialog, so a false result cancels the export even when
			// a file was chosen; an IOException is only printed.
			if (isAbleToPrint()) {
				try {
					HssfTableScrollPaneUtils.export(pane, file.getAbsolutePath(), fileName, true, cellValueConverter);
				} catch (IOException ex) {
					System.err.println(ex);
				}
			}
		}
	}

	protected abstract boolean isAbleToPrint();

	public String getFormatToUse() {
		return formatToUse;
	}

	public void setFormatToUse(final String formatToUse) {
		this.formatToUse = formatToUse;
	}
}
