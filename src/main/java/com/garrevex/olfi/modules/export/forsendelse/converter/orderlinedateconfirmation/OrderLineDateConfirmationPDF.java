/*
 * Renders an order-line delivery-date confirmation as a PDF. The first job's data root is stamped
 * with the current company from Workbench, serialized to XML by CleanXMLBeanMapper, and filled
 * into the innkjop/leverinstid_melding.jrxml report. The viewer path first sets a file name with
 * the "visning" suffix and a .jrxml ending, then defers to Converter.convertToViewer, which calls
 * convert.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.orderlinedateconfirmation;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.reportUtil;

import net.sf.jasperreports.engine.JasperPrint;

public class OrderLineDateConfirmationPDF extends Converter
{

		
    public OrderLineDateConfirmationPDF() {
    }

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".jrxml");
        return super.convertToViewer(j);
    }
    
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception 
     {
        // With no jobs there is nothing to render, and null is returned.
        if (jobs.length > 0) {
        	// Only the first job's source supplies the report data, but every job receives the
        	// same file name.
        	OrderLineDateConfirmationPDFDataRoot c = (OrderLineDateConfirmationPDFDataRoot) jobs[0].getSource();
        	
            String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse,jobs[0], "");
            for (JobWrapper j : jobs) {
                j.getJob().getConverter().setFileName(fileName);
            }
            // Sets the company on the shared source object just before serialization, replacing
            // any earlier value.
            c.setFirma(Workbench.getFirma());
            CleanXMLBeanMapper xbm = new CleanXMLBeanMapper();
            String xml = xbm.writeXML(c);
            // The path selects the Lines under Heads of the serialized root, so report rows come
            // from the lines of every head.
            JasperPrint reportFromXml = reportUtil.getReportFromXml(xml," /OrderLineDateConfirmationPDFDataRoot/Heads/Lines","innkjop/leverinstid_melding.jrxml");
            // No encoding is given because the bytes are a binary PDF.
            return new ConvertedData(reportUtil.getPdfFromReport(reportFromXml), null, fileName);
        }
       
        return null;

    }
     
}
