/*
 * Runs the first step of the hosting wizard, which activates the client against the hosted web
 * service. If Workbench.isIsZerp() is already true, initContentPane calls activated(), which
 * enables NEXT and shows the stored company id. Otherwise FirmaSync.validateCompany checks the
 * local company. Missing data is listed one error per line, and complete data gets an activation
 * button. The button's progress task creates the company remotely, stores the returned id and a
 * created flag in FakturaWebOptions, and then posts reset() and updateUI() to the Swing event
 * thread.
 */
package com.garrevex.db.wizard.hosting.pages;

import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.wizard.WelcomeWizardPage;
import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.CompanyService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FirmaSync;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GarrevexPortalPage extends WelcomeWizardPage {

    JCheckBox cc = new JCheckBox("Jeg har lest og forstått innholdet i driftsavtalen.", false);

    public GarrevexPortalPage() {
        super("Garrevex Portal");
    }

    @Override
    public void setupWizardButtons() {
        super.setupWizardButtons();

        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "NEXT", "Neste");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "BACK", "Tilbake");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "CANCEL", "Avbryt");
        fireButtonEvent(ButtonEvent.CHANGE_BUTTON_TEXT, "FINISH", "Ferdig");

        // An unactivated client cannot go forward; activated() is the only shown place that
        // enables NEXT again.
        if (!Workbench.isIsZerp()) {
            fireButtonEvent(ButtonEvent.DISABLE_BUTTON, "NEXT", "Neste");
        }
    }

    /**
     * Enables NEXT and adds a line with the company id read from FakturaWebOptions, which is the
     * value the activation task stores.
     */
    private void activated() {
        fireButtonEvent(ButtonEvent.ENABLE_BUTTON, "NEXT", "Neste");
        addText("Klienten er aktivert mot Zerp.no med firmaid " + FakturaWebOptions.getGarrevexWsCompanyId());
    }
    /**
     * Holds the activation button in the WEST slot of a BorderLayout, so the button keeps its
     * preferred width instead of stretching across the page.
     */
    JPanel p = new JPanel(new BorderLayout());

    @Override
    protected void initContentPane() {
        super.initContentPane();

        if (Workbench.isIsZerp()) {
            activated();
        } else {
            // An empty list means the company has every field activation needs; each entry is one
            // missing or invalid field.
            List<FirmaSync.FWFirmaErrors> validateCompany = FirmaSync.validateCompany(Workbench.getFirma());

            if (validateCompany.isEmpty()) {
                addText("\nKlienten er ikke aktivert mot zerp.no.\n\n"
                        + "Aktiver med å starte rutine for aktivering.");

                final JButton b = new JButton();
                b.setText("Aktiver zerp.no");

                b.setAction(new AbstractAction("Aktiver zerp.no") {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The progress dialog is anchored on the button, and the company creation
                        // runs as its task.
                        final ZProgressDialog createProgressBar = MessageBox.createProgressBar(b, "Oppretter firma i Zerp.no");

                        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                            @Override
                            public void run() {

                                try {
                                    UsersClient c = new UsersClient(SyncConUtils.getConnection());
                                    // The remote call returns the new company id as a long; the
                                    // next line narrows it with intValue before storing it.
                                    long createCompany = c.createCompany(CompanyService.getCompanyInformation());
                                    FakturaWebOptions.setGarrevexWsCompanyId(Long.valueOf(createCompany).intValue());
                                    FakturaWebOptions.setCreatedClientFromGarrevex(true);
                                    // reset and updateUI are posted with invokeLater so they run
                                    // on the Swing event thread whichever thread runs the task.
                                    SwingUtilities.invokeLater(new Runnable() {
                                        @Override
                                        public void run() {
                                            GarrevexPortalPage.this.reset();
                                            GarrevexPortalPage.this.updateUI();
                                        }
                                    });

                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    // The null check is needed because getMessage can return null;
                                    // only a message containing the duplicate-name text gets the
                                    // "already exists" wording, and every other failure gets the
                                    // generic one.
                                    if (message != null && message.contains("Company Name already exists")) {
                                        createProgressBar.addErrorMessage("Ditt firma eksisterer allerede i Zerp.no", e);
                                    } else {
                                        createProgressBar.addErrorMessage("Opprette firma feilet", e);
                                    }
                                }

                            }

                        });

                        createProgressBar.showDialog();
                    }
                });

                p.add(b, BorderLayout.WEST);
                addComponent(p);
            } else {

                // Shows a header and then one rendered line per validation error, so the user
                // knows which company details to fill in; no button is offered on this path.
                addText("Klienten mangler data for å aktivere zerp.no.\n"
                        + "Gå inn i formaopplysninger og oppdater følgende:\n");
                for (FirmaSync.FWFirmaErrors fWFirmaErrors : validateCompany) {
                    addText(FirmaSync.renderError(fWFirmaErrors));
                }

            }

        }

    }

}
