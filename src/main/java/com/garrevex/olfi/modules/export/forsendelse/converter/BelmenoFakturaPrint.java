/*
 * Guards EHF invoice export for online print: before the inherited conversion runs, the single
 * job's invoice-copy Jasper report is fetched and accepted only if its XML export contains a
 * verification marker. beforeCreate collects validation errors for each job's head (country code,
 * address, postal code, city). It then checks once that a report id is configured in the options
 * page and exists in the rapporter table. Only when the lone job passes the report check does
 * convert hand off to the EHFInvoice conversion unchanged.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.services.belmeno.ui.options.BelmenoOptionsPage;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

public class BelmenoFakturaPrint extends EHFInvoice {
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception{
        // No jobs yields null rather than an empty result, and more than one job is rejected, so
        // the loop below only ever sees exactly one job.
        if(jobs == null || jobs.length ==0){
            //Ikke noe å gjøre
            return null;
        }else if(jobs.length != 1){
            throw new Exception("Har for mange JOBS her!");
        } else {
            //Sjekk om jasper-rapporten inneholder "BelmenoOnlinePrintVerified"
            for (JobWrapper j : jobs) {
                //Hent ut rapporten og sjekk om den er godkjent
                EdiOrder e = new EdiOrder((hodeObject)j.getSource());
                JasperPrint fakturakopi = FakturaKopi.getFakturakopi(e);
                if(fakturakopi == null) throw new NotFoundException("Finner ingen OnlinePrintrapport");
                // An unverified report stops the export before any conversion.
                if(!validateReport(fakturakopi)) throw new Exception("OnlinePrintrapport er ikke verifisert");
            }
        }
        return super.convert(converterRecipeToUse, jobs);
    }

    /**
     * Verifiser om rapporten er verifisert
     */
    public static boolean validateReport(JasperPrint p){
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            JasperExportManager.exportReportToXmlStream(p, baos);
             byte[] toByteArray = baos.toByteArray();
             String toFind = "BelmenoOnlinePrintVerified";
             int indexOf = FileUtil.indexOf(toByteArray, toFind.getBytes());
             if(indexOf != -1){
                 return true;
             }
        } catch (JRException ex) {
            Logger.getLogger(BelmenoFakturaPrint.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }
    @Override
    public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        for (JobWrapper job : j) {
            hodeObject h = (hodeObject) job.getSource();
            String land_kode = h.getLand_kode();
            // The country code must match one of the two-letter codes from Locale.getISOCountries,
            // compared case-insensitively, so "no" passes as "NO". The value is trimmed only for
            // the blank test, so " NO " is not found.
            if(land_kode == null || land_kode.trim().isEmpty()){
                errors.add(new ValidationError("Landkode må fylles ut"));
            }else{
                boolean found = false;
                String[] isoCountries = Locale.getISOCountries();
                for (String isoCountryCode : Locale.getISOCountries()) {
                    if(isoCountryCode.equalsIgnoreCase(land_kode)){
                        found = true;
                        break;
                    }
                }
                if(!found){
                    errors.add(new ValidationError("Landkode må være en av "+ Arrays.toString(isoCountries)));
                }
            }
            if((h.getAdresse1() == null || h.getAdresse1().isEmpty()) && (h.getAdresse2()== null || h.getAdresse2().isEmpty())){
                errors.add(new ValidationError("Adresse 1 må fylles ut"));
            }

            if(h.getPostnrid()== null || h.getPostnrid().isEmpty()){
                errors.add(new ValidationError("Postnr må fylles ut"));
            }

            if(h.getPoststed()== null || h.getPoststed().isEmpty()){
                errors.add(new ValidationError("Pststed må fylles ut"));
            }
        }

        //Sjekk at vi har en gyldig reportid
        String reportId = BelmenoOptionsPage.getInvoiceReportId();
        if(reportId == null || reportId.isEmpty() || reportId.equals("null")){
            errors.add(new ValidationError("Garrevex OnlinePrintrapport er ikke satt"));
        }else{
            //Sjekk om rapporten finnes i databasen

            jData sql = new jData();
            try{
                // Single quotes are doubled before the id goes into the SQL literal; any returned
                // row means the report exists, and the connection is closed in finally even if the
                // query throws.
                sql.query("select 1 from rapporter where rapporter.rapporterid='"+ reportId.replace("'", "''") +"'");
                if(!sql.gotoFirst()){
                    errors.add(new ValidationError("Garrevex OnlinePrintrapport "+reportId+"' eksisterer ikke"));
                }
            }finally {
                sql.close();
            }

        }

        return errors;
    }

    @Override
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        //TODO valider dataene
        return new ArrayList<ValidationError>();
    }
}
