/*
 * Builds and runs the dialog for reporting a VAT return record to Altinn, or for fetching the
 * receipt of one already sent. The constructor first creates the input components, filled from the
 * stored Altinn options and from the record, then swaps them into named placeholders of the view.
 * The record's sent and receipt flags decide which action button is added. The deliver action
 * checks the system credentials and, when signing, authenticates the user with a pin and asks them
 * to accept the signing text. It then builds the shipment from company, signature and record data,
 * sends it, and marks the record as sent with the number returned. The receipt action asks for the
 * outcome of that shipment and may clear the sent flag so the record can be reported again.
 */
package com.garrevex.olfi.modules.altinn2.ui;

import com.garrevex.altinn2.SoapDebugger;
import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.dataobjects.reply.AuthenticationReply;
import com.garrevex.altinn2.dataobjects.reply.ReceiptReply;
import com.garrevex.altinn2.dataobjects.request.AuthenticationData;
import com.garrevex.altinn2.dataobjects.request.CompanyData;
import com.garrevex.altinn2.dataobjects.request.SignatureData;
import com.garrevex.altinn2.dataobjects.request.rf0002.VATWSData;
import com.garrevex.altinn2.rf0002.VATWSClient;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.altinn.AltinnUtil;
import com.garrevex.olfi.modules.altinn2.AltinnMomsposterTranslator;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Holds the view, the record being reported and the hosting dialog, all fixed at construction; the
 * component fields below are read by the button actions whenever they are clicked, so they reflect
 * the user's latest edits.
 */
public class AltinnViewController {

    private final AltinnView view;
    private final momsposterObject posts;
    private final StandardDialog dialog;
    private final UUID shipmentUUID = UUID.randomUUID();
    /**
     * Created in initComponents and placed into the view by replaceComponents; the actions read
     * their current text and selection state.
     */
    private JLabel year;
    private JLabel term;
    private JLabel extraTerm;
    private JTextField ssn;
    private JPasswordField ssnPass;
    private JTextField systemId;
    private JPasswordField systemPass;
    private JCheckBox sign;
    private AltinnPinComboBox pinCombo;

    /**
     * initComponents must run before replaceComponents, otherwise the placeholders would be
     * replaced with null components.
     */
    public AltinnViewController(AltinnView view, momsposterObject posts, StandardDialog dialog) {
        this.view = view;
        this.posts = posts;
        this.dialog = dialog;
        initComponents();
        replaceComponents();
    }

