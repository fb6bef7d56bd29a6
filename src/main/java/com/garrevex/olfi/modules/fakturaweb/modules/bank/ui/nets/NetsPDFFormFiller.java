/*
 * Validates a form model and turns it into a completed registration PDF. validateModel walks the
 * required values in a fixed order, shows a message box for the first one that is missing, and
 * returns false at that point. getFilledPDF downloads the blank form from pathToFile, writes text
 * fields and ticks checkboxes according to the model's send and receive types, and returns the
 * stamped document as bytes. Callers should run validateModel first, because getFilledPDF reads
 * the account without a null check and, for eGiro or OCR Giro, the KID format too. The two enums
 * supply the option labels shown to the user.
 */
package com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kidformatObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets.NetsPDFFields.CheckBoxFields;
import com.garrevex.olfi.modules.fakturaweb.modules.bank.ui.nets.NetsPDFFields.TextBoxFields;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

public class NetsPDFFormFiller
{

    /**
     * Written into the data-sender field and into the receiver field of every service the model
     * switches on.
     */
    private static final String garrevexKundeenhetsid = "NETS_CUSTOMER_UNIT_ID";
    public static final String pathToFile = "https://updates.example/UpdateCenter/Registreringskjema_Netstjenester_2018.pdf";
    public static final String pathToFile_2016 = "https://updates.example/UpdateCenter/Registreringskjema_Netstjenester_2016.pdf";

    /**
     * Only null or empty strings count as missing; whitespace-only input passes because nothing is
     * trimmed. The checks return early, so a model missing both the company name and the account
     * reports only the name.
     */
    public static boolean validateModel(final NetsPdfModel model)
    {
        if (!checkField(model.getContactPersonName(), "Kontaktperson navn"))
            return false;
        if (!checkField(model.getContactPersonBank(), "Kontaktperson bank"))
            return false;
        if (!checkField(model.getContactPersonBankEmail(), "Kontaktperson bank epost"))
            return false;
        if (!checkField(model.getContactPersonBank(), "Kontaktperson bank"))
            return false;
        if (!checkField(model.getOrganizationNumber(), "Orgnr"))
            return false;
        if (!checkField(model.getName(), "Selskapsnnavn"))
            return false;
        // KID format and account are objects, so only null is checked here, not their contents.
        if (model.getKidFormat() == null)
        {
            showFieldRequiredError("KID format");
            return false;
        }
        if (model.getAccount() == null)
        {
            showFieldRequiredError("Bankkonto");
            return false;
        }
        if (!checkField(model.getKunde_adresse(), "Adresse"))
            return false;
        if (!checkField(model.getKunde_postnr(), "Postnr"))
            return false;
        if (!checkField(model.getKunde_poststed(), "Poststed"))
            return false;
        return true;
    }

    private static void showFieldRequiredError(final String fieldRequired)
    {
        MessageBox.showMessageBox("Feil", fieldRequired + " er påkrevd");
    }

    private static boolean checkField(final String input, final String humanName)
    {
        if (input == null || input.isEmpty())
        {
            showFieldRequiredError(humanName);
            return false;
        }
        return true;
    }

    /**
     * toString returns the display label, so any list or combo box holding these constants shows
     * that text rather than the constant name.
     */
    public enum PaymentSendTypes
    {
        None("Ingen direkteremittering"),
        DirectRemittance("Direkteremittering (Nets)");;
        private final String name;

