/*
 * Collects a company's details and a license holder's contact data in a modal form and submits
 * them to the license server to request a demo license. Fields come from small factory methods
 * that add enter-to-next-focus, select-all and, for some fields, an input verifier. The
 * organization number can fill the company fields through updateFromEniro, either from the icon
 * button or, after a confirming question, when the field loses focus with a changed value. The
 * affirmative button runs sendRequest, which checks required fields, the agreement box and the
 * email in that order, copies the form through saveTo, and closes the dialog only when the server
 * reports success.
 */
package com.garrevex.core.license.ui.demo;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.inputverifier.textcomponent.TextComponentInputVerifierFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.license.client.http.ExpectedFaultException;
import com.garrevex.license.client.http.LicenseHTTPClient;
import com.garrevex.license.client.http.requests.CreateDemoLicenseRequestObject;
import com.garrevex.license.client.http.responses.CreateDemoLicenseResponseObject;
import com.garrevex.license.models.Company;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.services.NaceIdNameCombo;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.regnskap.domain.CompanyReport;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

/**
 * Field initializers run before the constructor body, so every component, including requiredFields
 * and layout, exists by the time the constructor wires listeners and hands the layout to setView.
 */
public class DemoCompanyDialog extends IntegerStandardDialog {

    private final JTextField licenseOwner = createStringField();
    private final JTextField licenseEmail = createEmailField();
    private final JTextField organizationNumber = createOrgnrField();
    private final JTextField name = createStringField();
    private final JTextField address1 = createStringField();
    private final JTextField address2 = createStringField();
    private final JTextField address3 = createStringField();
    /**
     * The postal code gets an integer verifier from createIntegerField, yet it is filled and saved
     * as plain text through setText and saveTo.
     */
    private final JTextField zipCode = createIntegerField();
    private final JTextField phone = createStringField();
    private final JTextField website = createStringField();
    /**
     * Filled twice by updateFromEniro; read by getBusinessCode and, as the selected row's source,
     * by sendRequest.
     */
    private final NaceIdNameCombo businessCode = new NaceIdNameCombo(true, null);
    private final JCheckBox contactMe = new JCheckBox("Gi meg tilbud", true);
    private final JideButton eniroButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/tk.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            updateFromEniro();
        }
    });
    private final JideButton licenseButton = new JideButton(new AbstractAction("Lisensavtale") {

        @Override
        public void actionPerformed(ActionEvent e) {
            showDemoLicenseAgreement();
        }
    });
    private final JCheckBox approveLicense = new JCheckBox("Godta avtale", false);
    /**
     * The fields checked by isAllRequiredFieldsSet; the organization number is not among them, so
     * a request can be sent without one.
     */
    private final JTextComponent[] requiredFields = {licenseOwner, licenseEmail, name, address1, zipCode};
    private final DemoCompanyDialogLayout layout = new DemoCompanyDialogLayout();

    public DemoCompanyDialog() {
        super("Opprett demolisens", "Fete felt er p\u00e5krevet", GarrevexIcons.getIcon("images/logos/logo_32x32.png"));
        // Runs with the layout and this dialog before setView, so the layout is prepared before it
        // becomes the dialog's view.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        // The value seen on focus gain is kept so that a lookup is offered only when the user
        // actually changed the number; tabbing through the field without editing asks nothing.
        organizationNumber.addFocusListener(new FocusListener() {

            private String enterValue;

            @Override
            public void focusGained(FocusEvent e) {
                enterValue = organizationNumber.getText();
            }

            @Override
            public void focusLost(FocusEvent e) {
                if (!organizationNumber.getText().equals(enterValue)) {
                    // The verifier runs first, and an empty value is screened out separately
                    // afterwards, so clearing the field never triggers the question.
                    if (organizationNumber.getInputVerifier().verify(organizationNumber)) {
                        if (!organizationNumber.getText().isEmpty()) {
                            if (QuestionDialogHelper.showQuestionMessageBox("Garrevex online", "\u00d8nsker du \u00e5 hente inn informasjon om ditt selskap fra Garrevex Online?")) {
                                updateFromEniro();
                            }
                        }
                    }
                }
            }
        });
        // A non-focusable button does not pull focus away from the organization number when
        // clicked, so clicking it does not also fire the focus-loss question before the lookup.
        eniroButton.setFocusable(false);
        // Styles the agreement button as a left-aligned blue hyperlink that Enter also activates
        // when it has focus.
        UiUtils.enterPressesWhenFocused(licenseButton);
        licenseButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        contactMe.setOpaque(false);
        approveLicense.setOpaque(false);
        licenseButton.setHorizontalAlignment(SwingConstants.LEFT);
        licenseButton.setForeground(Color.BLUE);


        // The affirmative action only calls sendRequest; whether the dialog closes is decided
        // there.
        addAffirmativeButton(new AbstractAction("Opprett lisens", GarrevexIcons.getIcon("images/16/check.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                sendRequest();
            }
        });
        addDefaultAbortButton();


        setView(layout);
        // Requested after setView so the field is part of the shown view; starting here lets
        // focusGained record the initial, usually empty, value.
        organizationNumber.requestFocusInWindow();
    }

    private void showDemoLicenseAgreement() {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Base for every other field factory, so each field advances focus on Enter and selects its
     * text.
     */
    private JTextField createStringField() {
        JTextField jTextField = new JTextField();
        UiUtils.enterNextFocus(jTextField);
        UiUtils.selectAllText(jTextField);
        return jTextField;
    }

    private JTextField createEmailField() {
        JTextField createStringField = createStringField();
        AddressBookUtil.addEmailInputVerifier(createStringField, false);
        return createStringField;
    }

    private JTextField createOrgnrField() {
        JTextField createStringField = createStringField();
        createStringField.setInputVerifier(
                TextComponentInputVerifierFactory.getInstance().getOrganizationNumberInputVerifier(true, true));
        return createStringField;
    }

    private JTextField createIntegerField() {
        JTextField createStringField = createStringField();
        createStringField.setInputVerifier(
                TextComponentInputVerifierFactory.getInstance().getIntegerInputVerifier(4, 8, false));
        return createStringField;
    }

    /**
     * Verifies the number again because the icon button can call this with any text, not only
     * after the focus check. A null lookup result shows an error and leaves all fields unchanged;
     * otherwise every company field is overwritten with whatever the lookup returned.
     */
    private void updateFromEniro() {
        InputVerifier inputVerifier = organizationNumber.getInputVerifier();
        if (inputVerifier.verify(organizationNumber) && !organizationNumber.getText().isEmpty()) {
            String text = organizationNumber.getText();
            kundeObject kundefromOrgnr = EniroUtil.getKundefromOrgnr(text);
            if (kundefromOrgnr != null) {
                name.setText(kundefromOrgnr.getNavn());
                address1.setText(kundefromOrgnr.getAdresse1());
                address2.setText(kundefromOrgnr.getAdresse2());
                address3.setText(kundefromOrgnr.getAdresse3());
                zipCode.setText(kundefromOrgnr.getPostnrid());
                phone.setText(kundefromOrgnr.getTelefon());
                website.setText(kundefromOrgnr.getWebadresse());
                businessCode.selectValue(kundefromOrgnr.getNaceid());
                // A second lookup by the same number; its NACE value, when present, replaces the
                // selection just made from naceid. For example "62.010 Programming" is cut at the
                // first space and "62.010" is selected.
                CompanyReport regnskapsdata = EniroUtil.getRegnskapsdata(text);
                String nace = regnskapsdata.getCompany().getNace();
                if (nace != null && !nace.isEmpty()) {
                    // The NACE value may be followed by a description; keep only the code
                    int spaceIndex = nace.indexOf(" ");
                    if (spaceIndex >= 0) {
                        nace = nace.substring(0, spaceIndex);
                    }
                    businessCode.selectValue(nace);
                }
            } else {
                MessageBox.createErrorMessageBox(this, "Ukjent orgnummer", "Vi kunne ikke finen noe selskap med dette organisasjonsnummeret!").showDialog();
            }
        } else {
            MessageBox.createErrorMessageBox(this, "Uglydig organisasjons", "For \u00e5 hente ut informasjon automatisk m\u00e5 du taste inn et gyldig norsk organisasjonsnummer").showDialog();
        }
    }

    /**
     * Copies only the text fields; the business code and the contact-me choice travel separately
     * in the request built by sendRequest. The license owner becomes the company's contact person
     * and the license email its mail address, both untrimmed.
     */
    public void saveTo(Company company) {
        company.setOrganization_number(organizationNumber.getText());
        company.setName(name.getText());
        company.setAdresse1(address1.getText());
        company.setAdresse2(address2.getText());
        company.setAdresse3(address3.getText());
        company.setKontaktperson(licenseOwner.getText());
        company.setMail(licenseEmail.getText());
        company.setPostnr(zipCode.getText());
        company.setTelefon(phone.getText());
        company.setWeb(website.getText());
    }

    /**
     * Returns null when the combo cannot supply an id for the current selection.
     */
    public String getBusinessCode() {
        try {
            return businessCode.getSelectedId();
        } catch (NotFoundException ex) {
        }
        return null;
    }

    public boolean isContactMe() {
        return contactMe.isSelected();
    }

    public boolean isLicenseApproved() {
        return approveLicense.isSelected();
    }

    /**
     * Returns false for an empty field even when the verifier accepts it, so a missing email
     * cannot pass this check.
     */
    public boolean isLicenseEmailValidEmail() {
        if (licenseEmail.getInputVerifier().verify(licenseEmail)) {
            return !licenseEmail.getText().isEmpty();
        }
        return false;
    }

    /**
     * Loops through every field instead of stopping at the first blank one, so each missing field
     * flashes red at once. Whitespace counts as blank because of trim: with name "  " and an empty
     * zip code, both animate and the result is false.
     */
    public boolean isAllRequiredFieldsSet() {
        boolean returnValue = true;
        for (JTextComponent t : requiredFields) {
            if (t.getText().trim().isEmpty()) {
                UiUtils.startFocusIllustrationAnimation(t, Color.red, true, false);
                returnValue = false;
            }
        }
        return returnValue;
    }

    /**
     * Each failed check shows its own message and returns without sending, leaving the dialog open
     * for correction; the email is checked last, after required fields and agreement.
     */
    public void sendRequest() {
        if (isAllRequiredFieldsSet()) {
            if (isLicenseApproved()) {
                if (isLicenseEmailValidEmail()) {
                    CreateDemoLicenseRequestObject createDemoLicenseRequestObject = new CreateDemoLicenseRequestObject();
                    createDemoLicenseRequestObject.setContactMe(contactMe.isSelected());
                    createDemoLicenseRequestObject.setMachineInformation(SystemProperties.getMachineInformation());
                    createDemoLicenseRequestObject.setUserEmail(licenseEmail.getText().trim());
                    try {
                        // The business type is the selected row's source as text; if anything in
                        // that chain throws, the request goes out without a business type.
                        createDemoLicenseRequestObject.setBusinessType(businessCode.getSelectedIdNameRow().getSource().toString());
                    } catch (Exception ex) {
                    }
                    Company company = new Company();
                    saveTo(company);

                    createDemoLicenseRequestObject.setCompanyInformation(company);
                    try {
                        // The request goes to the server address held by
                        // LicenseManager.licenseServer; only a successful response closes the
                        // dialog.
                        CreateDemoLicenseResponseObject requestNewDemoLicense = LicenseHTTPClient.requestNewDemoLicense(LicenseManager.licenseServer, createDemoLicenseRequestObject);
                        if (!requestNewDemoLicense.isSuccess()) {
                            // An invalid-user response gets a message explaining the email is
                            // already registered or blocked; any other failure gets a generic
                            // error. In both cases the dialog stays open.
                            if (requestNewDemoLicense.isInvalidUser()) {

                                MessageBox.createErrorMessageBox("Ugylid bruker", "Brukeren '" + createDemoLicenseRequestObject.getUserEmail() + "' er allerede registrert i v\u00e5re systemer.\n\n"
                                        + "Dersom du har glemt passord kan du f\u00e5 tilsent dette fra 'Registrer eksiterende lisens' / 'Ny lisens'.\n\n"
                                        + "Dersom du ikke er registrert fra f\u00f8r er du blokkert fra v\u00e5re tjenester. Dersom du tror dette er feil kontakt oss for \u00e5 finne en l\u00f8sning.").showDialog();
                            } else {
                                MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil under opprettelse av demolisens. Vi beklager og unders\u00f8ker n\u00e5 feilen.\n\nPr\u00f8v igjen senere.").showDialog();
                            }
                        } else {
                            MessageBox.createMessageBox(this, "Lisens opprettet", "Du vil n\u00e5 motta en epost med lisensinformasjon p\u00e5 epostkontoen du spesisfiserte (" + createDemoLicenseRequestObject.getUserEmail() + ").\n\n"
                                    + "N\u00e5r du har mottatt denne benytt brukernavn og passord spesifisert til \u00e5 'Registrere eksisterende lisens'.").showDialog();
                            // Success is the only path in this class that sets an exit value
                            // before disposing, so callers can tell a created license from an
                            // abort.
                            setExitValue(1337);
                            dispose();
                        }
                    } catch (ExpectedFaultException ex) {
                        MessageBox.createErrorMessageBox(this, "Nettverksfeil", "Det oppstod en nettverksfeil. Kontroller brannmur og nettilkobling.\n\nFeilen ble rapportert som: " + ex.getLocalizedMessage(), ex, false).showDialog();
                    } catch (IOException ex) {
                        MessageBox.createErrorMessageBox(this, "Nettverksfeil", "Det oppstod en nettverksfeil. Kontroller brannmur og nettilkobling.\n\nFeilen ble rapportert som: " + ex.getLocalizedMessage(), ex, false).showDialog();
                    }
                } else {
                    MessageBox.createErrorMessageBox(this, "Epost", "Epost er ikke gyldig").showDialog();
                    UiUtils.startFocusIllustrationAnimation(licenseEmail, Color.red, true, false);
                }
            } else {
                MessageBox.createErrorMessageBox(this, "Avtale m\u00e5 godtas", "Du m\u00e5 godta v\u00e5r lisensavtale.").showDialog();
            }
        } else {
            MessageBox.createErrorMessageBox(this, "Informasjon mangler", "Fyll ut alle p\u00e5krevde felter (fete)").showDialog();
        }
    }
}
