/*
 * Swing action that imports a wood data file. It requires a storage from TrelastUtil, lets the
 * user pick a file, and sniffs the file's first content line to pick the TdNet or the Senior
 * parser. It then queues the matching task on a progress dialog and shows it. The chosen file is
 * kept in importFile, which the inner importer classes read when their parser runs.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.ImportReceipt;
import com.garrevex.olfi.modules.varer.trelast.PackageDataWrapper;
import com.garrevex.olfi.modules.varer.trelast.importer.SeniorImporter;
import com.garrevex.olfi.modules.varer.trelast.importer.TdNetImporter;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import net.sf.jasperreports.engine.JasperPrint;

public class TrelastImportAction extends AbstractAction {

	private Integer storage = null;
	private File importFile = null;
	private ZProgressDialog progressBar;
	private ImportReceipt importReceipt = null;
	private JasperPrint print = null;

	public TrelastImportAction() {
		putValue(AbstractAction.NAME, "Trelast Import");
		putValue(AbstractAction.SHORT_DESCRIPTION, "Importer trelastdata fra TdNet fil");
		putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
	}

	public File getImportFile() {
		return importFile;
	}

	public void setImportFile(File importFile) {
		this.importFile = importFile;
	}

	public ImportReceipt getImportReceipt() {
		return importReceipt;
	}

	/**
	 * Needs importFile set and readable; the reader is closed in the finally block whether the
	 * method returns or throws.
	 */
	private boolean isTdNetFormat() throws FileNotFoundException, IOException, NotFoundException {
		LineNumberReader reader = new LineNumberReader(new FileReader(importFile));
		String line;
		try {
			// The first line longer than 3 characters decides the format
			while (true)
				if ((line = reader.readLine()) != null) {
					if (line.length() > 3) {
						// A semicolon means TdNet. For example, a first line of "  " is skipped
						// and "A;B;C" returns true, while "A B C" returns false and selects
						// Senior.
						return line.contains(";");
					}
				} else {
					// Reaching end of file without any line longer than three characters,
					// including an empty file, is reported as not a wood data format.
					throw new NotFoundException("Dette er ikke et trelast format!");
				}
		} finally {
			reader.close();
		}

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Storage is fetched anew on each run; without one, the import stops before any file is
		// chosen.
		this.storage = TrelastUtil.getStorage();
		if (storage == null) {
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Mangler lager", "Lager er ikke satt, kan ikke importere!").showDialog();
			return;
		}
		// Clears the receipt from an earlier run so getImportReceipt never returns a stale result.
		importReceipt = null;
		FileChooserAction fileChooserAction = new FileChooserAction("trelast");
		fileChooserAction.getJFileChooser().setFileFilter(new FileFilter() {

			@Override
			public boolean accept(File f) {
				// The filter accepts .txt files in any letter case and rejects other files with a
				// dot. Files without an extension and directories pass, which keeps folder
				// navigation possible. For example, "data.TXT" passes, "data.csv" is hidden and
				// "DATA" passes.
				if (f.isFile() && f.getName().toLowerCase().endsWith(".txt"))
					return true;
				if (f.isFile() && f.getName().contains(".")) {
					return false;
				}
				return true;
			}

			@Override
			public String getDescription() {
				return "Trelast filer";
			}
		});
		// Shows the chooser; the selection and result are read back from the action afterwards.
		fileChooserAction.actionPerformed(null);
		File f = fileChooserAction.getSelectedFile();
		if (fileChooserAction.getResult() != JFileChooser.APPROVE_OPTION) {
			// Import is canceled
			return;
		}

		// If the selection is not a file, importFile is cleared, and the next check reports that
		// no file was chosen.
		if (f != null && f.isFile()) {
			importFile = f;
		} else {
			importFile = null;
		}
		boolean tdNet = false;
		if (importFile != null && importFile.isFile() && importFile.exists()) {
			try {
				tdNet = isTdNetFormat();
			} catch (IOException e1) {
				// This also covers FileNotFoundException, which is a subclass of IOException.
				MessageBox.createErrorMessageBox("Feil under lesing", "Kan ikke lese import filen", e1).showDialog();
				return;
			} catch (NotFoundException e1) {
				MessageBox.createErrorMessageBox("Feil under lesing", "Kan ikke lese import filen", e1).showDialog();
				return;
			}
		} else {
			MessageBox.createErrorMessageBox("Ingen fil", "Du har ikke valgt import fil", (Exception) null).showDialog();
			return;
		}

		progressBar = MessageBox.createProgressBar(Workbench.getMainFrame(), "Import av trelast");

		if (tdNet) {
			progressBar.addTask(new ImportTDNet(progressBar));
		} else {
			progressBar.addTask(new ImportSenior(progressBar));
		}

		progressBar.showDialog();
	}

	/**
	 * Common base for the two parser tasks; run does nothing here, and subclasses differ only in
	 * which flat-file parser getPackageDataFromImportFile calls.
	 */
	private abstract class Importer extends ProgressRunnable {

		public Importer(ZProgressDialog... dialog) {
			super("Importer trelast data", dialog);
		}

		@Override
		public void run() {

		}

		public abstract PackageDataWrapper[] getPackageDataFromImportFile();
	}

	private class ImportTDNet extends TrelastImportAction.Importer {

		public ImportTDNet(ZProgressDialog dialog) {
			super(dialog);
		}

		@Override
		public PackageDataWrapper[] getPackageDataFromImportFile() {
			return TdNetImporter.importTdNetFlatFile(importFile);
		}
	}

	private class ImportSenior extends TrelastImportAction.Importer {

		public ImportSenior(ZProgressDialog dialog) {
			super(dialog);
		}

		@Override
		public PackageDataWrapper[] getPackageDataFromImportFile() {
			return SeniorImporter.importSeniorFlatFile(importFile);
		}
	}
}
