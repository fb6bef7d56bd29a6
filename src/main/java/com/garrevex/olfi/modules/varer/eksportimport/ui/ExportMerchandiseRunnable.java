/*
 * Writes an array of merchandise to a file as a progress task run by the worker given to the
 * constructor. Callers set the array with setMerchandiseToExport before run; run opens the file,
 * hands the stream to MerchandiseFormatWriter and reports problems through the progress messages.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.eksportimport.format.MerchandiseFormatWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExportMerchandiseRunnable extends ProgressRunnable {

    private varerObject[] merchandiseToExport;
    private File outputFile;

    public ExportMerchandiseRunnable(ProgressWorker worker, File outputFile) {
        super(new ProgressWorker[]{worker});
        this.outputFile = outputFile;
    }

    public varerObject[] getMerchandiseToExport() {
        return merchandiseToExport;
    }

    public void setMerchandiseToExport(varerObject[] merchandiseToExport) {
        this.merchandiseToExport = merchandiseToExport;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            try {
                // The file is opened, with false meaning truncate rather than append, before the
                // data check, so a null or empty array still leaves an empty file behind along
                // with the error message.
                fos = new FileOutputStream(outputFile, false);
                if (merchandiseToExport != null && merchandiseToExport.length > 0) {
                    setProgressText("Eksporterer");
                    MerchandiseFormatWriter builder = new MerchandiseFormatWriter();
                    builder.exportMerchandise(fos, merchandiseToExport);
                } else {
                    addErrorMessage("Ingen data å eksportere");
                }
            } finally {
                // Closing in the inner finally releases the stream on both success and failure; a
                // close error is shown as a warning and not rethrown, so it never reaches the
                // outer catch.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ex) {
                        AlertHandler.showWarning("IO feil", "Kunne ikke lukke stream mot '" + outputFile.getAbsolutePath() + "'", ex);
                    }
                }
            }
        } catch (IOException ex) {
            // Reached by an IOException from opening the file or from the writer; the task records
            // a retryable error instead of throwing.
            addTryAgainErrorMessage("Kunne ikke eksportere grunnet feil!", ex);
        }
    }
}
