package com.garrevex.olfi.modules.voucherdata;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.documentname.CMSNameUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.voucherdata.ui.VoucherDataPresentationModel;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

import java.util.zip.DataFormatException;

public class VoucherDataStorage {

    private static final String VOUCHER_DATA_PATH = "/bilagsdata";

    /**
     * Version number of document that has never been saved.
     */
    public static int VOUCHER_DATA_VERSION_NOT_SAVED = 0;

    /**
     * Version number of document that has been saved with the first version of
     * voucher data.
     */
    public static int VOUCHER_DATA_VERSION_VERSION_28 = 1;

    /**
     * Get the voucher data for the specified document
     * @param document
     * @return the voucherData, or a new empty voucher data object, if there is no data set
     */
    public static VoucherData getVoucherData(rep_nodeObject document) {
        // Each document's data lives at /bilagsdata/<node id>/data.xml. putVoucherData and
        // removeVoucherData build the same path.
        rep_nodeObject voucherData = CmsDbTools.getNodeByPath(VOUCHER_DATA_PATH + "/" + document.getNode_id() + "/data.xml");
        if (voucherData != null) {

            try {
                byte[] bytes = CmsDbTools.getBinaryFromDocument(voucherData);
                if (bytes != null) {
                    VoucherData v = (VoucherData) new CleanXMLBeanMapper().createObject(new String(bytes), VoucherData.class);

                    // Version 0 in stored XML marks the older format. If OCR values exist, the
                    // data is refilled from them and saved again, which sets version 1, so this
                    // conversion runs once per document.
                    if (v.getVersionNumber() == 0) {
                        // AutoConvert to new format if version number not set
                        InterpretedValues interpretedValuesForDocument = OCRRepositoryUtil.getInterpretedValuesForDocument(document);
                        if (interpretedValuesForDocument != null) {
                            // The art is captured before setDataFromOCR runs, then put back if it
                            // was non-zero, so a user-chosen art survives the refill.
                            int art = v.getArtid();

                            VoucherDataPresentationModel vdpm = new VoucherDataPresentationModel(v, document);
                            vdpm.setDataFromOCR(interpretedValuesForDocument);

                            if (art != 0) {
                                v.setArtid(art);
                            }
                            putVoucherData(v, document);
                        }
                    }

                    return v;
                }

            } catch (DataFormatException ex) {
                // On corrupt data the user is told, and an empty VoucherData is returned in place
                // of the stored one.
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Dataen er korrupt!", ex, false).showDialog();
            }

        }

        // Return new voucher data object if no such object found
        return new VoucherData();
    }

    /**
     * Save voucher data to the supplied document
     * @param voucherData the data to save
     * @param document the document to save data in
     * @return the document node
     */
    public static rep_nodeObject putVoucherData(VoucherData voucherData, rep_nodeObject document) {

        // Get current data object if exists
        rep_nodeObject node = CmsDbTools.getNodeByPath(VOUCHER_DATA_PATH + "/" + document.getNode_id() + "/data.xml");

        // Set version number to known version
        voucherData.setVersionNumber(VOUCHER_DATA_VERSION_VERSION_28);

        // If no data object exists, create a new one.
        if (node == null) {
            node = new rep_nodeObject();
            node.setParentpath(VOUCHER_DATA_PATH + "/" + document.getNode_id());
            node.setName("data.xml");
            node.setPath(node.getParentpath() + "/" + node.getName());
        }

        // Saving overwrites any earlier data.xml for this document.
        CmsDbTools.saveCmsNode(node, new CleanXMLBeanMapper().writeXML(voucherData).getBytes());
        // The document is saved again only when its grouping name changed.
        if (CMSNameUtil.setGroupingForRep_nodeObject(document)) {
            // Node name has changed, update structure!
            CmsUtil.saveCmsNode(document);
        }

        return node;

    }

    /**
     * Remove voucher data from specified document.
     * @param documentNode the document to remove data from (normal CMS node).
     * @return true, if data was removed, false otherwise
     */
    public static boolean removeVoucherData(String documentNode) {

        // Get current data object if exists
        rep_nodeObject node = CmsDbTools.getNodeByPath(VOUCHER_DATA_PATH + "/" + documentNode + "/data.xml");

        // Returns false and deletes nothing when no data.xml exists for the node.
        if (node != null) {
            CmsDbTools.deleteDocument(node);
            return true;
        } else {
            return false;
        }

    }

}
