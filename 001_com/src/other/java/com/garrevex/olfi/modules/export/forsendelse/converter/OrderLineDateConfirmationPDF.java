/*
 * Produces a PDF from a supplier-level data object that holds order heads, each with its own order
 * lines. convert stamps one generic file name on every job's converter, sets the current company
 * on the data object, writes it out as XML with CleanXMLBeanMapper, and returns the PDF bytes of a
 * new report queue's report. The two nested classes copy their bean properties from an existing
 * supplier or head object and add the child lists that the report walks.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class OrderLineDateConfirmationPDF extends Converter {

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // The viewer file is named from the generic name with suffix "visning" plus ".jrxml".
        j.getJob().getConverter().setFileName(FileNameUtil.getGenericFileName(j.getJob().getConverter(), j, "visning") + ".jrxml");
        return super.convertToViewer(j);
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        OrderLineDateConfirmationPDFData c = (OrderLineDateConfirmationPDFData) jobs[0].getSource();
        reportQue reportPrinter = new reportQue();
        if (jobs.length > 0) {
            // An empty suffix is passed, and the same name is then assigned to every job so all
            // share one output file.
            String fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");

            for (JobWrapper j : jobs) {
                j.getJob().getConverter().setFileName(fileName);
            }
            // The company is attached just before the XML is written, so the serialized data
            // carries it.
            c.setFirma(Workbench.getFirma());
            new CleanXMLBeanMapper().writeXML(c);
            // The PDF bytes are returned with a null encoding, since the content is binary.
            return new ConvertedData(reportUtil.getPdfFromReport(reportPrinter.getReport()), null, fileName);
        } else {
            return null;
        }

    }

    /**
     * Supplier-level root of the report data: it inherits every supplier property and adds the
     * list of order heads plus the company.
     */
    public static class OrderLineDateConfirmationPDFData extends leverandorObject {

        private List<OrderLineDateConfirmationPDFDataHead> heads = new ArrayList<>();
        private firmaObject firma;

        public OrderLineDateConfirmationPDFData(leverandorObject supplier) {
            try {
                // Copies the supplier's bean properties onto this object; on failure the error is
                // logged at SEVERE and the object keeps whatever was copied so far.
                BeanUtils.copyProperties(this, supplier);
            } catch (Exception ex) {
                Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        public OrderLineDateConfirmationPDFData() {

        }

        public firmaObject getFirma() {
            return firma;
        }

        public void setFirma(firmaObject firma) {
            this.firma = firma;
        }

        public List<OrderLineDateConfirmationPDFDataHead> getHeads() {
            return heads;
        }

        public void addHeads(OrderLineDateConfirmationPDFDataHead h) {
            this.heads.add(h);
        }
    }

    /**
     * One order head in the report data: it inherits the head's properties and adds that head's
     * order lines.
     */
    public static class OrderLineDateConfirmationPDFDataHead extends hodeObject {

        public OrderLineDateConfirmationPDFDataHead(hodeObject head) {
            try {
                BeanUtils.copyProperties(this, head);
            } catch (Exception ex) {
                Logger.getLogger(OrderLineDateConfirmationPDF.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        public OrderLineDateConfirmationPDFDataHead() {

        }

        private List<linjeObject> lines;

        {
            // The instance initializer runs for both constructors, so getLines never returns null
            // unless setLines is given null.
            lines = new ArrayList<>();
        }

        public List<linjeObject> getLines() {
            return lines;
        }

        /**
         * Replaces the whole list, so lines added earlier through addLines are dropped.
         */
        public void setLines(List<linjeObject> lines) {
            this.lines = lines;
        }

        public void addLines(linjeObject line) {
            lines.add(line);
        }

    }

}
