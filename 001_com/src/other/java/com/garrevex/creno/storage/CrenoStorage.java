/*
 * Keeps Creno cases as serialized objects in CMS nodes and finds them again through node
 * properties. On its first save, a case gets a new node under the active folder, tagged with case
 * id, customer id and a customer relation. Every save rewrites the node's invoice properties and
 * content. Archiving sets the node's path to the archive folder and saves again. The list methods
 * deserialize the child documents of the active or archive folder, and the lookups by case,
 * invoice or customer query the properties written here. Raw Creno XML and update report text are
 * saved as separate files under their own folders.
 */
package com.garrevex.creno.storage;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.DataFormatException;

public class CrenoStorage {

    private CrenoStorage() {
    }

    /**
     * The constructor is private, so this field is the one instance callers share.
     */
    public static final CrenoStorage instance = new CrenoStorage();

    public int getUserId() {
        return Workbench.getFirma().getCreno_customer_id();
    }

    public final static String CRENO_ACTIVE_PATH = "/garrevexRoot/creno/system";
    public final static String CRENO_ARCHIVED_PATH = "/garrevexRoot/creno/system/archive";
    public final static String CRENO_XML_PATH = "/garrevexRoot/creno/system/xml";
    public final static String CRENO_CASE_MIME = "CRENO";
    public static final String CRENO_REPORT_PATH = "/garrevexRoot/garrevexClient/garrevexDocuments/Creno";

    public rep_nodeObject saveCrenoCase(CrenoCase crenoCase) throws Exception {
        // The node is fetched from the case's stored CMS reference if it has one; a case without a
        // reference gets a new node in the three-argument overload.
        return saveCrenoCase(crenoCase, crenoCase.getGarrevexCMSReference() != null ? CmsDbTools.getNodeFromId(crenoCase.getGarrevexCMSReference()) : null);
    }

    public rep_nodeObject saveCrenoCase(Pair<CrenoCase, rep_nodeObject> crenoCase) throws Exception {
        return saveCrenoCase(crenoCase.getFirst(), crenoCase.getSecond());
    }

    /**
     * A null repositoryReferrer means the case has no node yet; a non-null one is reused as it
     * stands, with its path and name untouched.
     */
    public rep_nodeObject saveCrenoCase(CrenoCase crenoCase, rep_nodeObject repositoryReferrer) throws Exception {
        if (repositoryReferrer == null) {
            repositoryReferrer = new rep_nodeObject();
            repositoryReferrer.setParentpath(CRENO_ACTIVE_PATH);
            repositoryReferrer.setName("Crenosak mot: " + RecordNameUtil.getKundenavn(crenoCase.getCustomerId()) + " opprettet " + DateUtil.formatDate(new Date()) + ".creno");
            repositoryReferrer.setDescription(crenoCase.getDescription());
            repositoryReferrer.setMimetype(CRENO_CASE_MIME);
            repositoryReferrer.setType(CmsDbTools.node_type_file);
            repositoryReferrer.setPath(repositoryReferrer.getParentpath() + "/" + repositoryReferrer.getName());
            // The node is saved before its id is put in the case, and the case is serialized only
            // at the end, so the stored bytes carry this reference.
            CmsDbTools.saveNode(repositoryReferrer);
            crenoCase.setGarrevexCMSReference(repositoryReferrer.getNode_id());

            // The case id, customer id and customer relation are written only when the node is
            // created, so later saves keep the values from that first save.
            CmsDbTools.addProperty(repositoryReferrer, "CRENO_CASE_ID_PROPERTY", new Integer(crenoCase.getCaseId()).toString());
            CmsDbTools.addProperty(repositoryReferrer, "CRENO_CUSTOMER_ID_PROPERTY", new Integer(crenoCase.getCustomerId()).toString());
            CmsDbTools.addRelation(repositoryReferrer.getNode_id(), new Integer(crenoCase.getCustomerId()).toString(), "kunde");

        }

        // The invoice link properties are written anew on every save, one for each invoice of the
        // case, so getCrenoCaseForInvoice finds this node by any of its invoice numbers.
        CmsDbTools.deletePropertiesForNode(repositoryReferrer, "CRENO_INVOICE_ID_PROPERTY");

        for (CrenoCaseInvoice invoice : crenoCase.getInvoice()) {
            CmsDbTools.addProperty(repositoryReferrer, "CRENO_INVOICE_ID_PROPERTY", invoice.getInvoiceId());
        }

        // The content is the whole case, serialized after the reference and invoice links are set
        // on it.
        CmsDbTools.saveCmsNode(repositoryReferrer, CmsUtil.getByteFromObject(crenoCase));
        return repositoryReferrer;
    }

