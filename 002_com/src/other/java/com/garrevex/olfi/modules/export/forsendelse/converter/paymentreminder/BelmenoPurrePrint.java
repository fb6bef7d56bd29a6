/*
 * Converts one payment reminder (Purre) job into EHF XML. The reminder's print is stored as
 * JasperReports XML in the CMS under a key taken from the reminder's customer; that print is
 * loaded and handed, with the reminder, to EhfConvertUtils. A static helper checks whether a
 * report's XML export contains a verification marker. Both the pre-creation hook and the
 * validation hook return empty error lists.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.paymentreminder;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.EHFInvoice;
import com.garrevex.olfi.modules.export.forsendelse.converter.BelmenoFakturaPrint;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.services.ehf.EhfConvertUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class BelmenoPurrePrint extends EHFInvoice
{

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper ... jobs) throws Exception
    {
        // A null or empty job array returns null instead of data, so callers must handle a null
        // result.
        if (jobs==null || jobs.length==0) {
            return null;
        }
        else if (jobs.length!=1) {
            throw new Exception("Har for mange JOBS her!");
        }
        // The source is cast without a check, so any source that is not a Purre fails with
        // ClassCastException.
        Purre p = (Purre) jobs[0].getSource();
        
        
        // The customer's getNaceidnavn value is the CMS document key; the stored bytes must be
        // JasperPrint XML that JRPrintXmlLoader can read, or load throws.
        JasperPrint purreUtskrift = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(p.getKundeobject().getNaceidnavn())));

            // The EHF bytes are built from the reminder and its loaded print; the first argument
            // is passed as null.
            byte[] convertToEHF = EhfConvertUtils.convertToEHF(null, p, purreUtskrift);
            // The file name is the reminder number plus _purre.xml, so reminder 1042 gives
            // 1042_purre.xml; the name is never null, so the ConvertedData constructor does not
            // throw.
            return new ConvertedData(convertToEHF, "UTF-8", p.getPurrenotanr() + "_purre.xml");
    }
    
     /**
      * Returns true only when the report's XML export contains the marker text
      * BelmenoOnlinePrintVerified anywhere; a failed export is logged and counts as not verified.
      */
     public static boolean validateReport(JasperPrint p) {
        
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            
            // The whole report is exported to XML in memory so that the marker can be found
            // anywhere in its text.
            JasperExportManager.exportReportToXmlStream(p, baos);
            byte[] toByteArray = baos.toByteArray();
            String toFind = "BelmenoOnlinePrintVerified";
            if (FileUtil.indexOf(toByteArray, toFind.getBytes())!= -1) {
                return true;
            }
            else {
                return false;
            }
            
        } catch (JRException ex) {
            // The failure is logged at SEVERE, and the caller sees only false.
            Logger.getLogger(BelmenoFakturaPrint.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        
        
    }
     
     
      @Override
    public List<ValidationError>  beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        // Prints a trace line and does no checks, so the returned list is always empty.
        System.out.println("beforeCreate");
        List<ValidationError> errors = new ArrayList<ValidationError>();
        
        // sjekk data før kjøring -> kanskje noen må fikses før eksporten kan begynne?
        return errors;
    }
    
    @Override
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
      
        // No data validation is done here.
        return new ArrayList<ValidationError>();
    }
     
     
     
        
}
