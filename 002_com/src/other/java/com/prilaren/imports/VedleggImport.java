/*
 * Imports attachments for one work order from the remote service. Each attachment whose
 * AttachmentIDExt does not match a stored repository node gets its remote id written back, and its
 * file is downloaded. The file is then stored either as a project document, for order type 20000,
 * or as an order attachment, and the new node key goes into AttachmentIDExt. Every listed
 * attachment is then saved back with UpdateInfoExt 0. getVedleggListOrdre separately lists open
 * attachments owned by orders, by update marker.
 */
package com.prilaren.imports;

import com.google.gson.Gson;
import com.prilaren.ui.options.PrilarenOptionsPage;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.prilaren.PrilarenClient;
import com.garrevex.prilaren.PrilarenUtil;
import com.garrevex.prilaren.model.Attachment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Henter vedlegg per arbeidsordre fra Prilaren.
 * 
 *
 */
public class VedleggImport {

    /**
     * One query object serves the whole loop and is closed in finally. Any exception is printed
     * and ends the loop, so later attachments wait for another run.
     */
    public static void doImport(hodeObject hode, String UpdateinfoEXT){
        jData sql = new jData();
        try{

            // Lists attachments for the order, using hode's external ref as the Prilaren
            // assignment id.
            List<Attachment> attachmentList = PrilarenUtil.getVedleggList(hode.getFremmedref()+"", PrilarenOptionsPage.getPrilarenClient(), UpdateinfoEXT);            

            for (Attachment attachment : attachmentList) {
                // An attachment counts as imported when its AttachmentIDExt equals a NODE_ID in
                // rep_node.
                sql.query("select * from rep_node where NODE_ID='"+quoteLiteral(attachment.getAttachmentIDExt())+"'");
                if(!sql.gotoFirst()){
                    String attachmentID  = attachment.getAttachmentID()+"";
                    String fileName = attachment.getFileName();
                    // Single quotes are removed from the file name before it is used in the stored
                    // path, e.g. "a'b.pdf" becomes "ab.pdf".
                    fileName=fileName.replaceAll("'", "");
                    attachment.setAttachmentIDExt(attachmentID);
                    attachment.setFileName(fileName);
                    // The Prilaren id is written back first, before the file is fetched.
                    PrilarenUtil.saveVedlegg(attachment, PrilarenOptionsPage.getPrilarenClient());
                    File attachmentFile = PrilarenUtil.getAttachmentData(attachmentID, fileName, PrilarenOptionsPage.getPrilarenClient());     
                    // Order type 20000 stores the file under the header's project folder and
                    // relates it to the project, e.g. project "P1" and "x.pdf" give path
                    // ".../prosjekt/P1/x.pdf".
                    if(hode.getOrdretypeid()==20000){
                        String projektPath = "/garrevexRoot/garrevexClient/garrevexDocuments/prosjekt/"+hode.getProsjektid();
                        rep_nodeObject saveNewFile = CmsUtil.saveNewFile(attachmentFile);
                        saveNewFile.setPath(projektPath+"/"+attachment.getFileName());
                        saveNewFile.setParentpath(projektPath);
                        EntityService.save(saveNewFile);
                        CmsDbTools.addRelation(saveNewFile.getNode_id(), hode.getProsjektid(), "prosjekt");
                        attachment.setAttachmentIDExt(saveNewFile.getDbkey());
                    }else{
                        String regEmployeeIDExt = attachment.getRegEmployeeIDExt();
                        rep_nodeObject addAttachment = AttachmentUtil.addAttachment(attachmentFile, hode.getHodeid(), regEmployeeIDExt);
                        // When no node is returned, AttachmentIDExt keeps the remote attachment id
                        // set above.
                        if(addAttachment!=null)
                            attachment.setAttachmentIDExt(addAttachment.getDbkey());
                        
                    }

                }
                // Runs for attachments already found too, so each listed attachment is marked
                // handled.
                attachment.setUpdateInfoExt(0);
                PrilarenUtil.saveVedlegg(attachment, PrilarenOptionsPage.getPrilarenClient());

            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            sql.close();
        }
    }
    /**
     * Doubles single quotes for use inside a quoted SQL literal, e.g. "a'b" becomes "a''b"; null
     * is returned as null.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static List<Attachment> getVedleggListOrdre(PrilarenClient client, String UpdateInfoExt) throws IOException {

        String localPath = "/api/attachment/open";
        // Same fetch and decode as the hour lines, limited to OwnerType=1, with UpdateInfoExt
        // placed into the IN list as given.
        String queryPath = "?SQLWhere=OwnerType=1 AND UpdateInfoExt IN (" + UpdateInfoExt + ")";

        Gson gson = new Gson();
        List<Attachment> resultList = new ArrayList<>();
        List<Object> list = PrilarenUtil.getObject(new Attachment(), localPath, queryPath, client);
        for (Object object : list) {
            Attachment fromJson = gson.fromJson(object.toString(), Attachment.class);
            resultList.add(fromJson);

        }
        return resultList;
    }

}
