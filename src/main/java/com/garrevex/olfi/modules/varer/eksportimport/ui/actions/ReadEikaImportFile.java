/*
 * File-open action that converts a chosen file into a temporary CSV file, reads that file with
 * MerchandiseFormatReader, validates the resulting summary, and passes the summary to the tabbed
 * view. The work runs in one progress task with an indeterminate bar. IO failures are reported in
 * the dialog. A CorruptSourceException sets the error limit to zero and offers the user a retry.
 * The summary is kept in a field so that the task can store it and actionPerformed can pass it on
 * after showDialog.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.eksportimport.format.CorruptSourceException;
import com.garrevex.olfi.modules.varer.eksportimport.format.ImportValidator;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseFormatReader;
import com.garrevex.olfi.modules.varer.eksportimport.format.importwrappers.ImportSummary;
import com.garrevex.olfi.modules.varer.eksportimport.ui.MerchandiseImportTabbedView;
import com.garrevex.olfi.modules.varer.imports.TestEikSenteret;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.Icon;

public class ReadEikaImportFile extends FileChooserAction{

	private static final String TITLE = "Les inn EikSenteret fil";
	/**
	 * Null here means the constructor skips setting the tooltip.
	 */
	private static final String TOOLTIP = null;
	/**
	 * Null here means the constructor skips setting the icon.
	 */
	private static final Icon ICON = null;

	// Members
	private ImportSummary summary;
	private final MerchandiseImportTabbedView tab;

	// Constructor
	public ReadEikaImportFile(MerchandiseImportTabbedView tab){
		// The key passed to the superclass identifies this action to FileChooserAction.
		super("ImportEikSenteretMerchandiseAction");
		if(TITLE != null)
			putValue(Action.NAME, TITLE);
		if(ICON != null)
			putValue(Action.SMALL_ICON, ICON);
		if(Action.SHORT_DESCRIPTION != null)
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		// Uses an open dialog rather than a save dialog.
		setSaveDialog(false);
		this.tab = tab;
	}

	// Abstract method implementation
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// The superclass shows the file chooser; isResultApproved then tells whether the user
		// picked a file.
		super.actionPerformed(e);
		if(isResultApproved()){
			final ZProgressDialog bar = MessageBox.createProgressBar("Leser inn og analyserer fil");
			bar.getProgressTipLogViewController().showTabArea();
			
			bar.setBannerSubTitle("NB! Denne er hardkodet til med utvalgte varegruppe 04-TRAKTOR\n Og hardkodet rabatt ");
			
			bar.setIndeterminate(true);
			bar.addTask(new ProgressRunnable(bar) {
				// The error limit given to the reader; it is set to 0 when the source is found to
				// be corrupt.
				int maxErrors = 20;
				public void run() {
					File fileToConvert = getSelectedFile();
					try{
						setProgressText("Leser inn fil for konvertering "+fileToConvert.getAbsolutePath());
						// The converted output goes to a new temporary file whose name starts with
						// the source file's name and ends in .csv.
						File fileToImport = Files.createTempFile("EikSenteret_"+fileToConvert.getName(), ".csv").toFile();
						
						// The converter receives this task, so it can report progress through it.
						TestEikSenteret.convertToGarrevex(fileToConvert, fileToImport, this);
						setProgressText("Konverterer fil til standard GarrevexImportFormat -->"+fileToConvert.getAbsolutePath());

						setProgressText("Leser inn konvertert fil "+fileToImport.getAbsolutePath());

						FileInputStream stream = new FileInputStream(fileToImport);
						MerchandiseFormatReader importer = new MerchandiseFormatReader();
						// The summary is stored in the outer field, where actionPerformed reads it
						// after the dialog.
						summary = importer.importStream(stream, maxErrors);
						// Validation runs on the full summary as soon as it is read.
						ImportValidator.validateImportSummary(summary);
					}catch(IOException ex){
						addErrorMessage("Det oppstod en feil ved leseing av fil", ex);
					}catch(CorruptSourceException ex){
						// Sets the limit to 0 before offering the retry prompt.
						maxErrors = 0;
						addTryAgainErrorMessage("Filen inneholder mye korrupt data!\n\nØnsker du å ignorere feilene?");
					}
				}
			});
			bar.showDialog();
			// Passes whatever summary the field holds: null if no read has succeeded yet, or the
			// previous value if this read failed.
			tab.setImportSummary(summary);
		}
	}
}
