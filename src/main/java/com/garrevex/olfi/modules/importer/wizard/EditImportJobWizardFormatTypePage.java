/*
 * Wizard page where the job's import format is chosen. createWizardContent hands out one wrapper
 * panel. setupWizardButtons refills it with a new FormatPanel built from the shared job and the
 * lock flag, then shows Next and hides Finish.
 */
package com.garrevex.olfi.modules.importer.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.AbstractWizardPage;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.ui.job.FormatPanel;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class EditImportJobWizardFormatTypePage extends AbstractWizardPage {

    private final ImportJob job;
    private final boolean lockFormat;
    private final JPanel contentWrapper = new ZPanel();

    public EditImportJobWizardFormatTypePage(ImportJob job, boolean lockFormat) {
        super("Formattype", "Velg hvilket format som skal importeres ønsker", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        this.job = job;
        this.lockFormat = lockFormat;
    }

    public int getLeftPaneItems() {
        return 4;
    }

    public JComponent createWizardContent() {
        return contentWrapper;
    }

    /**
     * The wrapper is emptied and given a fresh FormatPanel here, so the panel is rebuilt from the
     * job's current state each time this runs.
     */
    public void setupWizardButtons() {
        contentWrapper.removeAll();
        contentWrapper.add(new FormatPanel(job, lockFormat));
        contentWrapper.updateUI();

        fireButtonEvent(ButtonEvent.SHOW_BUTTON,"NEXT");
        fireButtonEvent(ButtonEvent.HIDE_BUTTON,"FINISH");
    }

}
