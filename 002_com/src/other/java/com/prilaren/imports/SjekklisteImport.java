/*
 * Fetches the checklist entries for an order from PrilaRen, downloads each entry's file, and
 * stores it in the document store or updates what is there. An entry whose
 * AssignmentQualityControlIDExt names an existing node has that node's content replaced. Otherwise
 * a new node is made: for orders of type 20000 it goes under the project folder and is related to
 * the project, and for other orders it becomes an order attachment when the file passes isPdf. The
 * new node's key is written into the entry, which is saved back to PrilaRen with UpdateInfoExt
 * zero, so the next run finds the node through it.
 */
package com.prilaren.imports;

import com.prilaren.ui.options.PrilarenOptionsPage;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.AssignmentQualityControl;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.io.FileUtils;

/**
 * Downloads checklist PDFs from PrilaRen. They are stored on the order as attachments, or under
 * the project folder for project orders.
 */
public class SjekklisteImport {

    /**
     * Henter ned sjekklistevedlegg fra SC og knytter dem til ordren, eller til prosjektet for prosjektordre.
     *
     * @param hode
     */
    public static void doImport(hodeObject hode, String UpdateinfoEXT) {
        try {
            //Hent dataene om sjekkliste vedlegget
            List<AssignmentQualityControl> attachmentList = PrilarenUtil.getSjekklisteVedleggListByHodeid(hode.getHodeid() + "", PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);

            // Each checklist is handled on its own. A failure while storing one skips to the next
            // through continue, but a failure while saving back to PrilaRen reaches the outer
            // catch and ends the loop.
            for (AssignmentQualityControl sjekklisteSC : attachmentList) {
                System.err.println("Speedy ordre ny sjekkliste sjekklisteID : " + sjekklisteSC.getAssignmentQualityControlID() + "  repnode:" + sjekklisteSC.getAssignmentQualityControlIDExt() + " speedy attachmentid: " + sjekklisteSC.getAssignmentQualityControlIDExt());
                rep_nodeObject repVedlegg = null;
                String assignmentQualityControlIDExt = sjekklisteSC.getAssignmentQualityControlIDExt();
                if (assignmentQualityControlIDExt != null && !assignmentQualityControlIDExt.isEmpty()) {
                    repVedlegg = EntityService.get(rep_nodeObject.class, assignmentQualityControlIDExt);
                }

                // The name is the owner id, an underscore, the checklist id and a .pdf suffix, for
                // example 1234_56.pdf. It is also the last part of the project path.
                String fileName = sjekklisteSC.getOwnerIDExt() + "_" + sjekklisteSC.getAssignmentQualityControlID() + ".pdf";
                String assignmentQualityControlID = sjekklisteSC.getAssignmentQualityControlID() + "";
                File attachmentFile = PrilarenUtil.getSjekklisteData(assignmentQualityControlID, fileName, PrilarenOptionsPage.getPrilarenClient());

                if (repVedlegg == null) {
                    if (attachmentFile != null) {
                        if (hode.getOrdretypeid() == 20000) {
                            String projektPath = "/garrevexRoot/garrevexClient/garrevexDocuments/prosjekt/" + hode.getProsjektid();
                            rep_nodeObject saveNewFile = CmsUtil.saveNewFile(attachmentFile);
                            saveNewFile.setPath(projektPath + "/" + fileName);
                            saveNewFile.setParentpath(projektPath);
                            saveNewFile.setDescription(sjekklisteSC.getAssignmentQualityControlDescription() + "");
                            EntityService.save(saveNewFile);
                            CmsDbTools.addRelation(saveNewFile.getNode_id(), hode.getProsjektid(), "prosjekt");
                            sjekklisteSC.setAssignmentQualityControlIDExt(saveNewFile.getDbkey());
                        } else {
                           
                            try {
                                byte[] fileContent = Files.readAllBytes(attachmentFile.toPath());
                                // A file that fails the check is only logged, but the file is
                                // non-null, so the entry is still marked done below.
                                if (isPdf(fileContent)) {
                                    String regEmployeeIDExt = sjekklisteSC.getRegEmployeeIDExt();
                                    rep_nodeObject addAttachment = AttachmentUtil.addAttachment(attachmentFile, hode.getHodeid(), regEmployeeIDExt);
                                    EntityService.save(addAttachment);
                                    sjekklisteSC.setAssignmentQualityControlIDExt(addAttachment.getDbkey());
                                } else {
                                    System.err.println("Sjekklistevedlegg fra SC er ikke av type PDF så henter ikke ned.");
                                }
                            } catch (Exception e) {
                                System.err.println("Klarte ikke legge til vedlegg på ordren i Garrevex error : "+e.getMessage());
                                continue;
                            }
                           
                        }
                    }
                } else {
                    // Fins repnode, oppdaterer innholdet
                    try {
                        byte[] convertPdfToTiff;
                        // Project orders get the raw file bytes, and other orders get the PDF
                        // converted to TIFF first. Each update resets both timestamps to now and
                        // adds another * in front of the name, so a node updated twice starts with
                        // **.
                        if (hode.getOrdretypeid() == 20000) {
                            System.err.println("Oppdaterer prosjekt sjekkliste : " + attachmentFile.getName());
                            CmsDbTools.insertUpdateBinaryData(repVedlegg, FileUtils.readFileToByteArray(attachmentFile));
                        } else {
                            convertPdfToTiff = ImageUtil.convertPdfToTiff(FileUtils.readFileToByteArray(attachmentFile));
                            CmsDbTools.insertUpdateBinaryData(repVedlegg, convertPdfToTiff);
                        }
                        repVedlegg.setModified(new Timestamp(System.currentTimeMillis()));
                        repVedlegg.setCreated(new Timestamp(System.currentTimeMillis()));
                        repVedlegg.setName("*" + repVedlegg.getName());
                        repVedlegg.setDescription(sjekklisteSC.getAssignmentQualityControlDescription() + "");
                        EntityService.save(repVedlegg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                }
                // A checklist is only marked as done in PrilaRen when a file was downloaded and no
                // error stopped storing it. Otherwise it is tried again on the next run.
                if (attachmentFile != null) {
                    // Vedlegget markeres som behandlet på SC for å slippe å hente ned igjen
                    if (sjekklisteSC.getQualityControlIDExt() != null && sjekklisteSC.getQualityControlIDExt().isEmpty()) {
                        sjekklisteSC.setQualityControlIDExt(null);
                    }
                    sjekklisteSC.setUpdateInfoExt(BigDecimal.ZERO);
                    PrilarenUtil.saveSjekkliste(sjekklisteSC, PrilarenOptionsPage.getPrilarenClient());

                }
            }
        } catch (Exception e) {
           System.err.println("Noe gikk galt ved henting av sjekkliste vedlegg");
           e.printStackTrace();
        }

    }

    /**
     * Checks for the "%PDF-" header and for "%%EOF" within the last seven bytes, the very last
     * byte included.
     */
    public static boolean isPdf(byte[] data) {

        String s = new String(data, StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so the last seven characters are exactly the last
        // seven bytes of the file.
        String d = s.substring(data.length - 7);
        // Sjekker både starten og slutten av filen
        if (data != null && data.length > 4
                && data[0] == 0x25
                && data[1] == 0x50
                && data[2] == 0x44
                && data[3] == 0x46
                && data[4] == 0x2D
                && d.contains("%%EOF")) {
            return true;
        }
        return false;
    }
}
