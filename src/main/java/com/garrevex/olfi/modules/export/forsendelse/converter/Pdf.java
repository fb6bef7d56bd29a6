/*
 * Turns export jobs into a PDF invoice payload, rendering only the first job's order. convert
 * takes the file name from the first job, sets it on every job's converter, and then picks a
 * route. For payment method 3, getFactoringInvoice makes up to three attempts to find a saved
 * print document for the invoice, and only renders a new one when the live hode record exists. For
 * other orders, an invoice copy is built from the hode or stathode record that getHode finds. When
 * neither record exists, the invoice is built through the report queue.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.jgoodies.binding.beans.Model;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.report.BlankettDispatcher;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.io.ByteArrayInputStream;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class Pdf extends Converter
{    
    /**
     * Viewer conversion is passed to the base Converter unchanged.
     */
    @Override
    public ConvertedData convertToViewer(JobWrapper job) throws Exception
    {        
        return super.convertToViewer(job);
    }   

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception
    {
        // An empty jobs array skips everything and returns null, not an empty ConvertedData.
        String fileName = "";

        if (jobs.length > 0)
        {
            // The name comes from the first job only, with an empty suffix, so all jobs in the
            // call share one file name.
            fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
            for (JobWrapper job : jobs)
            {
                job.getJob().getConverter().setFileName(fileName);
            }

            // Only the first job's source is rendered, and it must be an EdiOrder or the cast
            // throws ClassCastException.
            EdiOrder order = (EdiOrder) jobs[0].getSource();

            if (order.getBetalingsmateid() == 3)// faktoring faktura
            {
                return new ConvertedData(reportUtil.getPdfFromReport(getFactoringInvoice(order)), null, fileName);
            }

            // The invoice number is turned into a String here; getHode uses it only in the
            // stathode lookup.
            Object hode = getHode(order.getHodeid(), order.getFakturanr() + "");

            if (hode != null)
            {
                // A found hode or stathode model is handed to the invoice-copy report as the only
                // row.
                JasperPrint fakturakopi = FakturaKopi.getFakturakopi(new Object[] { hode });

                return new ConvertedData(reportUtil.getPdfFromReport(fakturakopi), null, fileName);
            }
            else
            {
                reportQue reportPrinter = new reportQue();
                try
                {
                    reportPrinter.addFakturaReport(order, "hode.hodeid", order.getHodeid());
                }
                catch (Exception e)
                {
                    // If the queue cannot add the invoice report for the hode id, the invoice-copy
                    // report is queued instead, filtered on both stathode id and invoice number.
                    String where = "WHERE stathode.stathodeid = " + order.getHodeid() + " and stathode.fakturanr = " + order.getFakturanr();
                    reportPrinter.addReport(reportUtil.fakturakopi, where, 3); 
                }
                
                return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
            }
        }
        return null;
    }

    /**
     * Invoice numbers of zero or less are rejected before any lookup. Each attempt reloads the
     * record, tries the saved document first, and renders anew only if the record is a live
     * hodeObject. With a one-second wait between attempts and none after the last, there are at
     * most 3 attempts and 2 seconds of waiting. Every failure replaces lastError, which becomes
     * the cause of the final exception.
     */
    private JasperPrint getFactoringInvoice(EdiOrder invoice) throws Exception
    {
        if (invoice.getFakturanr() <= 0)
        {
            throw new Exception("Mangler fakturanummer for factoringforsendelse (hodeid " + invoice.getHodeid() + ")");
        }

        Exception lastError = null;
        for (int attempt = 0; attempt < 3; attempt++)
        {
            Object hode = null;
            try
            {
                // A failed record lookup does not end the attempt: getSavedInvoice still runs with
                // a null hode and can still match through the order or the CMS path.
                hode = getHode(invoice.getHodeid(), Integer.toString(invoice.getFakturanr()));
            }
            catch (Exception ex)
            {
                lastError = ex;
            }

            try
            {
                JasperPrint savedInvoice = getSavedInvoice(invoice, hode);
                if (savedInvoice != null)
                {
                    return savedInvoice;
                }
            }
            catch (Exception ex)
            {
                lastError = ex;
            }

            // A stathodeObject or a null hode never triggers rendering, so an invoice whose record
            // is only in stathode can succeed only through a saved document.
            if (hode instanceof hodeObject)
            {
                try
                {
                    return generateFactoringInvoice(invoice);
                }
                catch (Exception ex)
                {
                    lastError = ex;
                }
            }

            if (attempt < 2)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    // The interrupt flag is restored before aborting, so callers further up can
                    // still see the interruption.
                    Thread.currentThread().interrupt();
                    throw new Exception("Avbrutt mens fakturadokumentet ble hentet for faktura " + invoice.getFakturanr(), e);
                }
            }
        }
        throw new Exception("Fant ikke korrekt factoringdokument for faktura " + invoice.getFakturanr() + " (hodeid " + invoice.getHodeid() + ")", lastError);
    }

    /**
     * Asks the report queue which form the invoice uses, then renders that form filtered on the
     * hode id. The same params instance goes to both calls. A missing form id or a null print
     * raises an exception instead of returning null, and attachments are added to the finished
     * print.
     */
    private JasperPrint generateFactoringInvoice(EdiOrder invoice) throws Exception
    {
        parameters params = new parameters();
        BlankettDispatcher blankett = new reportQue().getFakturaRapport(invoice, params);
        String reportId = blankett.getBlankett();
        if (reportId == null || reportId.isEmpty())
        {
            throw new Exception("Fant ikke factoringblankett for faktura " + invoice.getFakturanr());
        }

        JasperPrint print = new reportViewer().vis(reportId, "WHERE (hode.hodeid = " + invoice.getHodeid() + ")", 3, params);
        if (print == null)
        {
            throw new Exception("Kunne ikke generere factoringfaktura " + invoice.getFakturanr());
        }

        FakturaKopi.addInvoiceAttachemnts(invoice, print);

        return print;
    }

    /**
     * Searches three places in a fixed order: nodes related to the order, nodes related to the
     * record, then a fixed CMS path. A failing step is recorded and the search continues. If
     * nothing is found, the last failure is thrown, and null is returned only when every step ran
     * without error. Example: invoice 1234 with type "k" gives the name "Kreditnota_1234.jrpxml".
     */
    private JasperPrint getSavedInvoice(EdiOrder invoice, Object hode) throws Exception
    {
        if (invoice.getFakturanr() == 0)
        {
            return null;
        }

        String name = "K".equalsIgnoreCase(invoice.getFakturatype()) ? "Kreditnota" : "Faktura";
        String documentName = name + "_" + invoice.getFakturanr() + ".jrpxml";
        Exception lastError = null;

        try
        {
            JasperPrint related = getRelatedInvoice(invoice, documentName);
            if (related != null)
            {
                return related;
            }
        }
        catch (Exception ex)
        {
            lastError = ex;
        }

        // The record is searched only if its class implements ObjectDataKey; a null hode skips
        // this step.
        if (hode instanceof ObjectDataKey)
        {
            try
            {
                JasperPrint related = getRelatedInvoice((ObjectDataKey) hode, documentName);
                if (related != null)
                {
                    return related;
                }
            }
            catch (Exception ex)
            {
                lastError = ex;
            }
        }

        String path = "/garrevexRoot/garrevexClient/invoice/" + documentName;
        try
        {
            rep_nodeObject document = CmsDbTools.getNodeByPath(path);
            // A node at the path that is not in the INVOICE category is ignored, and the method
            // falls through to the final error or null.
            if (document != null && CmsDbTools.isMemberOfCategory(document, "INVOICE"))
            {
                return loadSavedInvoice(document);
            }
        }
        catch (Exception ex)
        {
            lastError = ex;
        }

        if (lastError != null)
        {
            throw lastError;
        }
        return null;
    }

    /**
     * Returns the first related node whose name matches exactly (case-sensitive) and that belongs
     * to the INVOICE category.
     */
    private JasperPrint getRelatedInvoice(ObjectDataKey source, String documentName) throws Exception
    {
        for (rep_nodeObject document : CmsDbTools.getRelatedNodesTooObject(source))
        {
            if (documentName.equals(document.getName()) && CmsDbTools.isMemberOfCategory(document, "INVOICE"))
            {
                return loadSavedInvoice(document);
            }
        }
        return null;
    }

    /**
     * An unreadable stored document fails in the XML loader. A document that loads with no pages
     * is also treated as an error, so an empty print is never returned.
     */
    private JasperPrint loadSavedInvoice(rep_nodeObject document) throws Exception
    {
        JasperPrint print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(document)));
        if (print == null || print.getPages() == null || print.getPages().isEmpty())
        {
            throw new Exception("Lagret fakturadokument er tomt: " + document.getName());
        }
        return print;
    }

    /**
     * Looks in hode by id only. If nothing is there, it looks in stathode, where both the id and
     * the invoice number must match. It returns the first model found, or null when both lookups
     * are empty.
     */
    private Object getHode(int hodeid, String fakturanr)
    {
        DBService service = new DBService(hodeObject.class);
        service.addPersistentWhere("hodeid", hodeid, "=");
        Model[] models = service.getListFromModel();

        if (models.length == 0) // check in stathode
        {
            service = new DBService(stathodeObject.class);
            service.addPersistentWhere("stathodeid", hodeid, "=");
            service.addPersistentWhere("fakturanr", fakturanr, "=");
            models = service.getListFromModel();

            if (models.length == 0)
            {
                return null;
            }
        }
        return models[0];
    }    
    
    
}
