/*
 * Builds the opening page of the import job wizard: a fixed text describing the three setup steps,
 * a server-job checkbox bound to the job, and a closing prompt to press Next, all added in
 * initContentPane after the base page content.
 */
package com.garrevex.olfi.modules.importer.wizard;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.olfi.modules.importer.job.ImportJob;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * First wizard page. The server-job checkbox writes straight to the job as soon as it is toggled,
 * even if the wizard is later cancelled.
 */
public class EditImportJobWizardWelcomePage extends WelcomeWizardPage {

    private final ImportJob job;

    public EditImportJobWizardWelcomePage(ImportJob job) {
        super("Informasjon", "Denne wizarden vil hjelpe deg igjennom proseessen med å sette opp en importjobb");
        this.job = job;
    }

    @Override
    protected void initContentPane() {
        super.initContentPane();
        addText("Du må igjennom 3 steg for å sette opp en importjobb."
                + "\n\nI det første steget skal du bestemme hvordan importendataen skal hentes."
                + "\nI det andre steget skal du fortelle hva det er du henter inn."
                + "\nI det siste steget velger du navn og beskrivelse. "
                + "\n\nDet er alltid mulig å endre jobber etter de er opprettet, men du kan ikke endre format på opprettede jobber.");
        addSpace();
        // The checkbox starts from the job's current server-job flag, so editing an existing job
        // shows its saved choice.
        final JCheckBox jCheckBox = new JCheckBox("Serverjobb",job.isServerJob());
        jCheckBox.setOpaque(false);
        // Each toggle copies the box's current selection into the job, so the job ends up with the
        // last state shown.
        jCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                job.setServerJob(jCheckBox.isSelected());
            }
        });
        addComponent(jCheckBox);
        addText("For å fortsette, trykk på Neste.");
    }

    /**
     * Same value as the other pages of this wizard.
     */
    public int getLeftPaneItems() {
        return 4;
    }

    @Override
    public void setupWizardButtons() {
        // The base button setup runs first, so hiding BACK afterwards cannot be undone by that
        // call.
        super.setupWizardButtons();
        // The first page has no page before it.
        fireButtonEvent(ButtonEvent.HIDE_BUTTON, "BACK");
    }

}
