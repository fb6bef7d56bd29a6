/*
 * Swing action that exports an item count to the handheld server and marks the count as exported.
 * actionPerformed adds this Runnable as a task to a progress dialog. run builds the job once,
 * sends it, stores the handheld flag, organization number and job id on the count, saves the count
 * and re-initializes the form.
 */
package com.garrevex.olfi.modules.varer.varetelling.android.actions;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.inventory.shared.InventoryJob;
import com.garrevex.olfi.modules.varer.varetelling.VaretellingUtil;
import com.garrevex.olfi.modules.varer.varetelling.android.PDATransferHelper;
import com.garrevex.olfi.modules.varer.varetelling.android.exception.CreateException;
import com.garrevex.olfi.modules.varer.varetelling.gui.ItemCountDetails;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCount;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Exports an item count as a job to the handheld inventory server.
 */
public class CreateJob extends AbstractAction implements Runnable {
    private final ItemCount countingData;
    /**
     * The job is cached after it is first built, so a retry from run resends the same rows, while
     * sendJobToServer gives it a new id on each send.
     */
    private InventoryJob job;
    private final ItemCountDetails form;

    public CreateJob(ItemCount countingData, ItemCountDetails form) {
        this.countingData = countingData;
        putValue(Action.NAME, "Til Håndholdt");
        putValue(Action.SHORT_DESCRIPTION, "Utfør telling på Garrevex håndholdt terminal");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/android16.png"));
        // The action is enabled only for counts that have not been exported yet, the opposite of
        // ImportResult.
        setEnabled(!countingData.isHandheld());
        this.form = form;
    }

    private InventoryJob createJob() {
        PDATransferHelper creator = new PDATransferHelper(countingData);
        job = creator.generateInventoryJob();
        return job;
    }

    public void run() {
        try {
            if(job == null) {
                createJob();
            }

            send(job);

            // These three values are what getJobResultFromServer and tagResultAsImported read
            // later. They are set only after the send succeeds.
            countingData.setHandheld(true);
            countingData.setHandheldExportedOrganizationNumber(job.getCompanyOrganizationNumber());
            countingData.setHandheldPassword(job.getInventoryJobId());
            try {
                // A failed save is only shown to the user; the count stays marked as handheld in
                // memory and the form is still re-initialized.
                VaretellingUtil.saveItemCount(countingData);
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Klarte ikke lagre", "", ex).showDialog();
            }
            form.init();
        } catch (IOException ex) {
            ex.printStackTrace();
            if(QuestionDialogHelper.showQuestionMessageBox("Kommunikasjonsfeil", "Det oppstod en nettverksfeil. \n\nPrøv igjen?")) {
                // A retry calls run again recursively, and this repeats for as long as the user
                // answers yes.
                run();
            }
        } catch (CreateException ex) {
            // The stack trace is printed only when the user chooses to retry.
            if(QuestionDialogHelper.showQuestionMessageBox("Kommunikasjonsfeil", "Det oppstod en serverfeil."+ex.getMessage()+".\n\nPrøv igjen?")) {
                ex.printStackTrace();
                run();
            }
        }
    }

    private void send(InventoryJob job) throws IOException, CreateException {
        PDATransferHelper.sendJobToServer(job);
    }

    public void actionPerformed(ActionEvent e) {
        ZProgressDialog progressDialog = MessageBox.createProgressBar("Håndholdt eksport");
        progressDialog.setProgressText("Overfører tellingsdata til Garrevex server");
        progressDialog.addTask(this);
        progressDialog.showDialog();
    }
}
