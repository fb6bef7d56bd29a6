package com.garrevex.olfi.modules.importer.menu;

import com.garrevex.olfi.modules.importer.job.ImportJob;

import javax.swing.Action;

/**
 * Callback implemented by modules to receive the import actions built for the
 * import jobs that are visible in the module, each together with its job.
 */
public interface ImportMenuBuilderCallback {
    /**
     * Called once for each visible job; the action runs that job's import when triggered.
     */
    public void addImportAction(Action action, ImportJob job);
}
