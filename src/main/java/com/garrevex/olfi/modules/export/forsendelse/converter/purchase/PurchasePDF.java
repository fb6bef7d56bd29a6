/*
 * Produces a purchase-order PDF in two steps. beforeCreate renders each order's report, stores it
 * as a CMS node and writes the node id into the order's source id. convert later loads the stored
 * bytes for the first job by that source id. beforeCreate must therefore run first; otherwise
 * convert reads whatever source id the order already had.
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

import net.sf.jasperreports.engine.JRException;

public class PurchasePDF extends Converter
{
    public PurchasePDF() {
    }

    @Override
    public ConvertedData convertToViewer(JobWrapper j) throws Exception {
        // Delegates unchanged to Converter.convertToViewer.
        ConvertedData convertToViewer = super.convertToViewer(j);
        return convertToViewer;
    }
    
    @Override
    public ConvertedData convert(ConvertRecipe converterRecipeToUse, JobWrapper... jobs) throws Exception 
    {

        String fileName = "";
        // With no jobs the result is null.
        if (jobs.length > 0) {
            // One name, computed from the first job, is applied to every job.
            fileName = FileNameUtil.getGenericFileName(converterRecipeToUse, jobs[0], "");
            for (JobWrapper j : jobs) {
                j.getJob().getConverter().setFileName(fileName);
            }
           
            
            EdiOrder h = (EdiOrder) jobs[0].getSource();
            // Only the first job's stored PDF is returned, even when several jobs are passed.
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(h.getSourceid());
            
            return new ConvertedData(binaryFromDocument, null, fileName);
        }
       
        return null;

    }
    
    
         @Override
    public List<ValidationError>  beforeCreate(ConvertRecipe converterRecipeToUse, JobWrapper... j) {
        List<ValidationError> errors = new ArrayList<ValidationError>();
        //Generer rapport og lagre
        for (JobWrapper job : j) {
            try {
            // A fresh queue for each job keeps one order's report out of the next.
            reportQue reportQueue = new reportQue();
                EdiOrder hode = (EdiOrder) job.getSource();
                 // The form code is chosen from the order's kundeid and currency.
                 int blankett = reportUtil.getBlankettkodeFromLeverandor(hode.getKundeid(),hode.getValutaid());
                 reportQueue.addReport(reportUtil.innkjop,blankett,"hode.hodeid",hode.getHodeid(),new parameters());
                byte[] pdf = reportUtil.getPdfFromReport(reportQueue.getReport());
                rep_nodeObject createCmsNodeObject = new rep_nodeObject();
                createCmsNodeObject.setName("purchase.pdf");
                // The head id plus a random UUID keeps repeated runs from reusing a path, e.g.
                // /shipment/purchase/PurchasePDF/17/<uuid>/purchase.pdf for head 17.
                createCmsNodeObject.setParentpath("/shipment/purchase/PurchasePDF/"+hode.getHodeid()+"/" + UUID.randomUUID().toString());
                createCmsNodeObject.setPath(createCmsNodeObject.getParentpath() + "/"+ createCmsNodeObject.getName());
                CmsDbTools.saveCmsNode(createCmsNodeObject,pdf);
                // The node id is read back after saving and becomes the source id that convert
                // loads.
                hode.setSourceid(createCmsNodeObject.getNode_id());
          } catch (JRException ex) {
              errors.add( new ValidationError("Kunne ikke generere rapport", ex));
          }
                    
        }
        
        // sjekk data før kjøring -> kanskje noen må fikses før eksporten kan begynne?
        return errors;
    }
}
