/*
 * Builds and runs a modal step-by-step dialog that checks a company's setup for sending and
 * receiving EHF invoices, lets the user order whichever part is missing, and finally offers to
 * create jobs for customers who can receive EHF. The no-argument constructor reads a customer list
 * from a stored XML document into the static list field and then opens the dialog. showDialog
 * assembles a WizardModel from anonymous StepPage implementations: hasButton picks the buttons a
 * page shows, and allow decides whether a press is accepted, often doing the real work such as
 * validating or ordering. The info, license and customer pages are always added, while the
 * sending-order and receiving pages are added only when the options say that part is not yet set
 * up. Static flags and the static list carry state between pages and across calls, so the list
 * must be set before showDialog builds its views.
 */
package com.garrevex.olfi.services.ehf.ui;

import com.jidesoft.swing.JideButton;
import com.garrevex.client.EHFUtilClient;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.util.UrlLauncher;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.wizard.AllowNavigation;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardController;
import com.garrevex.gui.components.wizard.WizardDialog;
import com.garrevex.gui.components.wizard.WizardModel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.LicenseUtil;
import com.garrevex.license.exceptions.InvalidIDException;
import com.garrevex.license.exceptions.InvalidUserException;
import com.garrevex.license.models.Company;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CustomerInformation;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.EhfCustomerTable;
import com.garrevex.olfi.services.ehf.ui.options.EhfOptionsPage;
import com.garrevex.olfi.services.ehf.ui.options.UsernameAndPassword;
import com.garrevex.olfi.services.maintenance.EHFSjekk;
import com.garrevex.services.ehf.Endpoint;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import org.apache.commons.io.IOUtils;

/**
 * Holds only static state plus a static entry point; creating an instance either loads the
 * customer list and shows the dialog, or just stores a given list.
 */
public class EhfRegistrationWizard {

    final static String ehfInfoUrl = "https://www.vendor.example/kom-i-gang/ehf-forsendelse-og-mottak/";
    /**
     * Opened both by urlEhfAction and by the link label on the info page.
     */
    final static String ehfGarrevexUrl = "https://www.vendor.example/kom-i-gang/ehf-forsendelse-og-mottak/";
    final static String jcrInfoUrl = "https://www.vendor.example/kom-i-gang/ehf-forsendelse-og-mottak/";
    final static String attestasjonInfoUrl = "https://www.vendor.example/kom-i-gang/ehf-forsendelse-og-mottak/";
    /**
     * Customer list shared by the info page, which shows its size, and the final page, which
     * displays it and hands it to job creation; it must be non-null before showDialog's views are
     * built, since they call size() on it.
     */
    private static List<CustomerInformation> list;
    /**
     * One shared static action, so every button built from it on the info page opens the same link
     * with the same label and icon.
     */
    static AbstractAction urlEhfAction = new AbstractAction("Hva er EHF", GarrevexIcons.getIcon("images/16/url.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            UrlLauncher.openURL(ehfGarrevexUrl);

        }
    };
    public static final String WELCOMEPAGE = "Ehf registrering Wizard";
    public static final String FINISHED = "Ferdig";

    /**
     * Looks up the stored customer table node by a fixed path; when no node is found, nothing else
     * happens and no dialog opens.
     */
    public EhfRegistrationWizard() {
        rep_nodeObject ehfCustomerTable = CmsDbTools.getNodeByPath("EhfCustomerTable/EhfCustomerTable.xml");
        if (ehfCustomerTable != null) {
            try {

                // Reads the node's binary content and parses it into CustomerInformation entries;
                // a DataFormatException from parsing skips the dialog entirely and is only logged
                // and printed.
                byte[] bytes = CmsDbTools.getBinaryFromDocument(ehfCustomerTable);
                System.out.println(ehfCustomerTable.getNode_id());
                list = EHFSjekk.getEhfCustomerTableFromXML(bytes);
                System.out.println("list sizeffffff : " + list.size());
                // The nested construction assigns the same list to the static field again;
                // showDialog then reads it through that field, not through any instance.
                new EhfRegistrationWizard(list);
                EhfRegistrationWizard.showDialog();
            } catch (DataFormatException ex) {
                // Logs under the EHFSjekk logger name rather than this class's name.
                Logger.getLogger(EHFSjekk.class.getName()).log(Level.SEVERE, null, ex);
                System.err.println("XXXXXXXXXXXXXXXXXXXX : " + ex.getMessage());
            }

        }

    }

