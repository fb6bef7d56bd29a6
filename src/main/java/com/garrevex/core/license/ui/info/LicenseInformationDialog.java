/*
 * Shows license information in a StandardDialog built on a bannered menu view. Its side menu
 * offers a new license, a license update, a demo license and the license agreement, and its
 * content shows the license, the holder and dealer companies, and the licensed products. initView
 * rebuilds that content from the license field, so setLicense and updateLicense both end by
 * calling it. The Ok button, which closing the window also triggers, disposes the dialog only when
 * LicenseManager reports a valid current license; otherwise an error is shown and the dialog stays
 * open. When autoUpdate is set, the first setVisible call also starts the new-license flow.
 */
package com.garrevex.core.license.ui.info;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.framework.FrameworkFeatureManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.license.ui.demo.DemoCompanyDialog;
import com.garrevex.core.license.ui.info.newlicense.NewLicenseDialog;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.gui.components.AddressLabel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.view.BanneredMenuView;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.StandardDialogCustomCloseOperation;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.license.GarrevexLicense;
import com.garrevex.license.exceptions.InvalidLicenseException;
import com.garrevex.license.models.Company;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class LicenseInformationDialog extends StandardDialog {

    /**
     * Its content area is replaced entirely by initView each time the shown license changes.
     */
    private BanneredMenuView rootView = new BanneredMenuView();
    /**
     * May be null; isHolder, isDealer and initView all allow for that.
     */
    private GarrevexLicense license;
    /**
     * One-shot flag: setVisible clears it the first time, so the new-license flow is started at
     * most once per dialog.
     */
    private boolean autoUpdate;

    public LicenseInformationDialog(GarrevexLicense license, boolean autoUpdate) {
        super("Lisensinformasjon", "Informasjon om ditt kundeforhold hos fjordsoft", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        this.license = license;
        this.autoUpdate = autoUpdate;
        // rootView is installed first and then filled: initRootView adds the side menu groups and
        // initView builds the content.
        setView(rootView);
        rootView.getBannerPanel().setVisible(false);
        initRootView();
        initView();
        setEscapeEnabled(true);
        // Kept in a final local so the custom close operation below can click it programmatically.
        final AbstractButton addAffirmativeButton = addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (LicenseManager.getInstance().isCurrentLicenseValid()) {
                    dispose();
                } else {
                    MessageBox.createErrorMessageBox("Ugyldig lisens", "Du må laste ned en gyldig lisens før du kan gå videre").showDialog();
                }
            }
        });
        addOtherButton(new AbstractAction("Avslutt fjordsoft", GarrevexIcons.getIcon("images/16/error.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                FrameworkFeatureManager.getFrameworkFeatures().exitSystem();
            }
        });
        setStandardDialogCustomCloseOperation(new StandardDialogCustomCloseOperation() {
            @Override
            public boolean isDisposeOnClose() {
                return true;
            }

            @Override
            public boolean shouldWindowClose(StandardDialog dialog) {
                // closing the window acts like pressing Ok
                addAffirmativeButton.doClick();
                // Returning false keeps the window open. Only the Ok action disposes it, and only
                // when the current license is valid.
                return false;
            }
        });
    }

    @Override
    public void setVisible(boolean b) {
        // The flag is cleared before scheduling, so a later setVisible call, including one that
        // hides the dialog, does not queue the flow again. The task is queued with invokeLater so
        // the new-license dialog opens after this dialog's own setVisible call has been made. It
        // is skipped when no license was given.
        if (autoUpdate) {
            autoUpdate = false;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (license != null) {
                        newLicense(LicenseInformationDialog.this);
                    }
                }
            });
        }

        super.setVisible(b);
    }

    /**
     * Static so it can be used without a dialog; with a null dialog the new-license dialog is
     * shown but nothing is refreshed. Otherwise, whatever license LicenseManager holds after the
     * new-license dialog returns is pushed into the dialog, which rebuilds its view.
     */
    public static void newLicense(LicenseInformationDialog dialog) {
        NewLicenseDialog d = new NewLicenseDialog();
        d.showDialogInCenter();
        if (dialog != null) {
            dialog.setLicense(LicenseManager.getInstance().getCurrentLicense());
        }
    }

    /**
     * Runs the update as a task of a progress dialog. On a network failure the task shows an error
     * and returns early, yet the outer finally still calls initView, so the content is rebuilt on
     * every path. An InvalidLicenseException is only printed, and the validity check that follows
     * decides which message to show.
     */
    public void updateLicense() {
        final ZProgressDialog createProgressMessageBox = MessageBox.createProgressBar("Oppdaterer lisens");
        createProgressMessageBox.addTask(new ProgressRunnable(createProgressMessageBox) {
            @Override
            public void run() {
                try {
                    try {
                        setProgressText("Henter ned ny lisens fra Fjordsoft");
                        LicenseManager.getInstance().updateCurrentLicense();
                    } catch (IOException ex) {
                        ZDialog createErrorMessageBox
                                = MessageBox.createErrorMessageBox("Nettverksproblem",
                                        "Kunne ikke kontakte lisensserver http://lisens.fjordsoft.example. Kontroller nettilgang og brannmuroppsett.", ex, false);
                        createErrorMessageBox
                                .showDialog();
                        return;
                    } catch (InvalidLicenseException ex) {
                        ex.printStackTrace();
                    }
                    // The checks run in order and the first match wins: no license or no details,
                    // then a valid-to date already passed, then an issue time older than the
                    // limit, then a generic message. For example, details valid for another year
                    // but issued 40 days ago pass the expiry test and reach the age message.
                    if (!LicenseManager.getInstance().isCurrentLicenseValid()) {
                        GarrevexLicense currentLicense = LicenseManager.getInstance().getCurrentLicense();
                        if (currentLicense == null || currentLicense.getLicenseDetails() == null) {
                            MessageBox.createErrorMessageBox("Ugyldig lisens", "Din lisens er ugyldig eller sperret. Kontakt forhandler eller oppgi en annen bruker").showDialog();
                        } else if (currentLicense.getLicenseDetails().getValid_to() != null && currentLicense.getLicenseDetails().getValid_to().before(new Date())) {
                            MessageBox.createErrorMessageBox("Ugyldig lisens", "Din lisens er utløpt. Den utløp "
                                    + DateUtil.formatDateHumanReadable(currentLicense.getLicenseDetails().getValid_to()) + " din lokale dato er: "
                                    + DateUtil.formatDateHumanReadable(new Date())).showDialog();
                        } else if (currentLicense.getLicenseDetails().getIssueTime() != null && currentLicense.getLicenseDetails().getIssueTime().getTime() < System.currentTimeMillis() - 2592000000L) {
                            // issued more than 30 days ago
                            MessageBox.createErrorMessageBox("Ugyldig lisens", "Din lisens er for gammel. Den ble sist oppdatert "
                                    + DateUtil.formatDateHumanReadable(currentLicense.getLicenseDetails().getIssueTime()) + " din lokale dato er: "
                                    + DateUtil.formatDateHumanReadable(new Date())).showDialog();
                        } else {
                            MessageBox.createErrorMessageBox("Ugyldig lisens", "Din lisens er ugyldig eller sperret. Kontakt forhandler eller oppgi en annen bruker").showDialog();
                        }
                    }
                } finally {
                    initView();
                }
            }
        });
        createProgressMessageBox.showDialog();
    }

    /**
     * Swaps the shown license and rebuilds the content. A null license is accepted and shows the
     * fallback texts.
     */
    public void setLicense(GarrevexLicense license) {
        this.license = license;
        initView();
    }

    /**
     * Checks the whole chain down to the company, so initView can call getCompany without null
     * checks of its own.
     */
    private boolean isDealer() {
        return license != null
                && license.getLicenseDealer() != null
                && license.getLicenseDealer().getCompany() != null;
    }

    private boolean isHolder() {
        return license != null
                && license.getLicenseHolder() != null
                && license.getLicenseHolder().getCompany() != null;

    }

    /**
     * company must not be null, because its name is read at once. The address label gets null for
     * its two middle address values. The link button is added only when the web value is
     * non-empty, and it opens that value with UrlLauncher on click. The contact person is shown as
     * two labels, a caption and the name, and only when present.
     */
    public static JComponent buildCompanyInfo(final Company company) {
        ZPanel holder = new ZPanel(new VerticalFlowLayout(0));
        holder.add(
                new AddressLabel(company.getName(),
                        company.getAdresse1(),
                        null, null,
                        company.getPostnr(),
                        company.getPoststed(),
                        true));
        holder.add(
                new JLabel(company.getTelefon()
                ));
        if (company.getWeb() != null && !company.getWeb().isEmpty()) {
            JideButton jideButton = new JideButton(new AbstractAction(company.getWeb()) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    UrlLauncher.openURL(company.getWeb());
                }
            });
            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            holder.add(jideButton);
        }
        if (company.getKontaktperson() != null && !company.getKontaktperson().isEmpty()) {
            holder.add(
                    new JLabel("Kontaktperson: "
                    ));
            holder.add(
                    new JLabel(company.getKontaktperson()
                    ));
        }
        return holder;
    }

    /**
     * Builds a fresh panel on each call and swaps it into rootView, so all three sections reflect
     * the current license field. The license and company sections are added with FIX and keep
     * their preferred size, while the product section uses VARY and takes the remaining space.
     */
    private void initView() {
        WhitePanel wrapper = new WhitePanel();
        wrapper.setLayout(new JideBoxLayout(wrapper, BoxLayout.PAGE_AXIS, 10));
        {
            // A null license gives the controller null details, and its getters then supply
            // fallback texts.
            LicenseInformationController licenseInformationController = new LicenseInformationController(license != null ? license.getLicenseDetails() : null);

            JComponent licenseLayoutInstance = licenseInformationController.getLayout();
            licenseLayoutInstance.setBorder(BorderUtil.createTopTitleBorder("Lisensinformasjon"));
            wrapper.add(licenseLayoutInstance, JideBoxLayout.FIX);
        }
        {
            // One row with two equal columns: the holder on the left and the dealer on the right.
            // Each shows a placeholder label when its company chain is missing.
            ZPanel zPanel = new ZPanel(new GridLayout(1, 2));
            {
                JComponent holder;
                if (isHolder()) {
                    Company company = license.getLicenseHolder().getCompany();
                    holder = buildCompanyInfo(company);
                } else {
                    holder = new JLabel("Ukjent");
                }
                holder.setBorder(BorderUtil.createTopTitleBorder("Lisensinnehaver"));
                ZPanel holderWrapper = new ZPanel();
                holderWrapper.add(holder, BorderLayout.NORTH);
                zPanel.add(holderWrapper);
            }
            {
                JComponent dealer;
                if (isDealer()) {
                    Company company = license.getLicenseDealer().getCompany();
                    dealer = buildCompanyInfo(company);
                } else {
                    dealer = new JLabel("Ukjent");
                }
                dealer.setBorder(BorderUtil.createTopTitleBorder("Forhandler"));
                ZPanel dealerWrapper = new ZPanel();
                dealerWrapper.add(dealer, BorderLayout.NORTH);
                zPanel.add(dealerWrapper);
            }
            wrapper.add(zPanel, JideBoxLayout.FIX);
        }
        {
            ProductInformationController productInformationController = new ProductInformationController(license != null ? license.getLicenseDetails() : null);
            JComponent productLayout = productInformationController.getLayout();
            wrapper.add(productLayout, JideBoxLayout.VARY);
            productLayout.setBorder(BorderUtil.createTopTitleBorder("Produktinformasjon"));
        }

        rootView.setView(wrapper);
        rootView.updateUI();
    }

    /**
     * Opens the license agreement document in the system browser through java.awt.Desktop.
     * Failures are only logged at SEVERE level, with no message to the user.
     */
    private void showLicenseReport() {
        try {
            Desktop.getDesktop().browse(new URI("https://updates.fjordsoft.example/UpdateCenter/31/defaultlicense.txt"));

        } catch (IOException | URISyntaxException ex) {
            Logger.getLogger(LicenseInformationDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void printLicense() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Fills the side menu with two groups. Each action only delegates to newLicense,
     * updateLicense, a demo company dialog or showLicenseReport.
     */
    private void initRootView() {
        rootView.addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/32/wrench.png"), new Action[]{new AbstractAction("Ny lisens", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                newLicense(LicenseInformationDialog.this);
            }
        }, new AbstractAction("Oppdater lisens", GarrevexIcons.getIcon("images/16/refresh.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateLicense();
            }
        }, new AbstractAction("Opprett ny demolisens", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                DemoCompanyDialog demoCompanyDialog = new DemoCompanyDialog();
                demoCompanyDialog.showDialogInCenter();
            }
        }});
        rootView.addVerticalBarMenuGroup("Lisensavtale", GarrevexIcons.getIcon("images/32/history2.png"), new Action[]{
            new AbstractAction("Til skjerm", GarrevexIcons.getIcon("images/16/tv.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showLicenseReport();
                }
            }
        });
    }

    /**
     * Asks for a user name and password in an input dialog. Its cancel button ends the JVM through
     * System.exit. Any result other than the affirmative code yields null; otherwise the method
     * returns a pair with the user name first and the password second.
     */
    public static Pair<String, String> getUsernameAndPasswordForLicense() {
        InputDialog dialog = InputBox.createInputBox("Ditt brukernavn og passord hos fjordsoft");
        JTextField jTextField = new JTextField("");
        dialog.addInputField("Brukernavn", jTextField);
        JPasswordField jPasswordField = new JPasswordField("");
        dialog.addInputField("Passord", jPasswordField);
        dialog.addCancelButton(new AbstractAction("Lukk fjordsoft", GarrevexIcons.getIcon("images/16/error.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        int showDialog = dialog.showDialog();
        // 3 is returned when the affirmative button was pressed
        if (showDialog != 3) {
            return null;
        }
        return new Pair<>(jTextField.getText(), jPasswordField.getText());
    }
}
