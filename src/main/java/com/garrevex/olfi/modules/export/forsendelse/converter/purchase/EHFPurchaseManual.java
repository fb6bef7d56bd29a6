/*
 * Produces a purchase-order document from one order header and checks the order's data against the
 * format's requirements. convert follows the same path as order forwarding but calls
 * Ehf3ConvertUtils.getEHFOrder30 and names the file after the order number. validateData does the
 * checking on an OrdreDAO source: price signs, customer reference, counterparty and organisation
 * number, and unit codes. Each failure becomes a message that starts with the order number.
 * beforeCreate adds no errors for manual orders.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.purchase;

import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.services.ehf.Ehf3ConvertUtils;
import com.garrevex.olfi.services.ehf.Utils.EhfUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EHFPurchaseManual extends Converter {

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
            // The job source becomes the EdiOrder, so later readers of the job see it instead of
            // the hodeObject.
            j.setSource(e);
            List<linjeObject> l = new ArrayList<>();

            ArrayList<EanLineObject> ena = e.getOrderLines();
            for (EanLineObject eanLineObject : ena) {
                l.add(eanLineObject);
            }

            byte[] ehfOrder30 = Ehf3ConvertUtils.getEHFOrder30(e, l);

            // The file name is the order number plus _EHF_ORDRE.xml, e.g. 1001_EHF_ORDRE.xml.
            ConvertedData c = new ConvertedData(ehfOrder30, "UTF-8", e.getOrdrenr() + "_EHF_ORDRE.xml");
            return c;

        }
        return null;

    }


    @Override
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        List<ValidationError> errors = new ArrayList<>();
        for (JobWrapper job : j) {
            Object source = job.getSource();

            OrdreDAO dao = (OrdreDAO) source;
            List<linjeObject> linjer = dao.getOrdreLinjer().getLinjer();

            // Order types from 10000 up to but not including 20000 count as purchases, so 15000 is
            // a purchase and 20000 is not. This decides whether the organisation number is read
            // from the supplier table or the customer table.
            boolean isInnkjop = dao.getHodeModel().getOrdretypeid() >= 10000 && dao.getHodeModel().getOrdretypeid() < 20000;

            System.out.println("isInnkjøp = " + isInnkjop);
            int positive = 0;
            int negative = 0;
            // Zero prices count toward neither sign, so prices 10, 0 and 5 pass, while 10 and -5
            // trigger the mixed-sign error below.
            for (linjeObject l : linjer) {
                if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) > 0) {
                    positive++;
                } else if (l.getSalgsenhetspris().compareTo(BigDecimal.ZERO) < 0) {
                    negative++;
                }
            }

            if (positive > 0 && negative > 0) {
                errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet kan kun inneholde linjer med en type fortegn på enhetspris. Alle priser må enten være positive eller negative. Kreditering må skje på egen kreditnota!"));
            }

            String kundensref = dao.getHodeModel().getKundensref();
            if (kundensref == null || kundensref.trim().isEmpty()) {
                errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet krever at kundens ref er fylt ut!"));
            }

            int kundeid = dao.getHodeModel().getKundeid();
            // A customer id of 0 means no counterparty is set; the lookup is skipped and only this
            // error is added.
            if (kundeid == 0) {
                errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet krever at kundens er fylt ut!"));
            } else {

                jData sql = new jData();
                try {
                    if (isInnkjop) {
                        // On the purchase path the same id is matched against leverandorid in the
                        // supplier table.
                        sql.query("select orgnr from leverandor where leverandorid = " + kundeid);
                    } else {
                        sql.query("select orgnr from kunde where kundeid = " + kundeid);
                    }
                    // A missing row and a blank orgnr give the same message.
                    if (sql.gotoFirst()) {
                        String orgnr = sql.getPropertyString("orgnr");
                        if (orgnr == null || orgnr.trim().isEmpty()) {
                            errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet krever at kunden(" + kundeid + ") har fylt ut orgnummer!"));
                        }
                    } else {
                        errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr() + " - Formatet krever at kunden(" + kundeid + ") har fylt ut orgnummer!"));
                    }
                } finally {
                    // Closing in finally releases the query even if it throws; the exception
                    // itself is not caught and leaves validateData.
                    sql.close();
                }

            }

            // Units are gathered into a set so each distinct code is checked and reported once per
            // order, e.g. three lines with the same invalid unit give one error.
            Set<String> unitCodesInUse = new HashSet<>();
            for (linjeObject l : linjer) {
                unitCodesInUse.add(l.getEnhet());
            }

            for (String s : unitCodesInUse) {
                if (!EhfUtils.isUnitValid(s)) {
                    errors.add(new ValidationError("Ordre: " + dao.getHodeModel().getOrdrenr() + " - Enhetskoden '" + s + "' er ikke gyldig i EHF"));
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
            // The source is still cast to hodeObject, so a job of another type fails here;
            // otherwise nothing is checked and the returned list is always empty.
            System.err.println("Skipper validator på manuell EHF ordre");
        }
        return errors;
    }

    public static List<ValidationError> validateXML(hodeObject h) {
        // Builds the line list the same way convert does before delegating.
        EdiOrder e = new EdiOrder(h);
        List<linjeObject> l = new ArrayList<>();
        ArrayList<EanLineObject> ena = e.getOrderLines();
        for (EanLineObject eanLineObject : ena) {
            l.add(eanLineObject);
        }
        
        return validateXML("", h, l);
    }

    public static List<ValidationError> validateXML(String deltagerid, hodeObject h, List<linjeObject> l) {
        return validateXML(deltagerid, h, l, null);
    }

    public static List<ValidationError> validateXML(String deltagerid, final hodeObject h, final List<linjeObject> l, byte[] attatchment) {
        final List<ValidationError> errors = new ArrayList<>();
        return errors;
    }
}
