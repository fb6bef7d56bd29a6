/*
 * Format type page of the job wizard, where the user picks and configures the job's formats. Its
 * content is a single panel that is refilled with a new FormatEditor each time the page sets up
 * its buttons, so the editor is built from the job as it stands at that point. Next is shown and
 * Finish is hidden.
 */
package com.garrevex.olfi.modules.export.forsendelse.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.ui.formateditor.FormatEditor;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class EditJobWizardFormatTypePage extends AbstractWizardPage
{
	private final ExportJob job;

	private final boolean globalFormat;

	/**
	 * Kept as a field so setupWizardButtons can replace its contents after createWizardContent has
	 * returned it.
	 */
	private final JPanel contentWrapper = new ZPanel();

	private final String[] context;

	private final boolean lockFormatGroup;

	public EditJobWizardFormatTypePage(ExportJob job, boolean globalFormat, boolean lockFormatGroup, String... context)
	{
		super("Formattype", "Velg hvilket format mottager ønsker. Det er mulig i de fleste tilfeller å kombinere flere typer formater", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
		this.job = job;
		this.globalFormat = globalFormat;
		this.lockFormatGroup = lockFormatGroup;
		this.context = context;
	}

	@Override
	public int getLeftPaneItems()
	{
		// Each of the four pages of this wizard reports the same count of four.
		return 4;
	}

	@Override
	public JComponent createWizardContent()
	{
		return contentWrapper;
	}

	@Override
	public void setupWizardButtons()
	{
		contentWrapper.removeAll();
		contentWrapper.add(new FormatEditor(job, globalFormat, lockFormatGroup, context));
		contentWrapper.updateUI();

		fireButtonEvent(ButtonEvent.SHOW_BUTTON, "NEXT");
		fireButtonEvent(ButtonEvent.HIDE_BUTTON, "FINISH");
	}

}
