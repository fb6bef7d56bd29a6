/*
 * Keeps file attachments for a batch as CMS nodes linked to that batch, keeps a per-batch display
 * order for them, and creates rows in table batch for varefifo rows that have none. Attachments
 * are saved as nodes, related to the batch in table "batch" and tagged with one category.
 * getAttachmentsForBatch reads them back by that category and sorts them by the id list that
 * setAttachmentBatch stores under a per-batch client config key. createBatchRecords does not use
 * the attachment methods.
 */
package com.garrevex.olfi.modules.varer.batch;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.batchObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class BatchUtil {

    /**
     * Category tag that marks a node as a batch attachment; both the write path and the lookup use
     * it, so changing it hides attachments already stored under the old value.
     */
    public static final String BATCH_ATTATCHMENT_CATEGORY = "BATCH_ATTATCHMENT";

    /**
     * Returns the batch's attachments with those named in the stored order first, in that order,
     * followed by the rest in lookup order. For stored ids [B, A] and nodes [A, B, C] the result
     * is [B, A, C].
     */
    public static List<rep_nodeObject> getAttachmentsForBatch(String batch_id) {
        ArrayList<String> clientConfig = getSettingsForBatch(batch_id);
        List<rep_nodeObject> nodes = getAttachmentNodes(batch_id, "batch");
        List<rep_nodeObject> nodesOrdered = new ArrayList<rep_nodeObject>(nodes.size());
        try {
            for (String s : clientConfig) {
                for (Iterator<rep_nodeObject> it = nodes.iterator(); it.hasNext();) {
                    rep_nodeObject object = it.next();
                    if (s.equals(object.getNode_id())) {
                        // Removing the matched node means an id listed twice places its node only
                        // once, and only unplaced nodes remain for the final append.
                        it.remove();
                        nodesOrdered.add(object);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure while ordering is only printed; nodes placed so far stay first and the
            // rest are still appended below.
            e.printStackTrace();
        }
        nodesOrdered.addAll(nodes);
        return nodesOrdered;
    }

    private static ArrayList<String> getSettingsForBatch(String batch_id) {
        // The key is "batchattachment_" plus the batch id; setAttachmentBatch writes the same key,
        // so both must change together.
        return ConfigManager.getConfigStoreAlternate().getClientConfig(false, false, "batchattachment_" + batch_id, ArrayList.class);

    }

    private static List<rep_nodeObject> getAttachmentNodes(String batch_id, String table) {
        // The table argument names the related table; the callers here pass "batch".
        return CmsDbTools.getRelatedNodesByCategory(batch_id, table, BATCH_ATTATCHMENT_CATEGORY);
    }

    /**
     * Stores the bytes as a new CMS node under /batchattachment/<batch_id>/<fileName>, stamped
     * with creator and current time, then links it to the batch and returns it.
     */
    public static rep_nodeObject addAttachment(byte[] source, String fileName, String batch_id, String createdBy) {
        rep_nodeObject node = new rep_nodeObject();
        node.setName(fileName);
        node.setParentpath("/batchattachment/" + batch_id);
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setCreatedby(createdBy);
        node.setCreated(new Timestamp(System.currentTimeMillis()));
        CmsDbTools.saveCmsNode(node, source);
        // Linking runs after the save, and the relation is keyed by node.getNode_id(); its boolean
        // result is ignored here.
        addAttachment(node, batch_id);
        return node;
    }

    /**
     * Reads the whole file into memory and stores it under the file's own name; read errors
     * propagate as IOException.
     */
    public static rep_nodeObject addAttachment(File file, String batch_id, String createdBy) throws IOException {
        return addAttachment(FileUtil.readBytes(file), file.getName(), batch_id, createdBy);
    }

    /**
     * Does nothing and returns false for a null node; otherwise relates the node to the batch in
     * table "batch", adds the attachment category and returns true.
     */
    public static boolean addAttachment(rep_nodeObject node, String batch_id) {
        if (node != null) {
            CmsDbTools.addRelation(node.getNode_id(), batch_id, "batch");
            CmsDbTools.addCategory(node, BATCH_ATTATCHMENT_CATEGORY);
            return true;
        }
        return false;
    }

    /**
     * Saves the node ids in list order as the batch's attachment order. A null or empty list
     * writes nothing, so the previously stored order remains.
     */
    public static void setAttachmentBatch(List<rep_nodeObject> nodesInOrder, String batch_id) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (nodesInOrder != null && !nodesInOrder.isEmpty()) {
            for (rep_nodeObject o : nodesInOrder) {
                arrayList.add(o.getNode_id());
            }
            ConfigManager.getConfigStoreAlternate().putClientConfig(arrayList, false, false, "batchattachment_" + batch_id);

        }
    }

    /**
     * Ensure elements in table batch and their relations to varefifo
     *
     */
    public static void createBatchRecords() {
        jData data = new jData();
        // The query keeps distinct varefifo rows for goods with BATCHNR = 1 that have a non-empty
        // BATCHID and no batch row with the same BATCHID and VAREID.
        try {
            /*@formatter:off*/
            String sql =
                    "SELECT DISTINCT\n" +
                    "	varefifo.VAREID,\n" +
                    "	varefifo.BATCHID,varefifo.LEVERANDORID,\n" +
                    "	varefifo.BATCHID2,\n" +
                    "	varefifo.UTLOPSDATO,\n" +
                    "	batch.BATCH_ID\n" +
                    "FROM\n" +
                    "	varefifo\n" +
                    "	LEFT OUTER JOIN batch ON(varefifo.BATCHID = batch.BATCHID AND varefifo.VAREID = batch.VAREID ) \n" +
                    "	inner join varer on (varer.VAREID = varefifo.VAREID )\n" +
                    "WHERE\n" +
                    "	 varer.BATCHNR = 1\n" +
                    "having batch.BATCH_ID is null and (varefifo.BATCHID is not null and varefifo.BATCHID != '')";


           /*@formatter:on*/

            data.query(sql);
            // gotoFirst is false on an empty result, so nothing is created; otherwise one batch is
            // created per row.
            if (data.gotoFirst()) {
                do {
                    System.out.println("Skal opprette batch " + data.getPropertyString("BATCHID"));
                    // LEVERANDORID is stored as the batch's produsent.
                    createBatch(data.getPropertyString("VAREID"), data.getPropertyString("BATCHID"), data.getPropertyString("BATCHID2"), data.getPropertyint("LEVERANDORID"), data.getPropertyDate("UTLOPSDATO"));
                } while (data.gotoNext());
            }
        } finally {
            // Closing in finally releases the query even if a save throws midway; batches saved
            // before the failure remain.
            data.close();
        }
    }

    /**
     * Builds one batchObject from the row values and saves it through a new DBService for that
     * type.
     */
    private static void createBatch(String vareid, String batchid, String batchid2, int leverandorid, Date ulopsdato) {
        DBService<batchObject> service = new DBService<batchObject>(batchObject.class);
        batchObject batch = new batchObject();
        batch.setBatchid(batchid);
        batch.setBatchid2(batchid2);
        batch.setProdusent(leverandorid);
        batch.setUtlopsdato(ulopsdato);
        batch.setVareid(vareid);
        service.lagre(batch);
    }
}
