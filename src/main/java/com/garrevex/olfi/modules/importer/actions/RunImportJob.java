/*
 * Swing action that opens a progress dialog whose one registered task runs the held import job
 * through ImportProcessor.ImportJobDelivery and shows the returned log. The dialog and its worker
 * are built once in the constructor and reused each time the action fires. The worker reads the
 * job field only when it runs, so a job set later through setJob is the one that gets imported.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.jobprocessor.ImportProcessor;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RunImportJob extends AbstractAction  {
    private boolean init=false;
    private ImportJob job=null;
    ZProgressDialog progress;
    public RunImportJob() {

        super("Kjør ImportJobb");
        this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
        progress=MessageBox.createProgressBar(Workbench.getMainFrame(), "Import");
        progress.addTask(new ImportWorker(progress));
        progress.getProgressTipLogViewController().showTabArea();
        progress.getFrame().setMinimumSize(new Dimension(800, 400));
    }
    /**
     * Calls this() first so that the dialog and worker exist before the job is stored.
     */
    public RunImportJob(ImportJob job) {
        this();
        this.job=job;
    }

    public ImportJob getJob() {
        return job;
    }

    public void setJob(ImportJob job) {
        this.job = job;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        progress.showDialog();
    }

    private class ImportWorker extends ProgressRunnable {

        public ImportWorker(ZProgressDialog ... dialog) {
            super("Import jobb",dialog);


        }

        @Override
        public void run() {
            if(!isStop()) {
                String report=ImportProcessor.ImportJobDelivery(job);
                boolean isShowCompletionMessage=false;
                // Any failure while reading the format property leaves the flag false, including a
                // null job or a job with no format.
                try  {
                    isShowCompletionMessage=Boolean.parseBoolean(ImportPropertyUtil.getFormatValue(job.getFormat().getId(), "isShowCompletionMessage"));
                }
                catch (Exception ex) {
                    isShowCompletionMessage=false;
                }

                // When the flag is false the user sees fixed placeholder text, but the full report
                // is still added as the error message below.
                addCompletionMessage(isShowCompletionMessage?report.trim():"Her kan det komme  enkel oppsummering...");
                addErrorMessage(report);
            }
        }
    }

}
