/*
 * Page of the job wizard where the user chooses how the job's data is delivered. Building its
 * content makes sure the job has a publisher recipe, creating an empty one when none is set. That
 * recipe goes to a PublishMethod panel that edits it. Next is shown and Finish is hidden.
 */
package com.garrevex.olfi.modules.export.forsendelse.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.ui.jobcreation.PublishMethod;

import javax.swing.JComponent;

public class EditJobWizardShipmentMethodPage extends AbstractWizardPage
{
	private final ExportJob job;

	private final boolean lockFormatGroup;

	public EditJobWizardShipmentMethodPage(ExportJob job, boolean lockFormatGroup)
	{
		super("Forsendelsesmåte", "Velg hvilken måte data skal leveres til mottager", GarrevexIcons.getIcon("images/32/export.png"));
		this.job = job;
		this.lockFormatGroup = lockFormatGroup;
	}

	@Override
	public int getLeftPaneItems()
	{
		return 4;
	}

	@Override
	public JComponent createWizardContent()
	{
		// Creating the recipe here gives the later pages and bindName a publisher to read.
		if (job.getPublisher() == null)
		{
			job.setPublisher(new PublisherRecipe());
		}

		return new PublishMethod(job.getPublisher(), lockFormatGroup);
	}

	@Override
	public void setupWizardButtons()
	{
		fireButtonEvent(ButtonEvent.SHOW_BUTTON, "NEXT");
		fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
	}
}
