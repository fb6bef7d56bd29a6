/*
 * Swing action that runs one import job inside a progress dialog. The no-argument constructor
 * builds the dialog once, registers an inner worker as its task and opens the dialog's log tab
 * area. actionPerformed only shows that dialog. The worker reads the enclosing job field when it
 * runs, passes it to ImportProcessor.ImportJobDelivery and adds the returned report as a
 * completion message. The job must therefore be set, through the constructor or setJob, before the
 * action fires.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.jobprocessor.ImportProcessor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RunImportJob extends AbstractAction {

    /**
     * Built once in the constructor and reused on every firing, so all runs share the same dialog
     * and its single registered worker.
     */
    ZProgressDialog progress;
    private boolean init = false;
    private ImportJob job = null;

    public RunImportJob(){
        super();
        putValue(Action.NAME, "Kjør ImportJobb");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
        progress = MessageBox.createProgressBar(Workbench.getMainFrame(), "Import");
        progress.addTask(new ImportWorker(progress));
        progress.getProgressTipLogViewController().showTabArea();
    }
    /**
     * Calls the no-argument constructor first, so the dialog and worker exist before the job is
     * stored.
     */
    public RunImportJob(ImportJob job){
        this();
        this.job = job;
    }

    public ImportJob getJob() {
        return job;
    }

    public void setJob(ImportJob job) {
        this.job = job;
    }

    public void actionPerformed(ActionEvent e) {
        progress.showDialog();
    }

    /**
     * Uses the outer job field at run time rather than copying it, so a setJob call made after
     * construction is still seen.
     */
    private class ImportWorker extends ProgressRunnable {

        public ImportWorker(ZProgressDialog... dialog) {
            super("Import jobb", dialog);
        }

        @Override
        public void run() {
            setProgressText("Importerer...");
            // When the task has already been stopped, the import and its report are skipped
            // entirely.
            if (!isStop()) {
                String report = ImportProcessor.ImportJobDelivery(job);
                addCompletionMessage(report);
            }
        }
    }
}