    /**
     * Returns a referrer document that references the given Creno case.
     *
     * @param crenoCaseId The Creno case ID to get the document for.
     * @return rep_nodeObject representing the Creno case, or NULL if no Creno case
     * matches the caseId
     */
    public rep_nodeObject getCrenoCaseReferrer(int crenoCaseId) {
        // If several nodes carry the same case id, the first in the collection's iteration order
        // is returned.
        Collection<rep_nodeObject> referrers = CmsDbTools.getNodesByProperty("CRENO_CASE_ID_PROPERTY",
                new Integer(crenoCaseId).toString());

        if (referrers == null || referrers.size() == 0) {
            return null;
        } else {
            return (rep_nodeObject) referrers.toArray()[0];
        }
    }

    /**
     * A node whose data throws DataFormatException gets its own error dialog and is left out, so
     * the list can hold fewer cases than the folder holds documents.
     */
    public List<Pair<CrenoCase, rep_nodeObject>> getActiveCases() {
        List<Pair<CrenoCase, rep_nodeObject>> caseList = new ArrayList<Pair<CrenoCase, rep_nodeObject>>();

        for (rep_nodeObject crenoNode : CmsDbTools.getChildDocuments(CRENO_ACTIVE_PATH)) {
            try {
                CrenoCase crenoCase = getCrenoCase(crenoNode);
                Pair pair = new Pair(crenoCase, crenoNode);
                caseList.add(pair);
            } catch (DataFormatException ex) {
                com.garrevex.gui.utilities.MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Saken er korrupt.", ex, false).showDialog();
            }
        }
        return caseList;
    }

    /**
     * Works like getActiveCases, but reads the archive folder.
     */
    public List<Pair<CrenoCase, rep_nodeObject>> getArchivedCases() {
        List<Pair<CrenoCase, rep_nodeObject>> caseList = new ArrayList<Pair<CrenoCase, rep_nodeObject>>();

        for (rep_nodeObject crenoNode : CmsDbTools.getChildDocuments(CRENO_ARCHIVED_PATH)) {
            try {
                CrenoCase crenoCase = getCrenoCase(crenoNode);
                Pair pair = new Pair(crenoCase, crenoNode);
                caseList.add(pair);
            } catch (DataFormatException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Korrupt data", "Saken er korrupt.", ex, false).showDialog();
            }
        }

        return caseList;
    }

    /**
     * Only the node's parent path and path change here; the case object is untouched. Because the
     * pair already holds a node, saveCrenoCase skips the creating branch, rewrites the invoice
     * properties and stores the content under the new path.
     */
    public Pair<CrenoCase, rep_nodeObject> archiveCrenoCasePathToCase(Pair<CrenoCase, rep_nodeObject> caseData) throws Exception {
        caseData.getSecond().setParentpath(CRENO_ARCHIVED_PATH);
        caseData.getSecond().setPath(CRENO_ARCHIVED_PATH + "/" + caseData.getSecond().getName());
        saveCrenoCase(caseData);
        return caseData;
    }

