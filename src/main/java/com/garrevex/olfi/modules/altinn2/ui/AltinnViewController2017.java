/*
 * Runs a Swing dialog that delivers one VAT return record to Altinn or fetches the receipt for an
 * earlier delivery. The constructor builds input widgets from the stored Altinn options and the
 * record's year and term, then swaps them into named slots of the view. The record's sent and
 * receipt flags decide which affirmative button the dialog gets: submit, fetch receipt, or none
 * beside cancel. Submitting checks the system credentials, and when signing it also authenticates
 * the user by PIN and asks them to accept Altinn's signing text. It then builds the payload with
 * buildVatWsData, sends it and records the returned batch id, which the receipt action later uses
 * to look the delivery up.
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
import com.garrevex.altinn2.rf0002.form2017.VATWSClient;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;
import com.garrevex.db.EntityService;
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
import com.garrevex.olfi.modules.altinn2.AltinnMomsposterTranslator2017;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Controller for one dialog and one return record, with all its state held in the widgets created
 * at construction.
 */
public class AltinnViewController2017 {

    private final AltinnView view;
    private final momsposterObject posts;
    private final StandardDialog dialog;
    private final UUID shipmentUUID = UUID.randomUUID();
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
     * initComponents must run first because replaceComponents inserts the widgets it creates; in
     * the other order the view would receive null fields.
     */
    public AltinnViewController2017(AltinnView view, momsposterObject posts, StandardDialog dialog) {
        this.view = view;
        this.posts = posts;
        this.dialog = dialog;
        initComponents();
        replaceComponents();
    }