    /**
     * Only stores the list in the static field, replacing whatever an earlier call left there; a
     * caller that wants showDialog directly must construct with a list first.
     */
    public EhfRegistrationWizard(List<CustomerInformation> list) {
        EhfRegistrationWizard.list = list;
    }

    public static StringBuffer DATABASE_LOG = new StringBuffer(1000);

    /**
     * Set while the receiving page builds its view: true when the document archive is available,
     * false otherwise; read by that page's next check and the form condition. Being static, the
     * value outlives one dialog run.
     */
    private static boolean hasDokumentflyt = false;
    /**
     * True when the endpoint lookup found nothing or found one of the two known URLs; false when
     * another endpoint is registered. Set only inside the receiving page's view.
     */
    private static boolean hasGarrevexEndpoint = false;
    /**
     * Threshold for the customer-count line on the info page: with 1, an empty list shows no line,
     * while a list of 3 shows the line with the number 3.
     */
    private static int minAntKunder = 1;

    /**
     * Reads the license holder's company and the current user once up front; both are captured by
     * the mail actions on the receiving page. Pages are added in display order, so the info page
     * is first and the customer page last.
     */
    public static void showDialog() {
        Company forhandler = LicenseManager.getInstance().getCurrentLicense().getLicenseHolder().getCompany();
        selgerObject selger = Workbench.getUser();

        WizardModel model = new WizardModel();

        // Info page: shows status only; cancel and next are the visible buttons and every press is
        // accepted.
        StepPage pageEhfInfo = new StepPage() {

            @Override
            public String getTitle() {
                return "EHF info, Din status for EHF mottak/Forsendelse";
            }

            WizardController m;

            @Override
            public void setWizardController(WizardController wizardController) {
                m = wizardController;
            }

            @Override
            public AllowNavigation allow(WizardButton which) {
                // Accepts every button, including those hasButton hides.
                return new AllowNavigation(true);
            }

            @Override
            public boolean hasButton(WizardButton wizardButton) {
                switch (wizardButton) {
                    case cancel:
                        return true;
                    case complete:
                        return false;
                    case next:
                        return true;
                    case previous:
                        return false;
                    default:
                        return false;

                }
            }

            @Override
            public Component getView() {

                // p stacks the intro text, the link button and the two status panels in one
                // column; p2 holds the sending status lines and p3 the receiving status line.
                ZPanel p = new ZPanel(new SpringLayout());
                ZPanel p2 = new ZPanel(new SpringLayout());
                p.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "EHF-Veiviser"));
                p.setPreferredSize(new Dimension(800, 600));
                JLabel urlLabel = new JLabel("Hva er EHF", GarrevexIcons.getIcon("images/16/url.png"), SwingConstants.LEADING);
                urlLabel.setForeground(Color.BLUE);
                urlLabel.addMouseListener(new java.awt.event.MouseAdapter() {
                    @Override
                    public void mouseClicked(java.awt.event.MouseEvent evt) {
                        UrlLauncher.openURL(ehfGarrevexUrl);

                    }

                });
                // Default text kept when reading the bundled resource throws, because the catch
                // block leaves text unchanged.
                String text = "Kom igang med EHF\n\n";
                try {
                    // The single-argument IOUtils.toString reads the stream with the platform
                    // default charset; the resource is looked up relative to this anonymous
                    // class's package.
                    text = IOUtils.toString(this.getClass().getResourceAsStream("EHF_get_started.txt"));
                } catch (Exception ex) {
                }

                JTextArea infoText = new JTextArea(text);
                infoText.setWrapStyleWord(true);
                p.add(infoText);
                p.add(new JideButton(urlEhfAction));
                p2.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "EHF-Forsendelse"));
                // Reflects the options flag at the moment the view is built; the ordering page
                // sets this flag to true after a successful order.
                if (!EhfOptionsPage.isCanSendEHF()) {
                    p2.add(new JLabel("Ditt firma har ikke aktivert EHF-Sending. Gå videre for Registrering", GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING));
                } else {
                    p2.add(new JLabel("EHF-Sending er aktivert", GarrevexIcons.getIcon("images/16/check.png"), SwingConstants.LEADING));
                }

                //GET CUSTOMER FROM ARCHIVE
                if (list.size() >= minAntKunder) {
                    // Reached only when the list has at least minAntKunder entries; the count
                    // shown is the full list size.
                    p2.add(new JLabel("Du har " + list.size() + " kunder som kan motta EHF", GarrevexIcons.getIcon("images/16/check.png"), SwingConstants.LEADING));
                }

                p.add(p2);

                ZPanel p3 = new ZPanel(new SpringLayout());
                p3.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "EHF-Mottak"));
                // A null recipient id counts as receiving not being set up; the same test decides
                // whether the receiving page is added to the model.
                if (EhfOptionsPage.getEhfRecipientId() == null) {
                    p3.add(new JLabel("Ditt firma har ikke aktivert EHF-Mottak. Gå videre for Registrering", GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING));
                } else {
                    p3.add(new JLabel("EHF-Mottak er aktivert med id: " + EhfOptionsPage.getEhfRecipientId(), GarrevexIcons.getIcon("images/16/check.png"), SwingConstants.LEADING));
                }

                p.add(p3);

                // makeCompactGrid lays each panel out as one column with a row per component, so
                // every component must be added before these calls; the inner panels are gridded
                // before the outer one that contains them.
                SpringUtilities.makeCompactGrid(p2,
                        p2.getComponentCount(), 1,
                        5, 5, //initX, initY
                        10, 3); //xPad, yPad

                SpringUtilities.makeCompactGrid(p3,
                        p3.getComponentCount(), 1,
                        5, 5, //initX, initY
                        10, 3); //xPad, yPad

                SpringUtilities.makeCompactGrid(p,
                        p.getComponentCount(), 1,
                        5, 5, //initX, initY
                        10, 3); //xPad, yPad

                return p;
            }

            @Override
            public Component getDefaultFocusedComponent() {
                return null;
            }
        };
        // Added first, so it is the page the wizard opens on.
        model.addPage(pageEhfInfo);
        //*************************************************************************************
        //********* Steg 1 . Sjekker brukernavn/ passord **************************************
        //*************************************************************************************
        StepPage pageLicense = new StepPage() {

            // Assigned in getView and read by allow and getDefaultFocusedComponent, so the view
            // has to be built before next can be checked.
            JTextField user;
            JPasswordField password;

            @Override
            public String getTitle() {
                return "Lisens og firmainformasjon";
            }

            WizardController m;

            @Override
            public void setWizardController(WizardController wizardController) {
                m = wizardController;
            }

            @Override
            public AllowNavigation allow(WizardButton wizardButton) {
                // Next repeats the validation on the current field values; on success the user and
                // password value are saved to the options so later pages can use them, on failure
                // an error is shown and the step stays put.
                switch (wizardButton) {
                    case cancel:
                        return new AllowNavigation(true);
                    case complete:
                        return new AllowNavigation(false);
                    case next: {
                        // Once the password field has lost focus after new input, its text is the
                        // hash set by the focus listener, so both this check and
                        // setEHFPasswordHash receive that hash.
                        if (EhfOptionsPage.validateUser(user.getText(), password.getText())) {
                            System.out.println("Valid lisens user");
                            EhfOptionsPage.setEHFUser(user.getText());
                            EhfOptionsPage.setEHFPasswordHash(password.getText());
                            return new AllowNavigation(true);
                        } else {
                            MessageBox.createErrorMessageBox("Feil brukernavn/passord", "Du kan ikke gå til neste steg i veiviser").showDialog();
                            return new AllowNavigation(false);
                        }

                    }
                    // Previous is accepted here even though hasButton hides it on this page.
                    case previous:
                        return new AllowNavigation(true);
                    default:
                        return new AllowNavigation(false);

                }

            }

            @Override
            public boolean hasButton(WizardButton wizardButton) {
                switch (wizardButton) {
                    case cancel:
                        return true;
                    case complete:
                        return false;
                    case next:
                        return true;
                    case previous:
                        return false;
                    default:
                        return false;

                }
            }

            @Override
            public Component getView() {

                // Prefilled with the stored user name, so a returning user may only need to enter
                // the password.
                user = new JTextField(EhfOptionsPage.getEHFUser());
                password = new javax.swing.JPasswordField();
                // Swaps the field between its stored value and fresh input: gaining focus saves
                // the current text and clears the field; losing focus puts the saved text back if
                // nothing was typed, otherwise replaces the typed text with LicenseUtil.hashString
                // of it. Example: an empty field gets focus, a password is typed, focus leaves and
                // the field now holds the hash; focusing again and leaving without typing restores
                // that same hash.
                password.addFocusListener(new FocusListener() {
                    private String enterValue = null;

                    @Override
                    public void focusGained(FocusEvent fe) {
                        enterValue = password.getText();
                        password.setText("");

                    }

                    @Override
                    public void focusLost(FocusEvent fe) {
                        if (password.getText().isEmpty()) {
                            password.setText(enterValue);
                        } else {
                            password.setText(LicenseUtil.hashString(password.getText()));
                        }

                    }
                });

                // On success saves the credentials, records that the user was validated and clicks
                // the wizard's next button, which runs allow(next) and validates a second time; on
                // failure it records the user as not validated and animates the user field to draw
                // attention.
                JButton validate = new javax.swing.JButton(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {

                    @Override
                    public void actionPerformed(ActionEvent aSource) {

                        if (!EhfOptionsPage.validateUser(user.getText(), password.getText())) {
                            MessageBox.createErrorMessageBox("Feil bruker", "Ikke gyldig bruker / passord").showDialog();
                            UiUtils.startFocusIllustrationAnimation(user);
                            EhfOptionsPage.setEHFUserValidatedBefore(false);
                        } else {
                            EhfOptionsPage.setEHFUser(user.getText());
                            EhfOptionsPage.setEHFPasswordHash(password.getText());
                            EhfOptionsPage.setEHFUserValidatedBefore(true);
                            m.getNextButton().doClick();
                        }

                    }
                });

                UiUtils.enterNextFocus(user, password);
                UiUtils.selectAllText(user, password);
                UiUtils.enterPressesWhenFocused(validate);

                // Uses the UsernameAndPassword form for layout and swaps its named placeholders
                // for the components built here, so the listeners and actions above are the ones
                // on screen.
                UsernameAndPassword view = new UsernameAndPassword();
                GroupUtil.replaceComponent(view, "user", user);
                GroupUtil.replaceComponent(view, "password", password);
                GroupUtil.replaceComponent(view, "validate", validate);
                return view;
            }

            @Override
            public Component getDefaultFocusedComponent() {
                // A user value containing '@' is taken as already filled in, so focus starts in
                // the password field; otherwise the user field is returned, which is still null
                // before getView has run.
                if (user != null && user.getText().contains("@")) {
                    return password;
                }
                return user;
            }
        };
        model.addPage(pageLicense);

        //*************************************************************************************
        //**************************** Steg 2 Ehf Forsendelse bestilling **********************
        //*************************************************************************************
        if (!EhfOptionsPage.isCanSendEHF()) {
            // Ordering page, added only when sending is not enabled at the moment the model is
            // built; enabling sending during this run does not remove it.
            StepPage pageOrder = new StepPage() {

                // Recreated on every getView call; stays null when the first creation fails.
                EHFSendInvoiceOrderingDialog d;
                WizardController m;

                @Override
                public String getTitle() {
                    return "EHF sending";
                }

                @Override
                public void setWizardController(WizardController wizardController) {
                    m = wizardController;
                }

                @Override
                public AllowNavigation allow(WizardButton wizardButton) {
                    // While no order form exists, every button except cancel is refused, leaving
                    // cancel as the only way out.
                    if (d == null && wizardButton != WizardButton.cancel) {
                        return new AllowNavigation(false);
                    }
                    switch (wizardButton) {
                        case cancel:
                            return new AllowNavigation(true);
                        case complete:
                            // Complete and next both place the order from the selected radio
                            // button's action command, the license checkbox and the other
                            // checkbox; only a successful order turns sending on in the options
                            // and lets the wizard move on. hasButton hides complete, so next is
                            // the path users take.
                            if (d.bestillEhfForsendelse(d.group.getSelection().getActionCommand(), d.acceptLicense.isSelected(), d.eniro.isSelected())) {
                                EhfOptionsPage.setCanSendEHF(true);
                                return new AllowNavigation(true);
                            }
                            return new AllowNavigation(false);

                        case next:
                            if (d.bestillEhfForsendelse(d.group.getSelection().getActionCommand(), d.acceptLicense.isSelected(), d.eniro.isSelected())) {
                                EhfOptionsPage.setCanSendEHF(true);
                                return new AllowNavigation(true);
                            }
                            return new AllowNavigation(false);

                        case previous:
                            return new AllowNavigation(true);
                        default:
                            return new AllowNavigation(false);

                    }

                }

                @Override
                public boolean hasButton(WizardButton wizardButton) {
                    switch (wizardButton) {
                        case cancel:
                            return true;
                        case complete:
                            return false;
                        case next:
                            return true;
                        case previous:
                            return false;
                        default:
                            return false;

                    }
                }

                @Override
                public Component getView() {
                    try {
                        // If construction fails, the error is shown, but d keeps its earlier
                        // value. On the first view it is still null, so an error label is shown
                        // in place of the form.
                        d = new EHFSendInvoiceOrderingDialog(EhfOptionsPage.getEHFUser(), EhfOptionsPage.getEHFPasswordHash(), false);
                    } catch (IOException | InvalidIDException | InvalidUserException ex) {
                        Logger.getLogger(EhfRegistrationWizard.class.getName()).log(Level.SEVERE, null, ex);
                        MessageBox.createErrorMessageBox("Feil brukernavn/passord", "", ex).showDialog();
                    }
                    // With the label in place of the form, allow refuses everything but cancel.
                    if (d == null) {
                        return new JLabel("Feil brukernavn/passord", GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING);
                    }
                    return d.getViewWrapper();
                }

                @Override
                public Component getDefaultFocusedComponent() {
                    // No focus target until an order form exists; afterwards the order button gets
                    // focus.
                    return d == null ? null : d.bestillButtonFromradio;
                }
            };
            model.addPage(pageOrder);
        }

        //*************************************************************************************
        //**************************** Steg 3 Ehf Jcr bestilling ******************************
        //*************************************************************************************
        //DERSOM DU IKKE HAR ADMISSION PA JCR
        if (EhfOptionsPage.getEhfRecipientId() == null) {

            // Receiving page, added only when no recipient id is set. The order form r is created
            // once with the page, so its inputs survive when the view is rebuilt.
            StepPage pageEhfMottak = new StepPage() {

                EHFReceiveInvoiceOrderingDialog r = new EHFReceiveInvoiceOrderingDialog();
                WizardController m;

                @Override
                public String getTitle() {
                    return "Ehf mottak";
                }

                @Override
                public void setWizardController(WizardController wizardController) {
                    m = wizardController;
                }

                @Override
                public AllowNavigation allow(WizardButton wizardButton) {
                    switch (wizardButton) {
                        case cancel:
                            return new AllowNavigation(true);
                        case complete:
                            return new AllowNavigation(false);

                        case next: {
                            // Without the archive, a notice is shown and the step is skipped. With
                            // it, next passes directly only when the view found the archive and an
                            // acceptable endpoint and the receive order succeeds; because &&
                            // short-circuits, the order is attempted only when both flags are
                            // true.
                            System.out.println("hasDokumentflyt :" + hasDokumentflyt + "  hasGarrevexEndpoint: " + hasGarrevexEndpoint + "  isSelected : " + r.acceptLicense.isSelected());

                            if (!Workbench.isJcr()) {
                                MessageBox.createErrorMessageBox("Hopper over steg", "Du du har ikke dokumentarkiv").showDialog();
                                return new AllowNavigation(true);
                            } else if (hasDokumentflyt && hasGarrevexEndpoint && r.bestillEhfMottak(r.acceptLicense.isSelected())) {
                                return new AllowNavigation(true);
                            }
                            // Any other case asks the user; yes moves on to the customer page
                            // without ordering receiving, no keeps the user on this page.
                            return new AllowNavigation(QuestionDialogHelper.showQuestionMessageBox("Ugyldig aksesspunkt, eller du har ikke godtatt vilkår!", "Vil du hoppe til EHF kundeliste"));
                        }

                        case previous:
                            return new AllowNavigation(true);
                        default:
                            return new AllowNavigation(false);

                    }

                }

                @Override
                public boolean hasButton(WizardButton wizardButton) {
                    switch (wizardButton) {
                        case cancel:
                            return true;
                        case complete:
                            return false;
                        case next:
                            return true;
                        case previous:
                            return false;
                        default:
                            return false;

                    }
                }

                @Override
                public Component getView() {

                    // Rebuilt on every call, and it is what sets the two static flags that
                    // allow(next) reads, so that check always reflects the most recent view build.
                    ZPanel p = new ZPanel(new SpringLayout());
                    p.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "EHF-Mottak"));
                    if (!Workbench.isJcr()) {
                        String text = "Kom igang med EHF\n\n";
                        try {
                            text = IOUtils.toString(this.getClass().getResourceAsStream("JCR_get_started.txt"));
                        } catch (Exception ex) {
                        }
                        JTextArea infoText = new JTextArea(text);
                        infoText.setWrapStyleWord(true);
                        p.add(infoText);
                        p.add(new JLabel("Du har ikke lisens for Dokumentarkiv ta kan kontakt med forhandler", GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING));
                        // Request text built once per view from the license holder's company, the
                        // firm and the current user; it serves both as the mail body and as the
                        // button tooltip.
                        String message = "Hei " + forhandler.getName() + "<" + forhandler.getMail() + ">.\n "
                                + "\n"
                                + "\nTa kontakt med firma " + Workbench.getFirma().getNavn() + "<" + Workbench.getFirma().getOrgnr() + "> om aktivering av Dokumentflyt og EHF mottak."
                                + "\n\nMvh. " + selger.getNavn() + " <" + selger.getEmail() + ">";
                        JideButton mailButton = new JideButton(new AbstractAction("Send forespørsel til forhandler", GarrevexIcons.getIcon("images/16/mail.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // Sent to the license holder's address with the current user in
                                // copy; any exception from sending is shown in a message box
                                // instead of propagating.
                                String to = forhandler.getMail();
                                String cc = selger.getEmail();
                                String subject = "Garrevex Dokumentflyt. Ønsker informasjon/tilbud.";
                                try {
                                    MailUtil.sendMail(to, cc, null, subject, message);
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox("Feil ved sending av mail", "Noe gikk galt ved sending av mail til " + to).showDialog();
                                }

                            }

                        });

                        mailButton.setToolTipText(message);

                        p.add(mailButton);

                        // Keeps the form hidden and makes next take the skip branch.
                        hasDokumentflyt = false;
                    } else {
                        // Marks the archive as available before the network lookup. If the lookup
                        // throws an IOException, hasGarrevexEndpoint keeps whatever value it had
                        // before.
                        hasDokumentflyt = true;
                        try {

                            EHFUtilClient s = new EHFUtilClient();
                            // Looks up the registered endpoint for the organisation number with a
                            // fixed prefix; this network call can throw IOException.
                            Endpoint t = s.getEndpointByDeltagerid("0192:" + EhfOptionsPage.getOrganizationNumber());
                            // An endpoint counts as foreign only when one exists and its URL
                            // matches neither known URL, compared without case; no endpoint at all
                            // counts as acceptable. Example: the lookup returns null, so the else
                            // branch sets hasGarrevexEndpoint to true and the order form is shown
                            // below.
                            if (t != null && !t.getUrl().equalsIgnoreCase(EhfOptionsPage.garrevexEndpointUrlAs2) && !t.getUrl().equalsIgnoreCase(EhfOptionsPage.garrevexEndpointUrlAs4)) {

                                p.add(new JLabel("Du er allerede registrert med mottak i ett annet aksesspunkt.", GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING));
                                JTextArea info = new JTextArea(EhfOptionsPage.getEndpoinAsText(t), 8, 10);
                                info.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Info om ditt Aksesspunkt"));
                                p.add(info);
                                JTextArea info2 = new JTextArea(EhfOptionsPage.getEndpoinAsMailText(t), 8, 10);
                                info2.setBorder(BorderFactory.createTitledBorder(new MatteBorder(1, 0, 0, 0, Color.DARK_GRAY), "Mail tekst"));
                                p.add(info2);

                                // The same text as the second text area; final so the mail action
                                // can capture it.
                                final String message = EhfOptionsPage.getEndpoinAsMailText(t);

                                JideButton mailButton = new JideButton(new AbstractAction("Send oppsigelse til aksesspunkt", GarrevexIcons.getIcon("images/16/mail.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        String to = t.getEmail();
                                        // In developer mode the recipient is replaced with a fixed
                                        // address, so the mail does not reach the endpoint's own
                                        // contact.
                                        if (Workbench.isDeveloperMode()) {
                                            to = "support@vendor.example";
                                        }

                                        // Nothing is sent unless the user confirms the question,
                                        // which shows the full mail text.
                                        if (QuestionDialogHelper.showQuestionMessageBox("Er du sikker på du vil sende oppsigelse til : " + to, message)) {
                                            String cc = selger.getEmail();
                                            // Only the subject goes through urlEncode; the body is
                                            // sent as it stands.
                                            String subject = EhfOptionsPage.urlEncode("Ønsker å melde meg ut av Aksesspunkt: " + t.getName());

                                            try {
                                                MailUtil.sendMail(to, cc, null, subject, message);
                                            } catch (Exception ex) {
                                                MessageBox.createErrorMessageBox("Feil ved sending av mail", "Noe gikk galt ved sending av mail til " + to).showDialog();
                                            }
                                        }
                                    }
                                });
                                // This button gets a size and a tooltip, and is added to p so it
                                // appears on the page.
                                mailButton.setPreferredSize(new Dimension(100, 50));
                                mailButton.setToolTipText(message);
                                p.add(mailButton);
                                
                                // Hides the receive order form and makes next fall through to the
                                // question dialog.
                                hasGarrevexEndpoint = false;
                            } else {
                                hasGarrevexEndpoint = true;
                                p.add(new JLabel("Ditt aksesspunkt er gyldig", GarrevexIcons.getIcon("images/16/check.png"), SwingConstants.LEADING));

                            }

                        } catch (IOException ex) {
                            // The page still builds after a network error; the stack trace is
                            // printed and an error box is shown.
                            ex.printStackTrace();
                            MessageBox.createErrorMessageBox("Nettverksfeil", "Klarte ikk ehente informasjon om akksesspunkt", ex, false).showDialog();
                        }

                    }

                    // The receive order form appears only when both checks passed; otherwise the
                    // page shows just the status lines.
                    if (hasDokumentflyt && hasGarrevexEndpoint) {

                        p.add(new JLabel("Ditt firma har ikke aktivert EHF-Mottak. Fyll ut skjema under og trykk neste.", GarrevexIcons.getIcon("images/16/check_red.png"), SwingConstants.LEADING));
                        p.add(r.getViewWrapper());

                    }

                    SpringUtilities.makeCompactGrid(p,
                            p.getComponentCount(), 1,
                            5, 5, //initX, initY
                            10, 3); //xPad, yPad
                    return p;
                }

                @Override
                public Component getDefaultFocusedComponent() {
                    // Returns the checkbox even when the form is not on the page.
                    return r.acceptLicense;
                }
            };

            model.addPage(pageEhfMottak);
        }

        //************************************* Ferdig
        System.err.println("isCanSendEHF : " + EhfOptionsPage.isCanSendEHF());
        // Final page: only complete is accepted; cancel is shown but refused, and next and
        // previous are both hidden and refused.
        StepPage finishedPage = new StepPage() {

            WizardController m;

            @Override
            public String getTitle() {
                return "Ehf kunder";
            }

            @Override
            public void setWizardController(WizardController wizardController) {
                m = wizardController;
            }

            @Override
            public AllowNavigation allow(WizardButton wizardButton) {

                switch (wizardButton) {
                    case cancel:
                        return new AllowNavigation(false);
                    case complete:
                        // Jobs are created for the whole list only when sending is enabled and the
                        // list is non-empty; without sending, a message says no jobs were made. In
                        // every case complete closes the wizard.
                        if (EhfOptionsPage.isCanSendEHF()) {
                            if (list.size() > 0) {
                                EhfCustomerTable.createJobs(list);
                            }
                        } else {
                            MessageBox.createErrorMessageBox("EHF jobber", "Ingen jobber ble oppretttet da du ikke har aktivert EHF-Sending").showDialog();
                        }

                        return new AllowNavigation(true);

                    case next:
                        return new AllowNavigation(false);

                    case previous:
                        return new AllowNavigation(false);

                    default:
                        return new AllowNavigation(false);

                }

            }

            @Override
            public boolean hasButton(WizardButton wizardButton) {
                switch (wizardButton) {
                    case cancel:
                        return true;
                    case complete:
                        return true;
                    case next:
                        return false;
                    case previous:
                        return false;
                    default:
                        return false;

                }
            }

            @Override
            public Component getView() {
                System.err.println("list.size() : " + list.size());
                // initializeRows is overridden to return the static list, so the table shows
                // exactly the customers loaded before showDialog.
                return new EhfCustomerTable(0, 0) {
                    @Override
                    public List<CustomerInformation> initializeRows() {
                        System.out.println("list size final step : " + list.size());
                        return list;
                    }

                };
            }

            @Override
            public Component getDefaultFocusedComponent() {
                return null;
            }
        };
        model.addPage(finishedPage);

        // Modal dialog owned by the main frame; showDialogInCenterOfScreen returns the button that
        // closed it.
        final WizardDialog dialog = new WizardDialog(Workbench.getMainFrame(), "Garrevex EHF registreringsveiviser", GarrevexIcons.getIcon("images/16/ehf.png"), true, model);
        dialog.setPreferredSize(new Dimension(800, 600));
        dialog.getViewWrapper().setBorder(new EmptyBorder(10, 10, 10, 10));

        dialog.showToolbar(true);

        StepPage.WizardButton button = dialog.showDialogInCenterOfScreen();
        // The dialog is disposed only when it closed through complete or cancel.
        if (button == StepPage.WizardButton.complete || button == StepPage.WizardButton.cancel) {
            System.out.println("Lukker dialog");
            dialog.dispose();
        }

    }

    //TEST av aksesspunkt
    public static void main(String[] args) throws Exception {
        // Standalone check: looks up one fixed participant id and prints the endpoint's name when
        // one is found; nothing is printed when the lookup returns null.
        EHFUtilClient s = new EHFUtilClient();
        Endpoint t = s.getEndpointByDeltagerid("9908:911630990");

        if (t != null) {
            System.out.println(" gyldig endpoint : " + t.getName());
        }
    }

}
