/*
 * Turns a single payment-reminder job into an XML document by loading the reminder's stored print
 * from the document archive and passing the reminder and the print to
 * EhfConvertUtils.convertToEHF. loadArchivePrint first tries a document named on the customer
 * record, then the archive nodes tagged with the reminder number, and parses the bytes it finds
 * back into a JasperPrint. validateReport is a separate check that looks for a marker in a
 * report's XML export. The pre-creation and data-validation hooks add no checks of their own.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.paymentreminder;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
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
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class BelmenoPurrePrint extends EHFInvoice {

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        // No jobs yields null rather than an error; more than one job throws, since the output is
        // one document for one reminder.
        if (jobs == null || jobs.length == 0) {
            return null;
        }
        if (jobs.length != 1) {
            throw new Exception("Har for mange JOBS her!");
        }
        // The job source must be a Purre; anything else fails here with ClassCastException.
        Purre p = (Purre) jobs[0].getSource();
        
        JasperPrint purreUtskrift = loadArchivePrint(p);
        byte[] convertToEHF = EhfConvertUtils.convertToEHF(null, p, purreUtskrift);
        // The file name is the reminder number followed by _purre.xml, e.g. reminder 4711 gives
        // 4711_purre.xml.
        return new ConvertedData(convertToEHF, "UTF-8", p.getPurrenotanr() + "_purre.xml");
    }

    public static JasperPrint loadArchivePrint(Purre p) throws Exception {
        byte[] reportBytes = null;
        //Kunden kan ha et eget arkivdokument angitt
        if (p.getKundeobject() != null && p.getKundeobject().getNaceidnavn() != null && !p.getKundeobject().getNaceidnavn().trim().isEmpty()) {
            // A non-blank document name on the customer record takes precedence: its content is
            // used when present, and the reminder-number search below runs only if this yields
            // null.
            reportBytes = CmsDbTools.getBinaryFromDocument(p.getKundeobject().getNaceidnavn().trim());
        }

        if (reportBytes == null) {//Ingen grunn til soke annet om vi allerede har funnet det
            if (p.getPurrenotanr() != null && !p.getPurrenotanr().trim().isEmpty()) {
                //Sok opp arkivet via purrenummeret
                final Collection<rep_nodeObject> nodes = CmsDbTools.getNodesByProperty("PURRENMBR", p.getPurrenotanr().trim());
                // Nodes are tried in the order the collection gives them; null nodes and nodes
                // without content are skipped, and the first node with bytes is used.
                if (nodes != null) {
                    for (final rep_nodeObject node : nodes) {
                        if (node != null) {
                            reportBytes = CmsDbTools.getBinaryFromDocument(node);
                            if (reportBytes != null) {//Bruk forste dokument med innhold
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Null here means neither the customer document nor any matching node had content, or the
        // reminder number was blank, so convert fails instead of building a document without a
        // print.
        if (reportBytes == null) {
            throw new IllegalStateException("Fant ikke purrearkiv for Onlineprint-jobb " + p.getPurrenotanr());
        }
        // The stored bytes must be a JasperPrint in the XML print format that JRPrintXmlLoader
        // reads; other content throws from here.
        return JRPrintXmlLoader.load(new ByteArrayInputStream(reportBytes));
    }

    /**
     * A report counts as valid only if its exported XML holds the literal marker
     * "BelmenoOnlinePrintVerified"; an export failure is logged and treated as invalid.
     */
    public static boolean validateReport(JasperPrint p) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            JasperExportManager.exportReportToXmlStream(p, baos);
            byte[] toByteArray = baos.toByteArray();

            String toFind = "BelmenoOnlinePrintVerified";
            // The marker is searched for in the raw export bytes, and -1 is taken to mean it is
            // absent.
            int indexOf = FileUtil.indexOf(toByteArray, toFind.getBytes());//Rapporten maa inneholde verifiseringsmerket
            if (indexOf != -1) {
                return true;
            } else {
                return false;
            }
        } catch (JRException ex) {
            Logger.getLogger(BelmenoFakturaPrint.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
    }

    @Override
    public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        System.out.println("beforeCreate");
        // Returns a new empty list on each call, so this stage never blocks creation for this
        // converter.
        return new ArrayList<>();
    }

    @Override
    public List<ValidationError> validateData(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        // No data checks are made; the empty list lets every job pass.
        return new ArrayList<>();
    }


}