        private PaymentSendTypes(final String s)
        {
            name = s;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    public enum PaymentReceiveType
    {
        None("Ingen betalingsmottak"),
        OCRGiro("OCR Giro"),
        EGiro("eGiro");;
        private final String name;

        private PaymentReceiveType(final String s)
        {
            name = s;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * Needs network access: the template is fetched on each call, and a failed connection surfaces
     * as IOException. The model is only read, never changed.
     */
    public static byte[] getFilledPDF(final NetsPdfModel model) throws IOException, DocumentException
    {
        String file = pathToFile;
        final URLConnection connection = new URL(file).openConnection();
        final PdfReader reader = new PdfReader(connection.getInputStream());
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // The stamper writes into the in-memory buffer, and those bytes are complete only after
        // close below.
        final PdfStamper pdfStamper = new PdfStamper(reader, byteArrayOutputStream);
        final AcroFields form = pdfStamper.getAcroFields();

        form.setField(TextBoxFields.orgnr.getName(), model.getOrganizationNumber());
        form.setField(TextBoxFields.oppdragskonto.getName(), model.getAccount().getBankkontonr());
        form.setField(TextBoxFields.navn.getName(), model.getName());
        form.setField(TextBoxFields.kontaktperson_kunde.getName(), model.getContactPersonName());

        // Address, postcode and place come from the current firm through Workbench, not from the
        // model's kunde_ fields.
        form.setField(TextBoxFields.kunde_adresse.getName(), Workbench.getFirma().getAdresse1());
        form.setField(TextBoxFields.kunde_postnr.getName(), Workbench.getFirma().getPostnrid());
        form.setField(TextBoxFields.kunde_poststed.getName(), Workbench.getFirma().getPoststed());

        form.setField(TextBoxFields.kontaktperson_bank.getName(), model.getContactPersonBank());
        form.setField(TextBoxFields.epost_kunde.getName(), model.getContactPersonEmail());
        form.setField(TextBoxFields.epost_bank.getName(), model.getContactPersonBankEmail());

        if (model.getSendType() != null && NetsPDFFormFiller.PaymentSendTypes.DirectRemittance == model.getSendType())
        {
            checkCheckBox(form, CheckBoxFields.tjeneste_dir_rem);
        }
        form.setField(TextBoxFields.dataavsender_kundeenhetsid_nets.getName(), garrevexKundeenhetsid);

        // A null receive type or None leaves every receive box unticked and the KID fields empty.
        // Each of the other two types ticks its own service and period boxes, writes the
        // customer-unit id and fills the KID fields.
        if (model.getRecieveType() != null)
        {
            switch (model.getRecieveType())
            {
                case EGiro:
                    checkCheckBox(form, CheckBoxFields.tjeneste_egiro_pluss);
                    checkCheckBox(form, CheckBoxFields.periodiser_egiro);
                    form.setField(TextBoxFields.datamottaker_egiro_pluss_kundeenhetsIdNets.getName(), garrevexKundeenhetsid);
                    fillKid(form, model.getKidFormat());
                    break;
                case OCRGiro:
                    checkCheckBox(form, CheckBoxFields.tjeneste_ocr_giro);
                    checkCheckBox(form, CheckBoxFields.periodisering_ocr);
                    form.setField(TextBoxFields.datamottaker_ocr_kundeenhetsIdNets.getName(), garrevexKundeenhetsid);
                    fillKid(form, model.getKidFormat());
                    break;
            }
        }

        // Of the two send types, only DirectRemittance passes this test; it turns on the direct
        // remittance service and period boxes and writes its receiver id.
        if (model.getSendType() != null && model.getSendType() != PaymentSendTypes.None)
        {
            System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv");
            checkCheckBox(form, CheckBoxFields.tjeneste_dir_rem);
            checkCheckBox(form, CheckBoxFields.periodiser_dirrem);
            form.setField(TextBoxFields.datamottaker_dirrem_kundeenhetsIdNets.getName(), garrevexKundeenhetsid);

        }
        form.setField("Text71", garrevexKundeenhetsid);

        // Ticked on every call regardless of the model; the listing address reuses the customer
        // contact email.
        checkCheckBox(form, CheckBoxFields.periodiser_sluttoppgjor);
        form.setField(TextBoxFields.listene_sendes_til_epost.getName(), model.getContactPersonEmail());
        form.setField(TextBoxFields.merkander.getName(), "Ved registerering send epost til lisens@vendor.example. \r\n" +
                "Aktiver eGiro, hvis eGiro Pluss ikke mulig");

        // Closing the stamper writes the finished document into the buffer, so toByteArray must
        // come after it.
        pdfStamper.close();
        reader.close();
        byte[] filledPdf = byteArrayOutputStream.toByteArray();
        return filledPdf;
    }

    /**
     * Writes the KID length and ticks exactly one modulus box. Example: a format of " 1234567 "
     * trims to 7 characters, so the length field receives "8"; a true modulus flag ticks mod 11
     * and false ticks mod 10.
     */
    private static void fillKid(AcroFields form, kidformatObject kidFormat) throws IOException, DocumentException
    {
        // digit count of the format plus one extra digit
        form.setField(TextBoxFields.ocr_kidsiffer_inkl.getName(), Integer.toString(kidFormat.getKidformat().trim().length() + 1));
        if (kidFormat.getModulus())
            checkCheckBox(form, CheckBoxFields.ocr_kid_mod11);
        else
            checkCheckBox(form, CheckBoxFields.ocr_kid_mod10);
    }

    /**
     * Sets the field to the first appearance state the form lists for it instead of a fixed value,
     * so the export name comes from the PDF itself.
     */
    private static void checkCheckBox(final AcroFields form, final String checkBoxField) throws IOException, DocumentException
    {
        final String[] states = form.getAppearanceStates(checkBoxField);
        form.setField(checkBoxField, states[0]);
    }

    /**
     * Convenience overload that resolves the enum to its form field name.
     */
    private static void checkCheckBox(final AcroFields form, final CheckBoxFields checkBoxField) throws IOException, DocumentException
    {
        checkCheckBox(form, checkBoxField.getName());
    }

}
