/*
 * Wizard step that collects a portal username and password and, when the user presses Next, logs
 * in to the SOAP endpoint to fetch that user's companies. On success it stores the credentials and
 * the company list in the wizard controller's values. A hyperlink-style button downloads the
 * license terms PDF inside a progress dialog task, then shows it in a viewer dialog. The
 * constructor hands the separate PortalUsernamePageView, together with this page, to GroupUtil
 * before adding it. setWizardController must be called before allow is asked about Next, because
 * allow writes into the controller.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.connectcompany;

import com.jidesoft.swing.JideButton;
import com.garrevex.client.UsersClient;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.gui.components.remembering.RememberingPasswordComponent;
import com.garrevex.gui.components.wizard.AllowNavigation;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardController;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.web.client.users.CompanyListDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.IOUtils;

public class PortalUsernamePage extends JPanel implements StepPage {

    private final JPanel view = new PortalUsernamePageView();
    private final JTextField username = new JTextField();
    private final RememberingPasswordComponent password = new RememberingPasswordComponent(null);
    /**
     * Hyperlink that fetches the license PDF from the "portal.licenseterms" endpoint and shows it
     * for reading; the dialog has only a close button.
     */
    private final JideButton license = new JideButton(new AbstractAction("Bruksvilkår") {
        // Downloaded license PDF; stays null when the download fails
        byte[] licenseBytes;

        @Override
        public void actionPerformed(ActionEvent e) {
            final ZProgressDialog progressDialog = MessageBox.createProgressBar(view, "Henter avtale");
            progressDialog.setDialogIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
            progressDialog.setBannerIcon(GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
            // The download runs as a progress task; on failure the error box is posted through
            // invokeLater so it is shown on the Swing event thread.
            ProgressRunnable runnable = new ProgressRunnable(progressDialog) {
                @Override
                public void run() {
                    try {
                        setProgressText("Henter avtale");
                        URL url = new URL(EndpointService.getEndpoint("portal.licenseterms"));
                        URLConnection openConnection = url.openConnection();
                        // licenseBytes is assigned only after the whole stream has been read, so a
                        // failure part way leaves the field as it was.
                        licenseBytes = IOUtils.toByteArray(openConnection.getInputStream());
                    } catch (Exception ex) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MessageBox.createErrorMessageBox(view, "Nettverksfeil", "Klarte ikke å hente ned Lisenstekst", ex).showDialog();
                            }
                       
                        });
                    }
                }
            };
            progressDialog.addTask(runnable);
            progressDialog.showDialog();

            // Null here means no download has ever succeeded; the error message was already queued
            // by the task, so the viewer dialog is skipped.
            if (licenseBytes == null) {
                return;
            }

            IntegerStandardDialog standardDialog = new IntegerStandardDialog(view, "Lisensavtale", "Du må godta bruksavtale for modul for å fortsette", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), true);
            ViewerController createViewer = ViewerFactory.createViewer("licenseAgreement");
            createViewer.addDefaultViewerCustomizers();
            createViewer.viewDocument("Lisensavtale.pdf", licenseBytes);
            standardDialog.setView(createViewer.getViewerComponent());
            standardDialog.addDefaultAbortButton("Lukk");
            standardDialog.setPreferredSize(new Dimension(800, 600));
            standardDialog.showDialogInCenter();
            // The viewer is closed once the dialog call returns, after the user has closed the
            // agreement window.
            createViewer.closeViewer();

        }
    });
    final JLabel createUserLink = new JLabel("");
    private WizardController controller;

    public PortalUsernamePage() {
        // BorderLayout lets the single added view fill the page.
        super(new BorderLayout());

        license.setButtonStyle(JideButton.HYPERLINK_STYLE);
        license.setForeground(Color.BLUE);
        UiUtils.enterNextFocus(new Component[]{username, password.getField()});
        UiUtils.selectAllText(new Component[]{username, password.getField()});
        // The license link and createUserLink are left out of focus traversal, so Enter and Tab
        // move only between the username and password fields.
        UiUtils.setFocusable(false, new JComponent[]{license, createUserLink});
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        add(view);
    }

    /**
     * Uses the "beta.soap.zerp" endpoint when FakturaWebOptions reports a beta client and
     * "prod.soap.zerp" otherwise. It then opens a connection with the given credentials and asks
     * UsersClient for all companies. Any failure, including rejected credentials, is passed on to
     * the caller as the thrown exception.
     */
    public static List<CompanyListDTO> getCompanies(String username, String password) throws Exception {
        String url = EndpointService.getEndpoint("prod.soap.zerp");
        if (FakturaWebOptions.isBetaClient()) {
            url = EndpointService.getEndpoint("beta.soap.zerp");
        }

        UsersClient usersClient = new UsersClient(SyncConUtils.getConnection(username, password, url));
        return usersClient.getAllCompanies();
    }

    @Override
    public String getTitle() {
        return "Brukeroppsett";
    }

    @Override
    public Component getView() {
        return this;
    }

    @Override
    public AllowNavigation allow(StepPage.WizardButton button) {
        System.out.println("NEXT!");
        // Only Next triggers the login; Cancel and any other button are allowed through unchecked.
        if (button == StepPage.WizardButton.next) {
            try {
                List<CompanyListDTO> companies = getCompanies(username.getText(), password.getText());
                // The values are written only after getCompanies has succeeded, so a failed login
                // leaves earlier entries in the controller untouched.
                controller.getValues().put("user", username.getText());
                controller.getValues().put("password", password.getText());
                controller.getValues().put("companies", companies);
            } catch (Exception ex) {
                String message = ex.getMessage();
                // If the message contains "Invalid Credentials", a fixed
                // wrong-username-or-password text is shown; any other failure shows the raw
                // exception message. Returning false keeps the wizard on this page.
                if (message != null && message.contains("Invalid Credentials")) {
                    MessageBox.createErrorMessageBox("Feilmelding", "Ingen tilgang.\nFeil brukernavn eller passord").showDialog();
                } else {
                    MessageBox.createErrorMessageBox("Feilmelding", ex.getMessage()).showDialog();
                }

                return new AllowNavigation(false);
            }
        }

        return new AllowNavigation(true);
    }

    @Override
    public boolean hasButton(StepPage.WizardButton button) {
        // Only Cancel and Next are offered, so this step has no Back or Finish.
        return button == StepPage.WizardButton.cancel || button == StepPage.WizardButton.next;
    }

    @Override
    public void setWizardController(WizardController wizardController) {
        this.controller = wizardController;
    }

    @Override
    public Component getDefaultFocusedComponent() {
        return null;
    }
}
