/*
 * Turns purchase orders into PDF shipments. beforeCreate renders each order's purchase report to a
 * PDF, saves it as a new CMS node and writes that node's id into the order's source id. convert
 * later reads the bytes back by that id. The two methods share state only through the EdiOrder
 * source object, and report errors are collected per job rather than thrown.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter.purchase;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.forsendelse.FileNameUtil;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Konverterer innkjøpsordre til pdf
 */
public class PurchasePDF extends Converter {
    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        ConvertedData convertToViewer = super.convertToViewer(j);
        return convertToViewer;
    }

    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception {
        String fileName = "";

        // All jobs get one file name built from the first job, and only the first job's document
        // becomes the returned data; with no jobs the method returns null.
        if (jobs.length > 0) {
            fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");

            for (JobWrapper j : jobs) {
                j.getJob().getConverter().setFileName(fileName);
            }

            EdiOrder h = (EdiOrder) jobs[0].getSource();

            // Loads the PDF saved by beforeCreate, whose node id was written into the order's
            // source id.
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(h.getSourceid());

            return new ConvertedData(binaryFromDocument, null, fileName);
        }
        return null;
    }

    @Override
    public List<ValidationError> beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        List<ValidationError> errors = new ArrayList<>();
        for (JobWrapper job : j) {
            try {
                reportQue reportQueue = new reportQue();
                EdiOrder hode = (EdiOrder) job.getSource();
                // The form code is looked up from the head's customer id and currency id and is
                // queued together with the head id as the report parameter.
                int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(), hode.getValutaid());
                reportQueue.addReport(reportUtil.innkjop, blankett, "hode.hodeid", hode.getHodeid(), new parameters());
                byte[] pdfFromReport = reportUtil.getPdfFromReport(reportQueue.getReport());


                rep_nodeObject pdfNode = new rep_nodeObject();
                pdfNode.setName("purchase.pdf");
                // A random UUID segment gives every run its own folder, so creating the same
                // purchase head again saves a new node instead of reusing the old path.
                pdfNode.setParentpath("/shipment/purchase/PurchasePDF/" + hode.getHodeid() + "/" + UUID.randomUUID().toString());
                pdfNode.setPath(pdfNode.getParentpath() + "/" + pdfNode.getName());


                CmsDbTools.saveCmsNode(pdfNode, pdfFromReport);
                // The new node id replaces the source id. A failure anywhere in the try leaves it
                // unchanged and records a ValidationError instead, so the loop carries on with the
                // next job.
                hode.setSourceid(pdfNode.getNode_id());


            } catch (Exception ex) {
                errors.add(new ValidationError("Kunne ikke generere rapport", ex));
            }
        }
        return errors;
    }
}
