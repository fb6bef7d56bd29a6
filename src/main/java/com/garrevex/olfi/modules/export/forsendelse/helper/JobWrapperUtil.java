/*
 * Stores and reads one binary per export-job wrapper and format in the CMS, at
 * /shipmentbinary/<node id>/<format>/binary.blob, with the node description holding the suggested
 * file name. Overloads without a format use the job converter's convert type. A read finds data
 * only if it uses the same format as the write.
 */
package com.garrevex.olfi.modules.export.forsendelse.helper;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

/**
 * Utillsklasse for JobWrapper.
 */
public class JobWrapperUtil {

    private static final String SHIPMENTBINARY_ROOT = "/shipmentbinary/";
    private static final String BINARYBLOB_NODE_NAME = "binary.blob";

    public static void setBinaryForJobWrapper(JobWrapper wrapper, String suggestedFileName, byte[] binary) {
        setBinaryForJobWrapper(wrapper, suggestedFileName, wrapper.getJob().getConverter().getConvertType(), binary);
    }

    public static void setBinaryForJobWrapper(JobWrapper wrapper, String suggestedFileName, String format, byte[] binary) {

        // The node id forms part of the storage path, so the wrapper must already have one,
        // meaning it must be saved.
        if (wrapper.getNodeid() == null || wrapper.getNodeid().isEmpty()) {
            throw new IllegalArgumentException("The jobwrapper must be saved!");
        }

        rep_nodeObject node = new rep_nodeObject();
        // For node id 42 and format pdf, the parent becomes /shipmentbinary/42/pdf and the path
        // /shipmentbinary/42/pdf/binary.blob.
        node.setParentpath(SHIPMENTBINARY_ROOT + wrapper.getNodeid() + "/" + format);
        node.setName(BINARYBLOB_NODE_NAME);
        node.setPath(node.getParentpath() + "/" + node.getName());
        rep_nodeObject cmsFileByPath = CmsDbTools.getCmsFileByPath(node.getPath());
        // An existing node at that path replaces the fresh one, so the save writes to it instead
        // of a second node.
        if (cmsFileByPath != null) {
            node = cmsFileByPath;
        }
        node.setDescription(suggestedFileName);
        CmsDbTools.saveCmsNode(node, binary);

    }

    public static Pair<String, byte[]> getBinaryForJobWrapper(JobWrapper wrapper) {
        return getBinaryForJobWrapper(wrapper, wrapper.getJob().getConverter().getConvertType());
    }

    public static Pair<String, byte[]> getBinaryForJobWrapper(JobWrapper wrapper, String format) {

        // Unlike the setter, this does not check the node id; when no node exists at the path, the
        // result is null.
        rep_nodeObject cmsFileByPath = CmsDbTools.getCmsFileByPath(SHIPMENTBINARY_ROOT + wrapper.getNodeid() + "/" + format + "/" + BINARYBLOB_NODE_NAME);
        if (cmsFileByPath != null) {
            try {
                return new Pair<String, byte[]>(cmsFileByPath.getDescription(), CmsDbTools.getBinaryFromDocument(cmsFileByPath));
            } catch (DataFormatException ex) {
                Logger.getLogger(JobWrapperUtil.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
        return null;
    }
}