    /**
     * The bytes stored by saveCrenoCase are turned back into a CrenoCase, and a
     * DataFormatException is passed on to the caller.
     */
    public CrenoCase getCrenoCase(rep_nodeObject crenoCaseReferrer) throws DataFormatException {
        return (CrenoCase) CmsUtil.getObjectFromCms(crenoCaseReferrer, CrenoCase.class);
    }

    /**
     * The invoice number is compared as a string against the properties written in saveCrenoCase;
     * if several cases list it, the first match is returned.
     */
    public rep_nodeObject getCrenoCaseForInvoice(int invoiceId) {
        Collection<rep_nodeObject> referrers = CmsDbTools.getNodesByProperty("CRENO_INVOICE_ID_PROPERTY",
                new Integer(invoiceId).toString());

        if (referrers == null || referrers.size() == 0) {
            return null;
        } else {
            return (rep_nodeObject) referrers.toArray()[0];
        }
    }

    /**
     * A null invoice gives null; otherwise the lookup uses its invoice number from getFakturanr.
     */
    public rep_nodeObject getCrenoCaseForInvoice(hodeObject invoice) {
        if (invoice != null) {
            return getCrenoCaseForInvoice(invoice.getFakturanr());
        } else {
            return null;
        }
    }

    /**
     * The collection returned by getNodesByProperty is passed on as is, with no null check, and
     * may hold several cases for one customer.
     */
    public Collection<rep_nodeObject> getCrenoCaseForCustomer(int customerId) {
        return CmsDbTools.getNodesByProperty("CRENO_CUSTOMER_ID_PROPERTY", new Integer(customerId).toString());
    }

    /**
     * The customer must not be null, since getKundeid is called on it directly.
     */
    public Collection<rep_nodeObject> getCrenoCaseForCustomer(kundeObject customer) {
        return getCrenoCaseForCustomer(customer.getKundeid());
    }

    public CrenoXMLFile saveCrenoFileXML(String xml) throws Exception {
        CrenoXMLFile crenoXMLFile = new CrenoXMLFile();
        rep_nodeObject node = new rep_nodeObject();
        node.setParentpath(CRENO_XML_PATH);
        // A random UUID names the file, so separate calls never share a name or path.
        node.setName(UUID.randomUUID().toString() + ".xml");
        node.setPath(node.getParentpath() + "/" + node.getName());
        CmsUtil.saveCmsNode(node, xml.getBytes(CrenoConstants.CRENO_CHARSET));
        // The returned record holds the node id and the current time, and getCrenoFileXML later
        // fetches the node by this id.
        crenoXMLFile.setFileUID(node.getNode_id());
        crenoXMLFile.setFileExecutionTime(new Date());
        return crenoXMLFile;
    }

    /**
     * The bytes are decoded with CrenoConstants.CRENO_CHARSET, which is the charset used when
     * saving.
     */
    public String getCrenoFileXML(CrenoXMLFile crenoXMLFile) throws DataFormatException {
        rep_nodeObject referrer = CmsDbTools.getCmsNodeByUUID(crenoXMLFile.getFileUID());
        return new String(CmsDbTools.getBinaryFromDocument(referrer), CrenoConstants.CRENO_CHARSET);
    }

    public rep_nodeObject saveCrenoUpdateReport(CrenoCaseReport report) throws Exception {
        rep_nodeObject node = new rep_nodeObject();
        // The formatted date-time goes through FileUtil.removeIllegalChars with "." before it
        // becomes part of the file name.
        node.setName("Creno oppdatering " + FileUtil.removeIllegalChars(DateUtil.formatDateTime(new Date()), ".") + ".txt");
        node.setParentpath(CRENO_REPORT_PATH);
        node.setPath(node.getParentpath() + "/" + node.getName());
        // String.getBytes() with no argument encodes with the platform's default charset, not with
        // CRENO_CHARSET as the XML files do.
        CmsDbTools.saveCmsNode(node, report.getReport().getBytes());
        return node;
    }
}
