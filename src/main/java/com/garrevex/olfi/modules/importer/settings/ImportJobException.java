/*
 * Checked exception for a failed import job check, whose message names the job by its name and
 * description.
 */
package com.garrevex.olfi.modules.importer.settings;

import com.garrevex.olfi.modules.importer.job.ImportJob;

/**
 * Caused by invalid parameters.
 *
 */
public class ImportJobException extends Exception {

    /**
     * Extra detail kept apart from the exception message. It is null until setErrorMessage is
     * called.
     */
    private String errorMessage = null;
    private final ImportJob importJob;
    
    public ImportJobException(ImportJob importJob) {
        super("Feil under validering av jobben: " + importJob.getName() + " (" + importJob.getDescription() + ")");
        this.importJob = importJob;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
