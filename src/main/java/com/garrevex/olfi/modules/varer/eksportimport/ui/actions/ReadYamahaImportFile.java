package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.eksportimport.format.CorruptSourceException;
import com.garrevex.olfi.modules.varer.eksportimport.format.ImportValidator;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseFormatReader;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTabbedView;
import com.garrevex.olfi.modules.varer.imports.TestYamaha;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Reads an import file and generates a import summary and preview.
 * 
 * 
 */
public class ReadYamahaImportFile extends FileChooserAction {
	/**
	 * Remembered input for the article groups, with the TestYamaha selection as its default text
	 * in bracketed list form, e.g. "[1, 2]".
	 */
	RememberingTextField vgr = new RememberingTextField("yamahaVareImport", Arrays.toString(TestYamaha.utvalgArtClassKjokoy));
	private static final String TITLE = "Les inn Yamaha fil";
	private static final String TOOLTIP = null;
	private static final Icon ICON = null;

	private ImportSummary summary;

	private final MerchandiseImportTabbedView tab;

	/**
	 * Constructs the action, with the following properties:
	 * <p>
	 * <table>
	 * <tr>
	 * <td>NAME</td>
	 * <td>"Les inn Yamaha fil"</td>
	 * </tr>
	 * <tr>
	 * <td>SMALL_ICON</td>
	 * <td>null</td>
	 * </tr>
	 * <tr>
	 * <td>SHORT_DESCRIPTION</td>
	 * <td>null</td>
	 * </tr>
	 * </table>
	 * 
	 * 
	 */
	public ReadYamahaImportFile(MerchandiseImportTabbedView tab) {
		super("ImportYamahaMerchandiseAction");
		if (TITLE != null) {
			putValue(AbstractAction.NAME, TITLE);
		}
		if (ICON != null) {
			putValue(AbstractAction.SMALL_ICON, ICON);
		}
		if (Action.SHORT_DESCRIPTION != null) {
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		}
		setSaveDialog(false);
		this.tab = tab;
	}

	public void actionPerformed(ActionEvent e) {
		// Open file chooser dialog
		super.actionPerformed(e);
		if (isResultApproved()) {
			// if approved then read import file
			ZProgressDialog bar = MessageBox.createProgressBar("Leser inn og analyserer fil");
			bar.getProgressTipLogViewController().showTabArea();
			// Indeterminate because the conversion step has no known length.
			bar.setIndeterminate(true);
			// run conversion/analyze/import with progress bar
			bar.addTask(new ProgressRunnable(bar) {
				// Stays null when the input dialog is cancelled, because only the Ok button
				// assigns it; convertToGarrevex then gets null.
				String utvalg[] = null;
				int maxErrors = 20;

				@Override
				public void run() {
					// get the file chosen in the file chooser dialog
					File fileToConvert = getSelectedFile();
					try {
						setProgressText("Leser inn fil for konvertering " + fileToConvert.getAbsolutePath());
						// The converted file is written to a temp file with a "Yamaha_" prefix and
						// a ".csv" suffix, and that file is what gets imported.
						File fileToImport = Files.createTempFile("Yamaha_" + fileToConvert.getName(), ".csv").toFile();

						InputDialog d = new InputDialog();
						d.setBannerTitle("Import valg,rykker du på ok importeres kun utvalgte artikkelgrupper");
						d.addInputField("Artikkelgrupper", vgr);
						d.addAffirmativeButton(new AbstractAction("Ok") {
							@Override
							public void actionPerformed(ActionEvent e) {
								String array[];
								// strip whitespace and the surrounding brackets, then split the list
								String x = vgr.getText();
								// Removes all whitespace, including Unicode space separators, so
								// "[1, 2]" becomes "[1,2]".
								x = x.replaceAll("[\\p{Z}\\s]+", "");
								// Expects the text to be wrapped in one character at each end,
								// e.g. "[1,2]" gives {"1","2"}. Text shorter than two characters
								// throws here.
								array = x.substring(1, x.length() - 1).split(",");
								utvalg = array;
								d.dispose();
							}
						});
						d.addDefaultCancelButton();
						// Blocks until the dialog is closed, so utvalg is set before the
						// conversion below.
						d.showDialog();
						TestYamaha.convertToGarrevex(fileToConvert, fileToImport, this, utvalg);
						setProgressText("Har onvertert fil til standard GarrevexImportFormat -->" + fileToConvert.getAbsolutePath());

						setProgressText("Leser inn konvertert fil " + fileToImport.getAbsolutePath());
						FileInputStream stream = new FileInputStream(fileToImport);
						// the reader for the native import format
						MerchandiseFormatReader importer = new MerchandiseFormatReader();
						// Same error limit as the plain import: 20 on the first run and 0 after a
						// corrupt-source retry.
						summary = importer.importStream(stream, maxErrors);

						// validate the summary
						ImportValidator.validateImportSummary(summary);
					} catch (IOException ex) {
						addErrorMessage("Det oppstod en feil ved leseing av fil", ex);
					} catch (CorruptSourceException ex) {
						// Set before the try-again message so that a retry of this task already
						// uses the new limit.
						maxErrors = 0;
						addTryAgainErrorMessage("Filen inneholder mye korrupt data!\n\nØnsker du å ignorere feilene?");
					}
				}
			});
			// show progressbar //
			bar.showDialog();
			// Runs after showDialog returns. If the task failed, this passes null or the previous
			// summary.
			tab.setImportSummary(summary);
		}
	}

	/**
	 * Runs the bracket-stripping parse on the sample "[1,2]" and prints each part.
	 */
	public static void main(String[] args) {
		String x = "[1,2]";
		x = x.replaceAll("[\\p{Z}\\s]+", "");
		String array[] = x.substring(1, x.length() - 1).split(",");
		for (String s : array) {
			System.out.println(s);
		}

	}
}
