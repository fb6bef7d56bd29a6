/*
 * Saves CMS nodes with their binary content and reads that content back, using remote storage
 * reached over REST or the local rep_binary table depending on Workbench.isCloud(). A write first
 * purges the node from the shared RepNodeCache, stores the data, fires an insert (21) or update
 * (20) CmsEvent through UpdateManager, and may then cache the raw bytes again. A read tries that
 * cache before the backing store. Local data is compressed on write and decompressed on read when
 * its zipped flag is set, so callers get back the bytes they saved.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.cache.RepNodeCache;
import com.garrevex.cms.cache.RepNodeCacheManager;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.ocr.OCRRequest;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.restclient.cms.model.RepBinary;
import com.garrevex.restclient.cms.model.RepBinaryResponse;
import com.garrevex.restclient.cms.model.StringListResponse;

import java.net.URL;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class CmsDbTools extends CmsService {


    /**
     * Lagrer en cmsnode med tilhørende binærdata.
     *
     * @throws Exception
     */
    public static void saveCmsNode(rep_nodeObject n, byte[] binarydata) throws Exception {

        // A node with a null or empty id gets a fresh one before saving, so the caller's object
        // carries the id afterwards; CmsInit relies on this for its relation.
        if (n.getNode_id() == null || n.getNode_id().isEmpty()) {
            n.setNode_id(getNewId());
        }
        // The node is saved before its binary data; null data leaves the stored content as it was.
        saveNode(n);
        if (binarydata != null) {
            insertUpdateBinaryData(n, binarydata);
        }
    }

    /**
     * Stores the binary data of a node; in cloud it is uploaded to external storage,
     * locally it is compressed and saved in rep_binary.
     */
    public static void insertUpdateBinaryData(rep_nodeObject node, byte[] binarydata) {
        // The caller's array is kept because binarydata may be replaced by its compressed form
        // below. The cache is filled from this uncompressed array, so cache hits match what
        // getBinaryFromDocument returns from storage.
        byte[] uncompressedBytes = binarydata;
        jData jdata = new jData();
        boolean ocr = false;
        try {

            try {
                // The old cached content is dropped before the store is touched. Cache errors are
                // only printed and do not stop the write.
                RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
                if (nodeCache != null) {
                    nodeCache.purgeNode(node.getNode_id());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only local storage compresses, and only non-empty data; cloud uploads send the bytes
            // unchanged.
            if (binarydata != null && binarydata.length != 0 && !Workbench.isCloud()) {
                binarydata = FileUtil.compressByteArray(binarydata);

            }
            if (Workbench.isCloud()) {
                try {
                    // A node with no dbkey counts as new, which selects event 21 instead of 20
                    // below.
                    boolean insert = false;
                    if (node.getDbkey() == null) {
                        insert = true;
                    }
                    RepBinary repBinary = new RepBinary();
                    repBinary.setExternal(false);
                    repBinary.setNodeId(node.getNode_id());
                    System.out.println(Sso.getCompanyid());
                    // The service answers with a list of URL strings and the data is uploaded to
                    // each one. The first failed upload throws and aborts the rest. An event fires
                    // after every successful upload, so a list of two URLs fires two events.
                    StringListResponse saveBinaryForNode = CmsRestClient.getBinaryClient().saveBinaryForNode(repBinary, Sso.getCompanyid());
                    List<String> resultStrings = saveBinaryForNode.getResultStrings();
                    for (String resultString : resultStrings) {
                        boolean uploadToUrl = CmsRestClient.uploadToUrl(new URL(resultString), binarydata);
                        if (!uploadToUrl) {
                            throw new Exception("Not able to upload binary");
                        } else {
                            if (insert) {
                                CmsEvent insertEvent = new CmsEvent(node, 21);
                                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(insertEvent);

                            } else {
                                CmsEvent updateEvent = new CmsEvent(node, 20);
                                UpdateManager.INSTANCE.jcrEvent.fireMyEvent(updateEvent);
                            }
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
            } else {

                // An existing rep_binary row for this id selects the update statement, otherwise
                // the insert. Quotes in the id are doubled before it goes into the SQL literal.
                jdata.query("select node_id from rep_binary where node_id='" + String.valueOf(node.getNode_id()).replace("'", "''") + "'");
                if (jdata.gotoFirst()) {
                    ZPreparedStatement pstmtx = new ZPreparedStatement(updateBinaryData);
                    pstmtx.setBytes(1, binarydata);
                    pstmtx.setInt(2, 1);
                    pstmtx.setString(3, node.getNode_id());
                    pstmtx.executeUpdate();
                    CmsEvent updateEvent = new CmsEvent(node, 20);
                    UpdateManager.INSTANCE.jcrEvent.fireMyEvent(updateEvent);
                } else {
                    // Only a first-time local insert marks the node for OCR; updates and cloud
                    // saves do not.
                    ocr = true;
                    ZPreparedStatement pstmtx = new ZPreparedStatement(insertBinaryData);
                    pstmtx.setString(1, node.getNode_id());
                    pstmtx.setBytes(2, binarydata);
                    pstmtx.setInt(3, 1);
                    pstmtx.executeUpdate();
                    CmsEvent insertEvent = new CmsEvent(node, 21);
                    UpdateManager.INSTANCE.jcrEvent.fireMyEvent(insertEvent);

                }
            }

            // After the write, the uncompressed bytes are cached again if the name-aware
            // shouldCacheNode allows it.
            try {
                RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
                if (nodeCache != null) {
                    if (RepNodeCacheManager.shouldCacheNode(node.getNode_id(), node.getName(), nodeCache)) {
                        nodeCache.setCachedNode(node.getNode_id(), uncompressedBytes);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ex) {
            // Any other failure, including a failed cloud upload, is rethrown unchecked, and the
            // finally block still closes the query object.
            throw new RuntimeException(ex);
        } finally {
            jdata.close();
        }

        // OCR is scheduled only after a successful write, and only for names FileUtil reports as
        // an image or PDF.
        if (FileUtil.isFileNamesIndicatingImageOrPDF(new String[]{node.getName()})) {
            if (ocr) {
                OCRRequest.scheduleInterpretationOfImageNode(node.getNode_id());
            }
        }
    }

    /**
     * Retrieves document binary data
     *
     * @throws DataFormatException if locally stored data cannot be decompressed
     */
    public static byte[] getBinaryFromDocument(rep_nodeObject node) throws DataFormatException {
        return getBinaryFromDocument(node.getNode_id());
    }

    /**
     * Retrieves document binary data
     *
     * @throws DataFormatException if locally stored data cannot be decompressed
     */
    public static byte[] getBinaryFromDocument(String nodeId) throws DataFormatException {
        try {
            // A size of 0 accepts a cached file of any length. RepNodeCache returns null for ids
            // not shaped like a 36-character UUID, so such ids always go to storage.
            RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
            if (nodeCache != null) {
                byte[] cachedNode = nodeCache.getCachedNode(nodeId, 0);
                if (cachedNode != null) {
                    return cachedNode;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] file = null;
        jData jdata = new jData();
        try {
            if (Workbench.isCloud()) {
                try {
                    // In cloud mode the service is asked for the binary record and the data is
                    // then downloaded from its URL. Any error is logged and leaves file null,
                    // which is what the method returns.
                    RepBinaryResponse binaryForNode = CmsRestClient.getBinaryClient().getBinaryForNode(nodeId, Sso.getCompanyid());
                    RepBinary repBinary = binaryForNode.getRepBinary();
                    file = CmsRestClient.downloadFromUrl(repBinary.getUrl());
                    if (file != null) {
                        try {
                            RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
                            if (nodeCache != null) {
                                // No node name is at hand here, so a placeholder is passed;
                                // shouldCacheNode answers from its memo for this id if one exists.
                                if (RepNodeCacheManager.shouldCacheNode(nodeId, "donthavename", nodeCache)) {
                                    nodeCache.setCachedNode(nodeId, file);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception ex) {
                    Logger.getLogger(CmsDbTools.class.getName()).log(Level.SEVERE, null, ex);
                }
            }


            // The join needs both a rep_node and a rep_binary row; if none is found the result
            // stays null.
            if (!Workbench.isCloud() && file == null) {
                jdata.query("select rep_node.NAME, rep_binary.data,rep_binary.zipped from rep_binary, rep_node where rep_node.node_id='" + String.valueOf(nodeId).replace("'", "''") + "' and rep_node.node_id=rep_binary.node_id");
                if (jdata.gotoFirst()) {
                    file = jdata.getPropertyBinary("data");
                    // A decompression failure surfaces as DataFormatException.
                    if (jdata.getPropertyboolean("zipped")) {
                        if (file != null) {
                            file = FileUtil.deCompressByteArray(file);
                        }
                    }

                }

            }


            if (!Workbench.isCloud()) {
            }
        } finally {
            jdata.close();
        }

        return file;
    }


}
