/*
 * Wizard page choosing how data is fetched for the job. It makes sure the job has a source getter,
 * then shows a SourceGetterPanel for that job with the lock flag. The page shows Next and hides
 * Finish.
 */
package com.garrevex.olfi.modules.importer.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.job.ImportSourceGetter;
import com.garrevex.olfi.modules.importer.ui.job.SourceGetterPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class EditImpotJobWizardSourceTypePage extends AbstractWizardPage {

    private final ImportJob job;
    private final boolean lockFormatGroup;

    public EditImpotJobWizardSourceTypePage(ImportJob job, boolean lockFormatGroup) {
        super("Innhentingsmåte", "Velg hvilken måte data skal hentes inn til importformatet", GarrevexIcons.getIcon("images/32/import.png"));
        this.job = job;
        this.lockFormatGroup = lockFormatGroup;
    }

    public int getLeftPaneItems() {
        return 4;
    }

    public JComponent createWizardContent() {
        // Supplies an empty ImportSourceGetter when the job has none, such as a newly built job,
        // so the panel always has one to edit.
        if (job.getSourceGetter() == null)
            job.setSourceGetter(new ImportSourceGetter());
        SourceGetterPanel sourceGetterPanel = new SourceGetterPanel(job, lockFormatGroup);

        JPanel wrapper = new JPanel(new BorderLayout());
        wrapper.add(sourceGetterPanel,BorderLayout.NORTH);

        return wrapper;
    }

    public void setupWizardButtons() {
        fireButtonEvent(ButtonEvent.SHOW_BUTTON,"NEXT");
        fireButtonEvent(ButtonEvent.HIDE_BUTTON,"FINISH");
    }

}
