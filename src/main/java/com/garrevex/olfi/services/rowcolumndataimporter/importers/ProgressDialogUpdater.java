/*
 * Callback through which a processor reports its total steps, current step and status text.
 */
package com.garrevex.olfi.services.rowcolumndataimporter.importers;

public interface ProgressDialogUpdater {
    public void setMaxSteps(int maxSteps);

    public void setCurrentStep(int step);

    public void setProgressText(String text);
}
