/*
 * Builds and shows a four-page wizard that creates or edits an export job: welcome, shipment
 * method, format type and job name. The public entry points all lead into one private method that
 * builds the pages around a shared ExportJob, which each page edits in place. The finish action
 * closes the current page and checks the name page. It then writes the name into the job and
 * either updates the given job wrapper or saves the job with its owner. Only after that is the
 * dialog disposed.
 */
package com.garrevex.olfi.modules.export.forsendelse.wizard;

import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageList;
import com.jidesoft.wizard.WizardDialog;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class EditJobWizard
{

	/**
	 * Creates a global job with no owner and no edited node, and leaves the format group unlocked.
	 */
	public static void showCreateGlobalJobDialog(ExportJob job, String... context)
	{
		EditJobWizard.showEditJobDialog(job, null, null, null, true, false, context);
	}

	/**
	 * Creates a job tied to the given owner id and owner type table. The job is not global and its
	 * format group stays unlocked.
	 */
	public static void showCreateJobForTargetDialog(ExportJob job, String ownerId, String ownerTypeTable, String... context)
	{
		EditJobWizard.showEditJobDialog(job, null, ownerId, ownerTypeTable, false, false, context);
	}

	public static void showEditJobDialog(ExportJob job, final rep_nodeObject editingNode, String ownerId, String ownerTypeTable, boolean globalJob, boolean lockFormatGroup, String... context)
	{
		EditJobWizard.showEditJobDialog(null, job, editingNode, ownerId, ownerTypeTable, globalJob, lockFormatGroup, context);
	}

	private static void showEditJobDialog(final JobWrapper jobbwrapper, ExportJob job, final rep_nodeObject editingNode, final String ownerId, final String ownerTypeTable, boolean globalJob, boolean lockFormatGroup, String... context)
	{
		// A null job is replaced by a fresh ExportJob, so every page binds to the same object.
		if (job == null)
		{
			job = new ExportJob();
		}

		// Create wizard dialog
		final WizardDialog wizard = new WizardDialog(Workbench.getMainFrame(), "Forsendelse");
		wizard.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		PageList model = new PageList();

		model.append(new EditJobWizardWelcomePage());
		model.append(new EditJobWizardShipmentMethodPage(job, lockFormatGroup));
		model.append(new EditJobWizardFormatTypePage(job, globalJob, lockFormatGroup, context));
		final EditJobWizardSetJobNamePage editJobWizardSetJobNamePage = new EditJobWizardSetJobNamePage(job, ownerId, ownerTypeTable, editingNode);
		model.append(editJobWizardSetJobNamePage);

		wizard.setPageList(model);

		// The user moves between pages with Back and Next and cannot jump to a step from the side
		// list.
		wizard.setStepsPaneNavigable(false);

		wizard.pack();
		wizard.setSize(new Dimension(620, 465));
		wizard.setResizable(true);
		wizard.setLocationRelativeTo(Workbench.getMainFrame());

		// The parameter is reassigned above, so a final copy is needed for the anonymous finish
		// action to refer to the job.
		final ExportJob editingJob = job;

		wizard.setFinishAction(new AbstractSaveAndCloseAction()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				// Nothing is saved unless the current page agrees to close.
				if (wizard.closeCurrentPage(wizard.getButtonPanel().getButtonByName("FINISH")))
				{
					// Save only when the page has closed and a name is given
					if (editJobWizardSetJobNamePage.canSave())
					{
						editJobWizardSetJobNamePage.bindName();

						// With a wrapper, the wrapper is updated through JobDispatcher. Otherwise
						// the job itself is saved with its owner and node. An exception from the
						// update is printed and the dialog still closes.
						if (jobbwrapper != null)
						{
							try
							{
								JobDispatcher.updateJobWrapper(editingNode, jobbwrapper);
							}
							catch (Exception exception)
							{
								exception.printStackTrace();
							}
						}
						else
						{
							JobUtil.saveExportJob(editingJob, ownerId, ownerTypeTable, editingNode);
						}
						wizard.dispose();
					}
				}
			}
		});

		wizard.getButtonPanel().setButtonGap(6);
		wizard.getButtonPanel().setMinButtonWidth(100);
		wizard.getButtonPanel().setSizeConstraint(ButtonPanel.NO_LESS_THAN);

		wizard.setVisible(true);
	}

	/**
	 * Edits the job held by an existing wrapper with the format group locked and no owner, so the
	 * finish action updates the wrapper instead of saving the job directly.
	 */
	public static void showEditJobDialog(final JobWrapper jobbwrapper, final rep_nodeObject editingNode, boolean globalJob, String... context)
	{
		EditJobWizard.showEditJobDialog(jobbwrapper, jobbwrapper.getJob(), editingNode, null, null, globalJob, true, context);
	}

}
