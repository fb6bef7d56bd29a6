/*
 * Manages image attachments of orders. Each file is stored as a CMS node under /orderattachments/
 * plus the order id, related to the order's row and tagged with an invoice attachment category
 * that later reads filter on. PDFs are converted to TIFF before storage. The display order is kept
 * apart from the nodes, as a list of node ids in client config under orderattachment_ plus the id;
 * the two getAttachmentsFor methods fetch the tagged nodes and sort them by that list. A per-order
 * boolean in the property store marks which related documents are to be attached.
 */
package com.garrevex.olfi.modules.ordre.orderattachment;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.image.util.ImageUtil;
import com.garrevex.olfi.modules.BasicEnglishGenerator;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;

public class AttachmentUtil
{

    /**
     * Every stored attachment node is tagged with this category, and only nodes carrying it come
     * back from getAttachmentNodes.
     */
    public static final String INVOICE_ATTACHMENT_CATEGORY = "INVOICE_ATTATCHMENT";

    /**
     * Same ordering as getAttachmentsForHead, but for nodes related through the stathode table;
     * the saved-order key is built from the id alone.
     */
    public static List<rep_nodeObject> getAttachmentsForStatHead(String strathodeId)
    {
        ArrayList<String> clientConfig = getSettingsForOrder(strathodeId);
        List<rep_nodeObject> nodes = getAttachmentNodes(strathodeId, "stathode");
        List<rep_nodeObject> nodesOrdered = new ArrayList<>(nodes.size());
        try
        {
            // Each saved id in turn pulls its node to the end of nodesOrdered and removes it from
            // nodes. For example, saved [B, A] and fetched [A, B, C] give [B, A] here, with C left
            // behind. Saved ids that match no node are skipped.
            for (String s : clientConfig)
            {
                Iterator<rep_nodeObject> it = nodes.iterator();
                while (it.hasNext())
                {
                    rep_nodeObject object = it.next();
                    if (s.equals(object.getNode_id()))
                    {
                        it.remove();
                        nodesOrdered.add(object);
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Nodes with no saved position keep their fetched order and follow the ordered ones: the
        // example above ends as [B, A, C].
        nodesOrdered.addAll(nodes);
        return nodesOrdered;

    }

    public static List<rep_nodeObject> getAttachmentsForHead(int hodeId)
    {
        ArrayList<String> clientConfig = getSettingsForOrder(Integer.toString(hodeId));
        List<rep_nodeObject> nodes = getAttachmentNodes(Integer.toString(hodeId), "hode");
        List<rep_nodeObject> nodesOrdered = new ArrayList<>(nodes.size());
        try
        {
            for (String s : clientConfig)
            {
                Iterator<rep_nodeObject> it = nodes.iterator();
                while (it.hasNext())
                {
                    rep_nodeObject object = it.next();
                    if (s.equals(object.getNode_id()))
                    {
                        it.remove();
                        nodesOrdered.add(object);
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        nodesOrdered.addAll(nodes);
        return nodesOrdered;

    }

    public static rep_nodeObject addAttachment(byte[] source, String fileName, int hodeId, String createdBy)
    {
        // A PDF is converted to TIFF bytes first and its extension switched to tiff, so an image
        // node is stored in its place.
        if (fileName.toLowerCase().endsWith(".pdf"))
        {
            try
            {
                source = ImageUtil.convertPdfToTiff(source);
                fileName = FileUtil.ensureFileNameExtension(fileName, "tiff");
            }
            catch (PDFException | PDFSecurityException | IOException ex)
            {
                ex.printStackTrace();
                // These conversion failures abort with an unchecked exception before anything is
                // stored.
                throw new RuntimeException("Could not convert pdf to tiff!", ex);
            }
            catch (Exception ex)
            {
                // Any other exception is only logged; the method then goes on with the unconverted
                // bytes and the .pdf name.
                Logger.getLogger(AttachmentUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // A name not recognised as an image ends here with null, and nothing is saved.
        if (FileUtil.isFileNameIndicatingImage(fileName))
        {
            rep_nodeObject node;
            node = new rep_nodeObject();

            node.setName(fileName);
            // For hodeId 42 and scan.png this gives parent /orderattachments/42 and path
            // /orderattachments/42/scan.png.
            node.setParentpath("/orderattachments/" + hodeId);
            node.setPath(node.getParentpath() + "/" + node.getName());
            node.setCreatedby(createdBy);
            node.setCreated(new Timestamp(System.currentTimeMillis()));
            // The node is saved before it is related, since the relation and the category are
            // attached to it through its node id.
            CmsDbTools.saveCmsNode(node, source);
            // The boolean result is not used; the name was already checked above.
            addAttachment(node, hodeId);
            return node;
        }
        return null;
    }

    public static rep_nodeObject addAttachment(File file, int hodeId, String createdBy) throws IOException
    {
        return addAttachment(FileUtil.readBytes(file), file.getName(), hodeId, createdBy);
    }

    public static boolean addAttachment(rep_nodeObject node, int hodeId)
    {
        // Accepts image names or a .pdf name, so an existing PDF node can be related without
        // conversion. A null node or any other name returns false, and nothing is changed.
        if (node != null && (FileUtil.isFileNameIndicatingImage(node.getName())|| node.getName().toLowerCase().endsWith(".pdf")))
        {
            CmsDbTools.addRelation(node.getNode_id(), Integer.toString(hodeId), "hode");
            // Without this category the node would be related but not listed, because
            // getAttachmentNodes filters by it.
            CmsDbTools.addCategory(node, INVOICE_ATTACHMENT_CATEGORY);
            return true;
        }
        return false;
    }

    public static void setAttachmentOrder(List<rep_nodeObject> nodesInOrder, int hodeId)
    {
        ArrayList<String> arrayList = new ArrayList<>();
        // A null or empty list leaves any saved order in place rather than clearing it.
        if (nodesInOrder != null && !nodesInOrder.isEmpty())
        {
            for (rep_nodeObject o : nodesInOrder)
            {
                arrayList.add(o.getNode_id());
            }
            // Stores the node ids in list order under the key that getSettingsForOrder reads for
            // the same id.
            ConfigManager.getConfigStoreAlternate().putClientConfig(arrayList, false, false, "orderattachment_" + hodeId);
        }
    }


    private static List<rep_nodeObject> getAttachmentNodes(String hodeId, String table)
    {
        List<rep_nodeObject> relatedNodesTooObject = CmsDbTools.getRelatedNodesTooObject(hodeId, table);
        for (rep_nodeObject object : relatedNodesTooObject)
        {
            System.out.println(object.getDbkey());
        }
        // Returns only the nodes related to the id in the given table that carry the invoice
        // attachment category.
        return CmsDbTools.getRelatedNodesByCategory(hodeId, table, INVOICE_ATTACHMENT_CATEGORY);
    }

    private static ArrayList<String> getSettingsForOrder(String hodeId)
    {
        // Reads the id list that setAttachmentOrder wrote for the same id.
        return ConfigManager.getConfigStoreAlternate().getClientConfig(false, false, "orderattachment_" + hodeId, ArrayList.class);
    }

    public static List<RelatedOrderAttachment> getPotentialRelatedAttachments(int hodeid)
    {
        List<RelatedOrderAttachment> attachments = new ArrayList<>();
        for (int i = 0; i < 2; i++)
        {
            String type = BasicEnglishGenerator.getCapitalizedWord();
            for (int j = 0; j < 3; j++)
            {
                String category = BasicEnglishGenerator.getCapitalizedWord();
                for (int k = 0; k < 2; k++)
                {
                    rep_nodeObject node = new rep_nodeObject();
                    node.setName(BasicEnglishGenerator.getCapitalizedWord() + ".jrpxml");
                    attachments.add(new RelatedOrderAttachment(isAttachRelatedDocument(node, hodeid), node, type, category));
                }
            }
        }
        return attachments;
    }
    /**
     * Keeps only the candidates whose stored attach flag is true, in the same order as the
     * candidates.
     */
    public static List<rep_nodeObject> getRelatedAttachments(int hodeid){
        List<RelatedOrderAttachment> potentialRelatedAttachments = getPotentialRelatedAttachments(hodeid);
        List<rep_nodeObject> nodes = new ArrayList<>();
        for(RelatedOrderAttachment r : potentialRelatedAttachments){
            if(r.isAttach()){
                nodes.add(r.getNode());
            }
        }
        return nodes;
    }
    
    public static void setAttachRelatedDocument(rep_nodeObject node, int orderId, boolean attach)
    {
        // Stores one boolean per node id, grouped into one property category per order; order 7,
        // for example, uses relatedAttachmentForHead7.
        ConfigManager.getPropertyStore().putBoolean(false, false, node.getNode_id(), attach, "relatedAttachmentForHead" + orderId);
    }

    public static boolean isAttachRelatedDocument(rep_nodeObject node, int orderId)
    {
        // An unset entry reads as false, so a document is attached only after it has been switched
        // on.
        return ConfigManager.getPropertyStore().getBoolean(false, false, node.getNode_id(), "relatedAttachmentForHead" + orderId, false);
    }
    
}
