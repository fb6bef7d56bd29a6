/*
 * Builds an order-forwarding document from one order header and checks a generated order document
 * against an external schema validator, turning its findings into user-facing ValidationError
 * messages. convert wraps the header in an EdiOrder, copies its lines and passes both to
 * Ehf3ConvertUtils.getEHFOrder30Forwarding. beforeCreate runs validateXML for every job. The
 * validateXML overloads derive the participant id and the line list from the header when these are
 * not given, convert with EhfConvertUtils.convertToEHF, validate, and map each message through a
 * fixed table of rule codes. Each stage casts the job source to its own type: hodeObject in
 * beforeCreate and convert, OrdreDAO in validateData.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.purchase;

import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.feedback.garrevex3.FeedbackAttachment;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.core.feedback.garrevex3.FeedbackMessage;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.ehf.Ehf3ConvertUtils;
import com.garrevex.olfi.services.ehf.EhfConvertUtils;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import meltara.no.dto.ValidationInfoDTO;
import meltara.no.dto.ValidationMessageDTO;

import eu.brimezo.outbound.client.EHFSchemaValidator;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EHFOrderForwarding extends Converter {

    /**
     * Keys include the square brackets, because validateXML looks codes up exactly as they are cut
     * from the start of a message title, e.g. "[NOGOV-T10-R007]".
     */
    private static Map<String, String> errorCodeTranslations = new HashMap<>();

    static {
        errorCodeTranslations.put("[NOGOV-T10-R007]", "Kundens ref må fylles ut");
        errorCodeTranslations.put("[NOGOV-T10-R010]", "Enhet må fylles ut på alle linjer med antall");
        errorCodeTranslations.put("[NOGOV-T10-R008]", "Momssatens må være satt på alle linjer");
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        if (jobs == null || jobs.length == 0) {
            return null;
        }
        if (jobs.length != 1) {
            throw new Exception("Har for mange JOBS her!");
        }
        for (JobWrapper j : jobs) {

            EdiOrder e = new EdiOrder((hodeObject) j.getSource());
            // The job's source is replaced by the EdiOrder, so anything that reads this job after
            // convert sees an EdiOrder, not the original hodeObject.
            j.setSource(e);
            List<linjeObject> l = new ArrayList<>();
            ArrayList<EanLineObject> ena = e.getOrderLines();
            // The EdiOrder's EAN lines are copied into a plain linjeObject list, the form the
            // forwarding converter takes.
            for (EanLineObject eanLineObject : ena) {
                l.add(eanLineObject);
            }

            byte[] ehfOrder30 = Ehf3ConvertUtils.getEHFOrder30Forwarding(e, l);

            // The file name joins warehouse id, order number and header id, e.g.
            // orderforwarding_2_1001_57.xml.
            ConvertedData c = new ConvertedData(ehfOrder30, "UTF-8", "orderforwarding_" + e.getLagerid() + "_" + e.getOrdrenr() + "_" + e.getHodeid() + ".xml");
            // Returns on the first pass; the length check above guarantees there is exactly one
            // job.
            return c;

        }
        return null;
    }


    @Override
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        List<ValidationError> errors = new ArrayList<>();
        for (JobWrapper job : j) {

            Object source = job.getSource();

            // The source must be an OrdreDAO at this stage, otherwise ClassCastException.
            OrdreDAO dao = (OrdreDAO) source;
            List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();
            int positive = 0;
            int negative = 0;
            for (linjeObject l : linjer) {

                if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) > 0) {
                    positive++;
                } else if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) < 0) {
                    negative++;
                }
            }

        }
        return errors;
    }

    @Override
    public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        List<ValidationError> errors = new ArrayList<>();
        for (JobWrapper job : j) {
            hodeObject h = (hodeObject) job.getSource();
            // Errors from all jobs are gathered into one list; findings on one job do not stop the
            // others from being checked.
            errors.addAll(validateXML(h));
        }
        return errors;
    }

    public static List<ValidationError> validateXML(hodeObject h) {
        EdiOrder e = new EdiOrder(h);
        List<linjeObject> l = new ArrayList<>();
        ArrayList<EanLineObject> ena = e.getOrderLines();
        for (EanLineObject eanLineObject : ena) {
            l.add(eanLineObject);
        }

        // The participant id is derived from the order's customer id through EhfUtils.
        return validateXML(EhfUtils.getDeltagerFromKundeid(h.getKundeid()), h, l);
    }

    public static List<ValidationError> validateXML(String deltagerid, hodeObject h, List<linjeObject> l) {
        // No attachment is passed on this path.
        return validateXML(deltagerid, h, l, null);
    }

    public static List<ValidationError> validateXML(String deltagerid, final hodeObject h, final List<linjeObject> l, byte[] attatchment) {
        final List<ValidationError> errors = new ArrayList<>();
        try {
            byte[] convertToEHF = EhfConvertUtils.convertToEHF(deltagerid, h, l, attatchment);

            // The generated bytes are decoded as UTF-8 before validation, so the converter's
            // output must be UTF-8 for the validator to see the intended text.
            ValidationInfoDTO validateVersionAndSchemaAutoFilterWarnings = EHFSchemaValidator.validateVersionAndSchemaAutoFilterWarnings(new String(convertToEHF, "UTF-8"));
            List<ValidationMessageDTO> validationMessageList = validateVersionAndSchemaAutoFilterWarnings.getValidationMessageList();

            if (validationMessageList != null) {
                for (ValidationMessageDTO d : validationMessageList) {
                    // A null title throws here and lands in the generic catch below, which adds
                    // one unexpected-error message.
                    String title = d.getTitle().trim();

                    // This message means the validator had no rules for the document. It is not
                    // shown to the user; instead a feedback report carrying the current user's
                    // email and the generated XML is sent, and a failed send is only printed.
                    if ("No validation definition is found in configuration.".equalsIgnoreCase(title)) {
                        new Exception("No validation definition is found in configuration.").printStackTrace();
                        FeedbackMessage feedbackMessage = new FeedbackMessage();
                        feedbackMessage.setType("Ehf ukjent format");
                        feedbackMessage.setMessage("No validation definition is found in configuration.\n\nBruker sente en EHF vi ikke har valideringsregler for!");
                        feedbackMessage.setEmail(Workbench.getUser().getEmail());
                        feedbackMessage.getAttachments().add(new FeedbackAttachment("ehf.xml", convertToEHF));
                        try {
                            FeedbackHelper.sendFeedback(feedbackMessage);
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                        // Skips the title checks, so no ValidationError is added for this message.
                        continue;
                    }
                    if (title.startsWith("[") && title.contains("]")) {//En feilkode
                        // Cuts the title up to and including the first "]". For example,
                        // "[NOGOV-T10-R008] Tax rate missing" gives "[NOGOV-T10-R008]", which maps
                        // to its fixed text; unknown codes fall back to the title's first 100
                        // characters.
                        String errorCode = title.substring(0, Math.min(title.indexOf("]") + 1, title.length()));
                        String get = errorCodeTranslations.get(errorCode);
                        if (get != null) {
                            errors.add(new ValidationError(get));
                        } else {
                            errors.add(new ValidationError(title.substring(0, Math.min(100, title.length()))));
                        }

                    } else if (title.startsWith("cvc-enumeration-valid: Value") && title.contains(" is not facet-valid with respect to enumeration '[04, 05, 08, 10, ")) {
                        //Ugyldig enhetskode i forhold til EHF sin liste over enheter
                        errors.add(new ValidationError("Det er ugyldige enheter på fakturaen"));
                    } else {
                        // Any other title is shown as it is, cut to at most 100 characters.
                        errors.add(new ValidationError(title.substring(0, Math.min(100, title.length()))));
                    }
                }

            }

        } catch (IOException ex) {
            ex.printStackTrace();
            // Network failures and all other exceptions each become one error instead of being
            // thrown, so callers always get a list; messages added before the failure stay in it.
            errors.add(new ValidationError("En nettverksfeil oppstod: " + ex.toString() + " - EHF kan ikke faktureres uten nett"));
        } catch (Exception ex) {
            ex.printStackTrace();
            errors.add(new ValidationError("En uventent feil oppstod: " + ex.toString() + " - Kan ikke fakturere EHF faktura"));
        }

        return errors;
    }

}
