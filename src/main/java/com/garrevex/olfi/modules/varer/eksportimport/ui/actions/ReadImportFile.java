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

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

/**
 * Reads an import file and generates a import summary and preview.
 * 
 * 
 */
public class ReadImportFile extends FileChooserAction {

    private static final String TITLE = "Les inn fil";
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
     * <td>"Les inn fil"</td>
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
    public ReadImportFile(MerchandiseImportTabbedView tab) {
	super("ImportMerchandiseAction");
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

    /**
     * @see FileChooserAction#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
	// Open file chooser dialog
	super.actionPerformed(e);
	// Runs only when the chooser was approved; a cancelled dialog leaves the tab untouched.
	if (isResultApproved()) {
	    // if approved then read import file
	    ZProgressDialog bar = MessageBox.createProgressBar("Leser inn og analyserer fil");
	    bar.getProgressTipLogViewController().showTabArea();
	    // run analyze/import with progress bar
	    bar.addTask(new ProgressRunnable(bar) {
		// Error limit handed to the reader. Set to 0 after a CorruptSourceException, so a retry of
		// this task reads with a limit of 0 instead of 20.
		int maxErrors = 20;

		@Override
		public void run() {
		    // get the file chosen in the file chooser dialog
		    File fileToImport = getSelectedFile();
		    try {
			setProgressText("Leser inn fil " + fileToImport.getAbsolutePath());
			FileInputStream stream = new FileInputStream(fileToImport);
			// the reader for the native import format
			MerchandiseFormatReader importer = new MerchandiseFormatReader();
			// The summary is stored in the action's field so it can be passed to the tab after the
			// dialog closes.
			summary = importer.importStream(stream, maxErrors);

			// validate the summary
			ImportValidator.validateImportSummary(summary);
		    } catch (IOException ex) {
			addErrorMessage("Det oppstod en feil ved leseing av fil", ex);
		    } catch (CorruptSourceException ex) {
			// Set before the try-again message so that a retry of this task already uses the new
			// limit.
			maxErrors = 0;
			addTryAgainErrorMessage("Filen inneholder mye korrupt data!\n\nØnsker du å ignorere feilene?");
		    }
		}
	    });
	    // show progressbar //
	    bar.showDialog();
	    // Runs after showDialog returns. If reading failed, this passes whatever summary the field
	    // holds, which is null on a first failed read or the previous file's summary otherwise.
	    tab.setImportSummary(summary);
	}
    }
}