    /**
     * Each call puts the matching component under its placeholder key in the view.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "year", year);
        GroupUtil.replaceComponent(view, "term", term);
        GroupUtil.replaceComponent(view, "extraTerm", extraTerm);
        GroupUtil.replaceComponent(view, "ssn", ssn);
        GroupUtil.replaceComponent(view, "password", ssnPass);
        GroupUtil.replaceComponent(view, "systemId", systemId);
        GroupUtil.replaceComponent(view, "systemPassword", systemPass);
        GroupUtil.replaceComponent(view, "pinType", pinCombo);
        GroupUtil.replaceComponent(view, "sign", sign);
        // Once sent, the signing fields are locked, while system id and password stay editable
        // because the receipt request still needs them.
        if (posts.getAltinnsendt()) {
            sign.setEnabled(false);
            ssn.setEnabled(false);
            ssnPass.setEnabled(false);
            pinCombo.setEnabled(false);
        }
    }

    private void initComponents() {
        year = new JLabel(Integer.toString(posts.getAar()));
        term = new JLabel(Integer.toString(posts.getTermin()));
        // A counter of 2 gives the label "Ekstra 2"; zero or a negative counter gives an empty
        // label.
        if (posts.getTeller() > 0) {
            extraTerm = new JLabel("Ekstra " + Integer.toString(posts.getTeller()));
        } else {
            extraTerm = new JLabel();
        }
        // Every field starts from the values stored in AltinnOptionsPage, so saved credentials
        // need not be typed again.
        ssn = new JTextField(AltinnOptionsPage.getAltinnUser());
        ssnPass = new JPasswordField(AltinnOptionsPage.getAltinnUserPassword());
        systemId = new JTextField(Integer.toString(AltinnOptionsPage.getAltinnSystemId()));
        systemPass = new JPasswordField(AltinnOptionsPage.getAltinnSystemPassword());
        pinCombo = new AltinnPinComboBox(AltinnOptionsPage.getAltinnPinType());
        sign = new JCheckBox("Signer og ferdigstill oppgaven", AltinnOptionsPage.isSign());
        // Three cases: not sent gets the deliver button, sent without receipt gets the receipt
        // button, and sent with receipt gets only the cancel button.
        if (!posts.getAltinnsendt()) {
            dialog.addAffirmativeButton(new AbstractOkAction("Lever oppgave") {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // A fresh object per click, so nothing from an earlier aborted attempt carries
                    // over; developer mode switches on both the test flag and the SOAP debugger.
                    AuthenticationData authentication = new AuthenticationData();
                    authentication.setTest(Workbench.isDeveloperMode());
                    SoapDebugger.attachDebugger = Workbench.isDeveloperMode();

                    // Each failed check shows an alert and returns, leaving the dialog open for
                    // correction.
                    if (systemId.getText().isEmpty()) {
                        authentication.setAltinnSystemId(systemId.getText());
                        SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
                        return;
                    } else {
                        authentication.setAltinnSystemId(systemId.getText());
                    }
                    if (systemPass.getText().isEmpty()) {
                        SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
                        return;
                    } else {
                        authentication.setAltinnSystemPassword(systemPass.getText());
                    }
                    if (sign.isSelected()) {
                        // Only length is checked: a 10-character value is rejected, while any
                        // value of 11 or more characters passes.
                        if (ssn.getText().length() < 11) {
                            SimpleAlert.showAlert("Du må fylle ut et gyldig personnummer", ssn);
                            return;
                        }
                        authentication.setUserSSN(ssn.getText());
                        if (ssnPass.getText().isEmpty()) {
                            SimpleAlert.showAlert("Du må fylle ut et gyldig passord", ssn);
                            return;
                        }
                        authentication.setAltinnUserPassword(ssnPass.getText());
                        authentication.setAuthType(pinCombo.getSelectedPinType());

                        String altinnPin;
                        try {
                            // The authentication request comes first and its reply message becomes
                            // the pin prompt; a cancelled or empty pin aborts without sending
                            // anything.
                            AuthenticationReply authenticationRequest = VATWSClient.authenticationRequest(authentication);
                            altinnPin = InputBox.showTextInputBoxSingleLine("Skriv inn pinkode", authenticationRequest.getMessage(), "");
                            if (altinnPin == null || altinnPin.isEmpty()) {
                                return;
                            } else {
                                authentication.setAltinnPin(altinnPin);
                            }
                        } catch (AltinnException ex) {
                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under pinkode spørring mot altinn:\n" + ex.getMessage(), ex).showDialog();
                            return;
                        }

                        try {
                            // Fetched only after the pin is set on the authentication data; the
                            // user must accept the cleaned text, and declining aborts the
                            // delivery.
                            String signingText = VATWSClient.getSigningText(authentication);
                            signingText = fixAltinnSignText(signingText);
                            if (!QuestionDialogHelper.showQuestionMessageBox("Godta avtale", "For å levere signert oppgave må du godta følgende:\n\n" + signingText + "\n\nGodtar du?", true, false)) {
                                return;
                            }
                        } catch (AltinnException ex) {
                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                            return;
                        }
                    }

                    // The shipment is assembled only after every check and the optional signing
                    // steps have passed.
                    VATWSData data = new VATWSData();
                    data.setAuthenticationInfo(authentication);
                    data.setCompanyInfo(createCompanyData());
                    data.setSignatureInfo(createSignatureData());
                    // Built as dbkey-year-term-counter, then a space and a new random UUID, so
                    // each send attempt for the same record gets a distinct reference.
                    data.setShipmentReference(posts.getDbkey() + "-" + posts.getAar() + "-" + posts.getTermin() + "-" + posts.getTeller() + " " + UUID.randomUUID().toString());
                    try {
                        // A translation failure aborts before any network send, leaving the record
                        // unchanged.
                        AltinnMomsposterTranslator.fillPosts(data, posts);
                    } catch (AltinnException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                        return;
                    }

                    try {
                        // The number returned by the send is stored with the sent flag;
                        // AltinnUtil.setSent runs only when the send did not throw.
                        int sendShipment = VATWSClient.sendShipment(data);
                        AltinnUtil.setSent(posts, true, sendShipment);
                        // An unsigned return still has to be approved by the user on the Altinn
                        // web pages, so the message differs.
                        if (!sign.isSelected()) {
                            MessageBox.createMessageBox("Innsending vellykket", "Oppgaven er sent til altinn", "Innsendingen er fullført.\nDu må nå logge deg på altinn websidene for å godkjenne oppgaven").showDialog();
                        } else {
                            MessageBox.createMessageBox("Innsending vellykket", "Oppgaven er sent til altinn", "Innsendingen er fullført.\n").showDialog();
                        }
                        // The dialog closes only on success; every failure path returns and keeps
                        // it open for another try.
                        dialog.dispose();
                    } catch (AltinnException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                        return;
                    }
                }
            });
        } else if (!posts.getAltinnreceipt()) {
            dialog.addAffirmativeButton(new AbstractAction("Hent kvittering") {
                {
                    putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The receipt request needs only the system credentials, not the user's SSN,
                    // password or pin.
                    AuthenticationData authentication = new AuthenticationData();
                    authentication.setTest(Workbench.isDeveloperMode());
                    SoapDebugger.attachDebugger = Workbench.isDeveloperMode();

                    if (systemId.getText().isEmpty()) {
                        authentication.setAltinnSystemId(systemId.getText());
                        SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
                        return;
                    } else {
                        authentication.setAltinnSystemId(systemId.getText());
                    }
                    if (systemPass.getText().isEmpty()) {
                        SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
                        return;
                    } else {
                        authentication.setAltinnSystemPassword(systemPass.getText());
                    }
                    try {
                        // Looks up the shipment by the batch id that AltinnUtil.getBatchId derives
                        // from the record.
                        ReceiptReply reciept = VATWSClient.getReciept(authentication, AltinnUtil.getBatchId(posts));
                        // Complete and successful means accepted; complete but unsuccessful means
                        // rejected; anything not complete is treated as still in progress.
                        if (reciept.isComplete() && reciept.isSuccess()) {
                            MessageBox.createMessageBox("Levering vellykket", "Oppgaven er rapportert mottatt og validert av altinn.").showDialog();
                            System.out.println(reciept.getText());
                            dialog.dispose();
                        } else if (reciept.isComplete() && !reciept.isSuccess()) {
                            MessageBox.createErrorMessageBox("Oppgaven er avvist", "Det har oppstått en feil, oppgaven er ikke ferdig. Melding fra Altinn:\n"+reciept.getText()).showDialog();
                            // Answering yes calls setSent with false and 0, so the next dialog for
                            // this record offers the deliver button again.
                            if (QuestionDialogHelper.showQuestionMessageBox("Sende på nytt", "Ønsker du å gjøre denne oppgaven tilgjengelig for innrapportering igjen?")) {
                                AltinnUtil.setSent(posts, false, 0);
                            }
                            dialog.dispose();
                        } else {
                            // The flags are left unchanged here, so reopening the dialog offers
                            // the receipt button again.
                            MessageBox.createMessageBox("Under behandling", "Oppgaven er fremdeles til behandling, melding fra altinn:\n "+reciept.getText()).showDialog();
                            dialog.dispose();
                        }
                    } catch (AltinnException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                        return;
                    }
                }
            });
        }

        // Cancel only closes the dialog and changes nothing on the record.
        dialog.addCancelButton(new AbstractCancelAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        UiUtils.addEnableOnSelect(sign, new JComponent[]{ssn, ssnPass, pinCombo});
    }

    /**
     * The signature data records whether the user signed, the record's dbkey as log row, the
     * current time and the logged-in user's name and login time.
     */
    private SignatureData createSignatureData() {
        SignatureData signatureData = new SignatureData();
        signatureData.setLoginTime(SystemProperties.getUserInformation().getUserLoginTime());
        signatureData.setSign(sign.isSelected());
        signatureData.setSignatureLogRow(posts.getDbkey());
        signatureData.setSignatureTime(new Date());
        signatureData.setGarrevexUserName(SystemProperties.getUserInformation().getUserLoginName());
        // Version and build are joined without a separator.
        signatureData.setGarrevexVersion(SystemProperties.getMachineInformation().getGarrevexVersion() + SystemProperties.getMachineInformation().getGarrevexBuild());
        return signatureData;
    }

