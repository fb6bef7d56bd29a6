/*
 * Shows a four-page wizard dialog that edits an ImportJob and saves it through CmsImportStorage
 * when Finish is pressed. Both public entry points go through showJobDialog. Creating passes null,
 * so a fresh ImportJob is made, while editing passes the existing job and locks the format choice
 * on the source and format pages. Every page receives the same job instance. The name page
 * validates its fields and binds them into the job just before the save.
 */
package com.garrevex.olfi.modules.importer.wizard;

import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialog;
import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class EditImportJobWizard {


    /**
     * Passes no job and an unlocked format, so showJobDialog builds a new ImportJob and returns it
     * only if it has a uid afterwards.
     */
    public static ImportJob showCreateJob(){
        return showJobDialog(null,false);
    }

    /**
     * Edits the given job in place, with lockFormat true handed to the source-type and format-type
     * pages.
     */
    public static ImportJob showEditJobDialog(ImportJob job){
        return showJobDialog(job,true);
    }

    private static ImportJob showJobDialog(ImportJob job,boolean lockFormat){
        if (job==null) job = new ImportJob();
        final WizardDialog wizard = new WizardDialog(Workbench.getMainFrame(), "Importjobb");
        wizard.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        final PageList model = new PageList();
        model.append(new EditImportJobWizardWelcomePage(job));
        model.append(new EditImpotJobWizardSourceTypePage(job,lockFormat));
        model.append(new EditImportJobWizardFormatTypePage(job,lockFormat));
        // Kept in a local because the finish action below needs its canSave check.
        EditImportJobWizardSetJobNamePage editJobWizardSetJobNamePage = new EditImportJobWizardSetJobNamePage(job);
        model.append(editJobWizardSetJobNamePage);

        wizard.setPageList(model);
        wizard.setStepsPaneNavigable(false);
        wizard.pack();
        wizard.setSize(new Dimension(800,600));
        wizard.setResizable(true);
        wizard.setLocationRelativeTo(Workbench.getMainFrame());

        // A final copy is needed because job may be reassigned above, and the anonymous finish
        // action captures it.
        final ImportJob editingJob = job;

        wizard.setFinishAction(new AbstractSaveAndCloseAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                // The && short-circuits, so canSave runs only once the current page agrees to
                // close. canSave also copies the name and description into the job, so it must run
                // before saveImportJob.
                if (wizard.closeCurrentPage(wizard.getButtonPanel().getButtonByName("FINISH")) &&
                        editJobWizardSetJobNamePage.canSave()) {
                    CmsImportStorage cms = new CmsImportStorage();

                    // save
                    try {
                        cms.saveImportJob(editingJob);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(wizard,
                                "Kunne ikke lagre importjobben: " + ex.getMessage(),
                                "Importjobb", JOptionPane.ERROR_MESSAGE);
                        // On a failed save the dialog is not disposed, so the user keeps the
                        // filled-in wizard.
                        return;
                    }
                    wizard.dispose();
                }
            }
        });

        wizard.getButtonPanel().setButtonGap(6);
        wizard.getButtonPanel().setMinButtonWidth(100);
        wizard.getButtonPanel().setSizeConstraint(1);
        wizard.setVisible(true);

        // Yields null whenever the job's uid is still null, even though the pages may already have
        // changed this same object.
        return editingJob.getUid() !=null ? editingJob : null;
    }
}
