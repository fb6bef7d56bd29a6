/*
 * Checks a customer model for required fields and fills a PDF form with it, returning the filled
 * PDF as bytes. validateModel runs first and reports the first missing field in a message box.
 * getFilledPDF then downloads the template from pathToFile and writes the model's text values into
 * its fields. It ticks checkboxes through checkCheckBox, joins the bank account numbers into one
 * field, and sets the KID length and modulus through fillKid. The two enums give the display
 * labels for the payment send and receive choices.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nordea;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.gui.utilities.MessageBox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class NordeaPDFFormFiller {

    private static final String garrevexKundeenhetsid = "00000000";

    public static final String pathToFile = "https://updates.example/UpdateCenter/CA-fullmakt-avtale%20Skjema.pdf";

    /**
     * Checks run in a fixed order and stop at the first failure, so one call shows at most one
     * error. It returns true only when the contact name, organization number and company name are
     * non-empty and a KID format is set.
     */
    static boolean validateModel(NordeaPdfModel bind) {
        if (!checkField(bind.getContactPersonName(), "Kontaktperson navn")) {
            return false;
        }
        if (!checkField(bind.getOrganizationNumber(), "Orgnr")) {
            return false;
        }
        if (!checkField(bind.getName(), "Selskapsnnavn")) {
            return false;
        }
        if (bind.getKidFormat() == null) {
            showFieldRequiredError("KID format");
            return false;
        }
        return true;
    }

    private static void showFieldRequiredError(String fieldRequired) {
        MessageBox.showMessageBox("Feil", fieldRequired + " er påkrevd");
    }

    /**
     * Both null and "" count as missing. A string of spaces passes, because only isEmpty is
     * tested.
     */
    private static boolean checkField(String input, String humanName) {
        if (input == null || input.isEmpty()) {
            showFieldRequiredError(humanName);
            return false;
        }
        return true;
    }

    /**
     * toString returns the label, so anything that shows a constant through toString shows the
     * label and not the enum name.
     */
    public static enum PaymentSendTypes {

        None("Ingen direkteremittering"),
        DirectRemittance("Direkteremittering (Nets)");
        private final String name;

        private PaymentSendTypes(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }

    }

    public static enum PaymentReceiveType {

        None("Ingen betalingsmottak"),
        OCRGiro("OCR Giro"),
        EGiro("eGiro");
        private final String name;

        private PaymentReceiveType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Every call opens a new connection to pathToFile and reads the template again. PdfStamper
     * writes the changed copy into the in-memory buffer, not back to the source. The organization
     * number and the name are each written into two separate fields.
     */
    public static byte[] getFilledPDF(NordeaPdfModel model) throws IOException, DocumentException {

        //Open the download
        URL url = new URL(pathToFile);
        URLConnection openConnection = url.openConnection();

        //Parse the downloaded file as a PDF
        PdfReader reader = new PdfReader(openConnection.getInputStream());
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PdfStamper pdfStamper = new PdfStamper(reader, byteArrayOutputStream);
        AcroFields form = pdfStamper.getAcroFields();
        form.setField(NordeaPDFFields.TextBoxFields.orgnr.getName(), model.getOrganizationNumber());
        form.setField(NordeaPDFFields.TextBoxFields.orgnr1.getName(), model.getOrganizationNumber());
        form.setField(NordeaPDFFields.TextBoxFields.navn.getName(), model.getName());
        form.setField(NordeaPDFFields.TextBoxFields.navn1.getName(), model.getName());
        form.setField(NordeaPDFFields.TextBoxFields.adresse.getName(), model.getAddress());
        form.setField(NordeaPDFFields.TextBoxFields.post.getName(), model.getZipCodeAndArea());
        form.setField(NordeaPDFFields.TextBoxFields.kontaktperson_kunde.getName(), model.getContactPersonName());
        form.setField(NordeaPDFFields.TextBoxFields.telefon.getName(), model.getContactPersonPhone());
        form.setField(NordeaPDFFields.TextBoxFields.epost_kunde.getName(), model.getContactPersonEmail());

        // Exactly one of the two approval checkboxes is ticked, chosen by the flag.
        if (model.isApprovePostsInCN()) {
            checkCheckBox(form, NordeaPDFFields.CheckBoxFields.ettergodkjenn.getName());
        } else {
            checkCheckBox(form, NordeaPDFFields.CheckBoxFields.forhondsgodkjent.getName());
        }

        // The eGiro box is only ticked here and never cleared, so when the flag is false the box
        // keeps whatever state the template has.
        if (model.iseGiro()) {
            System.out.println("sett egiro");
            checkCheckBox(form, NordeaPDFFields.CheckBoxFields.eGiro.getName());
        }
        // Joins the account numbers with ", ". For example, accounts 1234 and 5678 give "1234,
        // 5678", and an empty list gives "".
        StringBuilder accounts = new StringBuilder();
        for (bankkontoObject k : model.getBankAccounts()) {
            if (accounts.length() > 0) {
                accounts.append(", ");
            }
            accounts.append(k.getBankkontonr());
        }
        fillKid(form, model.getKidFormat());

        form.setField(NordeaPDFFields.TextBoxFields.kontonr.getName(), accounts.toString());
        // The stamper must be closed before the buffer is read, because the finished PDF is
        // written to the stream on close.
        pdfStamper.close();
        reader.close();
        
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * The kid1 field gets the trimmed length of the KID format plus one; a format of 8 characters
     * gives "9". A true getModulus ticks the mod 11 box, otherwise the mod 10 box is ticked.
     */
    private static void fillKid(AcroFields form, kidformatObject kidFormat) throws IOException, DocumentException {
        System.out.println("fillkid: " + kidFormat.getKidformat().length());
        form.setField(NordeaPDFFields.TextBoxFields.kid1.getName(), Integer.toString(kidFormat.getKidformat().trim().length() + 1));

        if (kidFormat.getModulus()) {
            checkCheckBox(form, NordeaPDFFields.CheckBoxFields.kid1mod11.getName());
        } else {
            checkCheckBox(form, NordeaPDFFields.CheckBoxFields.kid1mod10.getName());
        }
    }

    /**
     * getAppearanceStates lists the appearance state names defined for the checkbox. Setting the
     * field to the second of these, states[1], is what this code uses to tick it.
     */
    private static void checkCheckBox(AcroFields form, String checkBoxField) throws IOException, DocumentException {
        System.out.println("checkCheckBox: " + checkBoxField);

        //Check the Check Boxes
        String[] states = form.getAppearanceStates(checkBoxField);
        System.out.println("states: " + states.length + " " + states[1]);
        form.setField(checkBoxField, states[1]);
    }
}