    /**
     * The company name and organisation number come from SystemProperties, while the address and
     * postal data come from the Workbench firm record.
     */
    private CompanyData createCompanyData() {
        CompanyData company = new CompanyData();
        company.setName(SystemProperties.getCompanyInformation().getName());
        // The three address lines are joined with CRLF; an empty line still adds its separator.
        company.setAddress(Workbench.getFirma().getAdresse1() + "\r\n" + Workbench.getFirma().getAdresse2() + "\r\n" + Workbench.getFirma().getAdresse3());
        company.setPostalCode(Workbench.getFirma().getPostnrid());
        company.setPostalDistrict(Workbench.getFirma().getPoststed());
        // Strips every non-digit character, so "NO 912 345 678 MVA" becomes "912345678".
        company.setOrganizationNumber(SystemProperties.getCompanyInformation().getOrganizationNumber().replaceAll("[^0-9]", ""));
        return company;
    }

    /**
     * Removes only the exact uppercase tags, so "<STRONG>Vilkår</STRONG>" becomes "Vilkår", while
     * a lowercase "<strong>" is kept; a null argument throws NullPointerException.
     */
    public static String fixAltinnSignText(String signingText) {
        return signingText.replaceAll("<STRONG>", "").replaceAll("</STRONG>", "");
    }
}
