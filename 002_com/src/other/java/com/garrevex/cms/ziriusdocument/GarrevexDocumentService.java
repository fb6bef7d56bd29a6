/*
 * Stores a document as a CMS node whose binary holds the page node ids as one UTF-8 string joined
 * by semicolons. Each page is stored as its own node in a folder named after the document id.
 * getDocument reads that id list and wraps each node it finds as a page whose bytes load on
 * demand. saveDocument works out which stored pages are gone, writes every current page, writes
 * the new id list, and only then deletes the dropped pages. One shared instance is reached through
 * getInstance.
 */
package com.garrevex.cms.ziriusdocument;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DataFormatException;

public class GarrevexDocumentService {

    private static final String nodeIdListEncoding = "UTF-8";
    private static final String nodeidseparator = ";";
    private static final String PAGE_PATH = "/garrevexDocuments/";

    /**
     * The JVM initializes this holder on the first getInstance call, so the single instance is
     * built lazily and exactly once.
     */
    private static class SingletonHolder {

        private static final GarrevexDocumentService INSTANCE = new GarrevexDocumentService();
    }

    public static GarrevexDocumentService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Ids that resolve to no node are skipped without error, so stored "a;b;c" with node b missing
     * yields a document with pages a and c in that order.
     */
    public GarrevexDocument getDocument(String documentId, byte[] binary) {
        try {
            GarrevexDocument doc = new GarrevexDocument(documentId);
            // UTF-8 is a charset every Java platform must support, so the encoding exception is
            // wrapped rather than handled.
            String string = new String(binary, nodeIdListEncoding);
            String[] split = string.split(nodeidseparator);
            for (String s : split) {
                rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(s);
                if (nodeFromId != null) {
                    doc.addPage(new RepNodeGarrevexDocumentPage(nodeFromId));
                }
            }
            return doc;
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Loads the stored id list for the document node and parses it with the overload above; a
     * DataFormatException from the store is rethrown unchecked.
     */
    public GarrevexDocument getDocument(String documentId) {
        try {

            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(documentId);
            return getDocument(documentId, binaryFromDocument);
        } catch (DataFormatException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * findRemovedPages must run first, because it compares the stored page list against the
     * current one while new pages still have null ids; it also gives a new document its id before
     * any node path uses it. Deleting comes last, once the saved list no longer names those pages.
     */
    public rep_nodeObject saveDocument(GarrevexDocument document) {
        List<GarrevexDocumentPage> pages = document.getPages();
        List<GarrevexDocumentPage> findRemovedPages = findRemovedPages(document, pages);
        saveDocumentPages(document, pages);
        // All pages have ids at this point, since saveDocumentPages assigns one to each new page;
        // three pages give "id1;id2;id3".
        StringBuilder pageCSV = new StringBuilder();
        for (GarrevexDocumentPage p : pages) {
            if (pageCSV.length() > 0) {
                pageCSV.append(nodeidseparator);
            }
            pageCSV.append(p.getPageId());
        }

        String documentId = document.getDocumentId();
        rep_nodeObject nodeFromId = CmsDbTools.getNodeFromId(documentId);
        // The document node's id equals the document id, so a missing node means a first save and
        // a fresh node is built.
        if (nodeFromId == null) {
            nodeFromId = createDocumentNode(document);
        }

        try {
            CmsDbTools.saveCmsNode(nodeFromId, pageCSV.toString().getBytes(nodeIdListEncoding));
        } catch (UnsupportedEncodingException ex) {
            throw new RuntimeException(ex);
        }

        deleteRemovedPages(findRemovedPages);
        return nodeFromId;
    }

    /**
     * Starts from every stored page and strikes out each one whose id matches a current page.
     * Stored a, b, c against current b plus a new page leaves a and c to delete. Pages with null
     * ids are new and match nothing. A document without an id gets a random UUID here instead of
     * being looked up.
     */
    private List<GarrevexDocumentPage> findRemovedPages(GarrevexDocument document, List<GarrevexDocumentPage> currentPages) {
        GarrevexDocument oldDocument = null;
        if (document.getDocumentId() == null) {
            document.setDocumentId(UUID.randomUUID().toString());
        } else {
            oldDocument = getDocument(document.getDocumentId());
        }
        List<GarrevexDocumentPage> removedPages = new ArrayList<>();

        if (oldDocument != null) {
            removedPages.addAll(oldDocument.getPages());
        }
        for (GarrevexDocumentPage page : currentPages) {
            String pageId = page.getPageId();
            if (pageId != null) {
                Iterator<GarrevexDocumentPage> iterator = removedPages.iterator();

                while (iterator.hasNext()) {
                    GarrevexDocumentPage next = iterator.next();
                    // The break removes only the first matching stored page for each current id.
                    if (next.getPageId().equals(pageId)) {
                        iterator.remove();
                        break;
                    }
                }

            }
        }
        return removedPages;
    }

    /**
     * Builds a node at /garrevexDocuments/<id>/<id>.GarrevexDocument whose node id is the document
     * id, which is what lets saveDocument find it again by id.
     */
    private rep_nodeObject createDocumentNode(GarrevexDocument document) {
        rep_nodeObject node = new rep_nodeObject();
        node.setParentpath(PAGE_PATH + document.getDocumentId());
        node.setName(document.getDocumentId() + "." + GARREVEX_DOCUMENT_EXTENSION);
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setNode_id(document.getDocumentId());
        node.setType(CmsDbTools.node_type_file);
        return node;
    }

    /**
     * Page nodes share the document's folder and are named by the page filename; the node id is
     * the page id.
     */
    private rep_nodeObject createPageNode(GarrevexDocument document, GarrevexDocumentPage page) {
        rep_nodeObject node = new rep_nodeObject();
        node.setParentpath(PAGE_PATH + document.getDocumentId());
        node.setName(page.getFilename());
        node.setPath(node.getParentpath() + "/" + node.getName());
        node.setNode_id(page.getPageId());
        node.setType(CmsDbTools.node_type_file);

        return node;
    }

    /**
     * Every page is written, even unchanged ones. A page whose id has no node gets a new node
     * under that same id. The map keeps list order because it is a LinkedHashMap.
     */
    private Map<GarrevexDocumentPage, rep_nodeObject> saveDocumentPages(GarrevexDocument document, List<GarrevexDocumentPage> pages) {
        Map<GarrevexDocumentPage, rep_nodeObject> pagesMap = new LinkedHashMap<>();
        for (GarrevexDocumentPage page : pages) {
            String pageId = page.getPageId();
            rep_nodeObject node = null;
            if (pageId != null) {
                node = CmsDbTools.getNodeFromId(pageId);
            } else {
                // The generated id is written back onto the page so the id list built by
                // saveDocument includes it.
                pageId = UUID.randomUUID().toString();
                page.setPageId(pageId);
            }
            if (node == null) {
                node = createPageNode(document, page);
            }
            CmsDbTools.saveCmsNode(node, page.getData());
            pagesMap.put(page, node);
        }
        return pagesMap;
    }

    private void deleteRemovedPages(List<GarrevexDocumentPage> findRemovedPages) {
        for (GarrevexDocumentPage p : findRemovedPages) {
            CmsDbTools.deleteDocument(CmsDbTools.getNodeFromId(p.getPageId()));
        }
    }

    public static final String GARREVEX_DOCUMENT_EXTENSION = "GarrevexDocument";

}
