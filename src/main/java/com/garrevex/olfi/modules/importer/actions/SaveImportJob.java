/*
 * Save action that writes the held import job through a new CmsImportStorage on each firing. Any
 * exception thrown by saveImportJob is caught, printed and shown to the user, so it does not
 * propagate out of actionPerformed.
 */
package com.garrevex.olfi.modules.importer.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;

import java.awt.event.ActionEvent;

public class SaveImportJob extends AbstractSaveAction {
    private ImportJob job;

    public SaveImportJob(ImportJob job){
        super(true);
        this.job = job;
    }

    /**
     * Lets the same action save a different job later. There is no null check, so a null job is
     * passed straight on to saveImportJob.
     */
    public void setJob(ImportJob job) {
        this.job = job;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        CmsImportStorage cms = new CmsImportStorage();
        try {
            // A failed save prints the stack trace and shows an error message to the user.
            cms.saveImportJob(job);
        } catch (Exception ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Lagring feilet", "Kunne ikke lagre importjobben:", ex).showDialog();
        }
    }
}
