/*
 * Opens a four-page wizard to create or edit an import job and returns that job. showCreateJob
 * starts from a new ImportJob with the source and format pages unlocked, while editing locks them.
 * The finish action lets the current page close, checks canSave on the name page, saves through
 * CmsImportStorage and disposes the wizard. The result is the job whenever its uid is set,
 * otherwise null.
 */
package com.garrevex.olfi.modules.importer.wizard;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialog;
import com.garrevex.core.Workbench;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.storage.CmsImportStorage;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class EditImportJobWizard {
	
	
	public static ImportJob showCreateJob() {
		return showJobDialog(null, false );
	}
	
	public static ImportJob showEditJobDialog(ImportJob job) {
		return showJobDialog(job, true);
	}
	
	private static ImportJob showJobDialog(ImportJob job, boolean lockedFormat) {
        
		if(job == null) {
			job = new ImportJob();	
		}        
        
		WizardDialog wizard = new WizardDialog(Workbench.getMainFrame(), "Importjobb" );
		wizard.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				
		PageList model = new PageList();
		model.append(new EditImportJobWizardWelcomePage(job));
		model.append(new EditImpotJobWizardSourceTypePage(job, lockedFormat));
		model.append(new EditImportJobWizardFormatTypePage(job, lockedFormat));
		
		
		EditImportJobWizardSetJobNamePage editJobWizardSetJobNamePage = new EditImportJobWizardSetJobNamePage(job);
		model.append(editJobWizardSetJobNamePage);
	
		
		wizard.setPageList(model);
		// Pages can be reached only through the wizard buttons, not by clicking the steps pane.
		wizard.setStepsPaneNavigable(false);
		wizard.pack();
		// Setting the size after pack replaces the packed size with 800 by 800.
		wizard.setSize(new Dimension(800, 800));
		wizard.setResizable(true);
		
		wizard.setLocationRelativeTo(Workbench.getMainFrame());
		
		// A final copy is needed so the anonymous finish action can save the job.
		final ImportJob editingJob = job;
	
		wizard.setFinishAction(new AbstractSaveAndCloseAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Closing the current page first lets that page refuse to finish.
				if(wizard.closeCurrentPage(wizard.getButtonPanel().getButtonByName("FINISH")) ) {
					if(editJobWizardSetJobNamePage.canSave()) {
						CmsImportStorage cms = new CmsImportStorage();
						try {
							cms.saveImportJob(editingJob);
						} catch (Exception ex) {
							ex.printStackTrace();
							MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Lagring feilet", "Kunne ikke lagre importjobben:", ex).showDialog();
						}
						// The wizard is disposed even when saving failed and the error box was
						// shown.
						wizard.dispose();
					}
				}
			}
		});
		
		wizard.getButtonPanel().setButtonGap(6);
		wizard.getButtonPanel().setMinButtonWidth(100);
		
		wizard.getButtonPanel().setSizeConstraint(ButtonPanel.NO_LESS_THAN);
		
		wizard.setVisible(true);
		
		// A job that had no uid and was not saved gives null; a job that already had a uid is
		// returned even if the wizard was cancelled.
		return  editingJob.getUid() != null ? editingJob : null;
	}
	
}
