/*
 * Swing action that writes the contents of an AbstractTableTab's table to a comma-separated text
 * file picked in a save dialog. The inherited file chooser step runs first. After approval, the
 * path is passed through ensureExtension with "txt" and the tab's scroll pane is exported by
 * JIDE's CsvTableScrollPaneUtils, using a cell converter that sets data formats for Double and
 * Date values.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.hssf.CsvTableScrollPaneUtils;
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
public class PrintTableToCSVAction extends FileChooserAction {

	/**
	 * Appended to the tab's config id to build the key handed to the file chooser base class.
	 */
	private static final String configId = "PrintTableToCSV";
	private final AbstractTableTab tableTab;
	private HssfTableUtils.DefaultCellValueConverter cellValueConverter;

	public PrintTableToCSVAction(final AbstractTableTab tableTab) {
		this("Print til kommaseparert fil", tableTab);
	}

	public PrintTableToCSVAction(final String name, final AbstractTableTab tableTab) {
		super(tableTab.getConfigId() + configId, tableTab.getTitle());
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, "Skriv ut innholdet i tabellen til en kommaseparert flatfil");
		putValue(SMALL_ICON, GarrevexIcons.getExternalFileTypeIcon("txt", false));
		setSaveDialog(true);
		getJFileChooser().setFileFilter(new FileFilter() {

			@Override
			public boolean accept(final File f) {
				if (f.isDirectory()) {
					return true;
				}
				final String extension = FileUtil.getFileExtension(f);
				// Only folders and .txt files are listed, matching the extension later passed to
				// ensureExtension.
				if (extension.equalsIgnoreCase("txt")) {
					return true;
				}
				return false;
			}

			@Override
			public String getDescription() {
				return "Kommaseparert teksttfil";
			}
		});

		this.tableTab = tableTab;

		cellValueConverter = new HssfTableUtils.DefaultCellValueConverter() {

			@Override
			public int getDataFormat(final JTable table,
															final Object value,
															final int rowIndex,
															final int columnIndex) {
				// Double and Date cells get fixed format indices; any other value uses the
				// inherited choice.
				if (value instanceof Double) {
					return 2; //c_doubleFormat
				} else if (value instanceof Date) {
					return 14; //c_dateFormat;	
				}
				return super.getDataFormat(table, value, rowIndex, columnIndex);
			}
		};

	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		super.actionPerformed(evt);
		if (isResultApproved()) {
			File file = getSelectedFile();
			file = FileUtil.ensureExtension(file, "txt");

			final TableScrollPane pane = tableTab.getTableScrollPane();
			try {
				CsvTableScrollPaneUtils.export(pane, file.getAbsolutePath(), false, cellValueConverter);
			} catch (IOException ex) {
				// A failed write shows up only as its message on standard error; nothing in this
				// code informs the user.
				System.err.println(ex.getMessage());
			}
		}
	}
}