    /**
     * Swaps each widget into the view placeholder with the matching name, so the view's layout
     * decides where each one appears.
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

        // For an already sent record only the system id and password stay editable, since fetching
        // a receipt needs nothing else. Disabling the sign box too stops it from re-enabling the
        // other three through the link set up at the end of initComponents.
        if (posts.getAltinnsendt()) {
            sign.setEnabled(false);
            ssn.setEnabled(false);
            ssnPass.setEnabled(false);
            pinCombo.setEnabled(false);
        }
    }

    /**
     * Creates the widgets with values from the options page and adds the dialog buttons that fit
     * the record's current state.
     */
    private void initComponents() {
        year = new JLabel(Integer.toString(posts.getAar()));
        term = new JLabel(Integer.toString(posts.getTermin()));
        // A positive teller marks an extra term, so teller 2 gives the label "Ekstra 2"; zero or a
        // negative value leaves the label empty.
        if (posts.getTeller() > 0) {
            extraTerm = new JLabel("Ekstra " + Integer.toString(posts.getTeller()));
        } else {
            extraTerm = new JLabel();
        }
        ssn = new JTextField(AltinnOptionsPage.getAltinnUser());
        ssnPass = new JPasswordField(AltinnOptionsPage.getAltinnUserPassword());
        systemId = new JTextField(Integer.toString(AltinnOptionsPage.getAltinnSystemId()));
        systemPass = new JPasswordField(AltinnOptionsPage.getAltinnSystemPassword());
        pinCombo = new AltinnPinComboBox(AltinnOptionsPage.getAltinnPinType());
        sign = new JCheckBox("Signer og ferdigstill oppgaven", AltinnOptionsPage.isSign());

        // An unsent record gets the submit button; a sent record without a receipt gets the
        // receipt button; a record with both flags set gets neither.
        if (!posts.getAltinnsendt()) {
            dialog.addAffirmativeButton(new AbstractOkAction("Lever oppgave") {
                {
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    AuthenticationData authentication = new AuthenticationData();
                    // Developer mode sends to Altinn's test setting and also turns on the static
                    // SOAP debugger flag, which holds for every later call.
                    authentication.setTest(Workbench.isDeveloperMode());
                    SoapDebugger.attachDebugger = Workbench.isDeveloperMode();

                    // Each failed check shows an alert next to the field and returns, so nothing
                    // has been sent yet and the dialog stays open.
                    if (systemId.getText().isEmpty()) {
                        authentication.setAltinnSystemId(systemId.getText());
                        SimpleAlert.showAlert("Du må fylle ut systemid. Dette kan lagres i mine innstillinger!", systemId);
                        return;
                    } else {
                        authentication.setAltinnSystemId(systemId.getText());
                    }

                    if (systemPass.getText().isEmpty()) {
                        SimpleAlert.showAlert("Du må fylle ut systempassord. Dette kan lagres i mine innstillinger!", systemPass);
                        return;
                    } else {
                        authentication.setAltinnSystemPassword(systemPass.getText());
                    }

                    // Only a signed delivery authenticates the user; an unsigned one is sent with
                    // the system credentials alone.
                    if (sign.isSelected()) {
                        // Only the length is checked, so ten characters are rejected while any
                        // text of eleven or more passes.
                        if (ssn.getText().length() < 11) {
                            SimpleAlert.showAlert("Du må fylle ut et gyldig personnummer", ssn);
                            return;
                        }
                        authentication.setUserSSN(ssn.getText());
                        if (ssnPass.getText().isEmpty()) {
                            SimpleAlert.showAlert("Du må fylle ut et gyldig passord", ssnPass);
                            return;
                        }
                        authentication.setAltinnUserPassword(ssnPass.getText());
                        authentication.setAuthType(pinCombo.getSelectedPinType());

                        try {
                            // This request makes Altinn send a PIN by the chosen method, and the
                            // reply's message becomes the prompt text. If the user cancels or
                            // leaves the box empty, the action ends without a message.
                            AuthenticationReply authenticationReply = VATWSClient.authenticationRequest(authentication);
                            String pin = InputBox.showTextInputBoxSingleLine("Skriv inn pinkode", authenticationReply.getMessage(), "");
                            if (pin == null || pin.isEmpty()) {
                                return;
                            } else {
                                authentication.setAltinnPin(pin);
                            }
                        } catch (AltinnException ex) {
                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under pinkode spørring mot altinn:\n" + ex.getMessage(), ex).showDialog();
                            return;
                        }

                        try {
                            // Fetching the signing text needs the authentication that now holds
                            // the PIN. Declining the agreement ends the action before anything is
                            // built or sent.
                            String altinnSignText = VATWSClient.getSigningText(authentication);
                            altinnSignText = fixAltinnSignText(altinnSignText);
                            if (!QuestionDialogHelper.showQuestionMessageBox("Godta avtale", "For å levere signert oppgave må du godta følgende:\n\n" + altinnSignText + "\n\nGodtar du?", true, false)) {
                                return;
                            }
                        } catch (AltinnException ex) {
                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                            return;
                        }

                    }

                    //build object
                    VATWSData submitData = null;
                    try {
                        // The lines are loaded with a filter on this record's id, and the altinn
                        // flag is passed as true to the translator.
                        submitData = buildVatWsData(posts, EntityService.getAll(momsposter_linjeObject.class, "momsposter_linje.MOMSPOSTERID = " + posts.getMomsposterid()), sign.isSelected(), true);
                        // With dbkey 15, year 2017, term 3 and teller 0 this gives "15-2017-3-0 "
                        // followed by a new random UUID, so every attempt carries a different
                        // reference.
                        submitData.setShipmentReference(posts.getDbkey() + "-" + posts.getAar() + "-" + posts.getTermin() + "-" + posts.getTeller() + " " + UUID.randomUUID().toString());

                        //print xml, before the credentials are attached
                        CleanXMLBeanMapper mapper = new CleanXMLBeanMapper();
                        String element = mapper.writeXML(submitData);
                        System.err.println(element);
                        // From this point the payload holds the system password and, when signing,
                        // the user password and PIN.
                        submitData.setAuthenticationInfo(authentication);
                    } catch (AltinnException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                        return;
                    }
                    try {
                        // The returned batch id is stored with the sent flag, and the receipt
                        // action later reads it back through AltinnUtil.getBatchId.
                        int batchId = VATWSClient.sendShipment(submitData);

                        AltinnUtil.setSent(posts, true, batchId);
                        // An unsigned delivery is not complete until the user approves it on the
                        // Altinn website, so the message says so.
                        if (!sign.isSelected()) {
                            MessageBox.createMessageBox("Innsending vellykket", "Oppgaven er sent til altinn", "Innsendingen er fullført.\nDu må nå logge deg på altinn websidene for å godkjenne oppgaven").showDialog();
                        } else {
                            MessageBox.createMessageBox("Innsending vellykket", "Oppgaven er sent til altinn", "Innsendingen er fullført.\n").showDialog();
                        }
                        // The dialog closes only after a successful send; on any error it stays
                        // open so the user can try again.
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
                    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Receipt lookup needs only the system credentials, which are checked in the
                    // same way as in the submit action.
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
                        SimpleAlert.showAlert("Du må fylle ut systempassord. Dette kan lagres i mine innstillinger!", systemPass);
                        return;
                    } else {
                        authentication.setAltinnSystemPassword(systemPass.getText());
                    }

                    try {
                        ReceiptReply receipt = VATWSClient.getReciept(authentication, AltinnUtil.getBatchId(posts));

                        // There are three outcomes: complete and successful, complete and
                        // rejected, or still being processed. Every one of them closes the dialog.
                        if (receipt.isComplete() && receipt.isSuccess()) {
                            MessageBox.createMessageBox("Levering vellykket", "Oppgaven er rapportert mottatt og validert av altinn.").showDialog();
                            System.out.println(receipt.getText());
                            dialog.dispose();
                        } else if (receipt.isComplete() && !receipt.isSuccess()) {
                            MessageBox.createErrorMessageBox("Oppgaven er avvist", "Det har oppstått en feil, oppgaven er ikke ferdig. Melding fra Altinn:\n" + receipt.getText()).showDialog();
                            // If the user agrees, the record is marked unsent with batch id 0, so
                            // the next time the dialog opens it offers the submit button again.
                            if (QuestionDialogHelper.showQuestionMessageBox("Sende på nytt", "Ønsker du å gjøre denne oppgaven tilgjengelig for innrapportering igjen?")) {
                                AltinnUtil.setSent(posts, false, 0);
                            }
                            dialog.dispose();
                        } else {
                            MessageBox.createMessageBox("Under behandling", "Oppgaven er fremdeles til behandling, melding fra altinn:\n " + receipt.getText()).showDialog();
                            dialog.dispose();
                        }
                    } catch (AltinnException ex) {
                        MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under kommunikasjon mot altinn:\n" + ex.getMessage(), ex).showDialog();
                        return;
                    }
                }
            });
        }

        // Cancel is added in every state and just closes the dialog.
        dialog.addCancelButton(new AbstractCancelAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.dispose();
            }
        });
        // Enables or disables the personal number, user password and PIN type together with the
        // sign box, since they are used only when signing.
        UiUtils.addEnableOnSelect(sign, ssn, ssnPass, pinCombo);
    }

    /**
     * Builds the signing metadata from the logged-in user's session; the signature time is the
     * moment the payload is built.
     */
    private static SignatureData createSignatureData(momsposterObject posts, boolean sign) {
        SignatureData data = new SignatureData();
        data.setLoginTime(SystemProperties.getUserInformation().getUserLoginTime());
        data.setSign(sign);
        data.setSignatureLogRow(posts.getDbkey());
        data.setSignatureTime(new Date());
        data.setGarrevexUserName(SystemProperties.getUserInformation().getUserLoginName());
        // Version and build are joined with no separator between them.
        data.setGarrevexVersion(SystemProperties.getMachineInformation().getGarrevexVersion() + SystemProperties.getMachineInformation().getGarrevexBuild());
        return data;
    }

    /**
     * Builds the sender details from the active company, with the three address lines joined by
     * CRLF.
     */
    private static CompanyData createCompanyData() {
        CompanyData data = new CompanyData();
        data.setName(SystemProperties.getCompanyInformation().getName());
        data.setAddress(Workbench.getFirma().getAdresse1() + "\r\n" + Workbench.getFirma().getAdresse2() + "\r\n" + Workbench.getFirma().getAdresse3());
        data.setPostalCode(Workbench.getFirma().getPostnrid());
        data.setPostalDistrict(Workbench.getFirma().getPoststed());
        // Strips every non-digit, so "987 654 321 MVA" becomes "987654321".
        data.setOrganizationNumber(SystemProperties.getCompanyInformation().getOrganizationNumber().replaceAll("[^0-9]", ""));
        return data;
    }

    /**
     * Fills the company, signature and comment first, then lets the 2017 translator add the VAT
     * figures from the record and its lines. The submit action calls it with altinn set to true.
     */
    public static VATWSData buildVatWsData(momsposterObject posts, List<momsposter_linjeObject> lines, boolean sign, boolean altinn) throws AltinnException {
        VATWSData data = new VATWSData();
        data.setCompanyInfo(createCompanyData());
        data.setSignatureInfo(createSignatureData(posts, sign));
        data.setComment(MvaUtil.getComment(posts.getMomsposterid()));
        AltinnMomsposterTranslator2017.fillPosts(data, posts, lines, altinn);

        return data;
    }

    /**
     * Removes only upper-case STRONG tags, so "Jeg <STRONG>bekrefter</STRONG>" becomes "Jeg
     * bekrefter" while lower-case tags stay. The patterns are regular expressions, but these
     * contain no special characters.
     */
    public static String fixAltinnSignText(String altinnSignText) {
        altinnSignText = altinnSignText.replaceAll("<STRONG>", "");
        altinnSignText = altinnSignText.replaceAll("</STRONG>", "");
        return altinnSignText;
    }
}
