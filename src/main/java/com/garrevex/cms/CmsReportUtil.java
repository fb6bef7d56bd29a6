/*
 * Archives reports, text settings and order snapshots as nodes in a CMS tree, and reads them back.
 * Each archive method builds a rep_nodeObject with a name, description, parent path and full path,
 * and saves it with CmsDbTools.saveCmsNode. The bytes saved are usually a JasperPrint exported to
 * XML. The method then tags the node with a category, a property or relations, and later lookups
 * search by those tags. Readers find nodes by path or by property and turn the bytes back into a
 * JasperPrint with JRPrintXmlLoader, or into an object with CmsUtil. The class holds no state of
 * its own; it is a set of static helpers.
 */
package com.garrevex.cms;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.ordre.deletedorders.DeletedOrderObject;
import com.garrevex.olfi.modules.regnskap.dagbok.DagbokList;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.server.utils.ExistUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.io.FileUtils;

/**
 * Static helpers only. Every method works on the CMS directly through CmsDbTools, so the order of
 * calls matters only inside a method, not between methods.
 */
public class CmsReportUtil {

    /**
     * Upserts the single shared report-group document at a fixed path. If the node already exists,
     * only its binary content is replaced; otherwise a new node is created under the REPORTGROUP
     * folder. The content is encoded with the platform default charset, and the matching reader
     * decodes it with the same default.
     */
    public static void saveReportGroups(String content) {
        String path = "/garrevexRoot/reports/REPORTGROUP/REPORTGROUP-fav";
        rep_nodeObject r = CmsDbTools.getNodeByPath(path);
        if (r != null) {
            CmsDbTools.insertUpdateBinaryData(r, content.getBytes());
        } else {
            rep_nodeObject document = new rep_nodeObject();
            document.setName("REPORTGROUP-fav");
            document.setDescription("fav");
            document.setParentpath("/garrevexRoot/reports/REPORTGROUP");
            document.setPath(path);
            try {
                // Failures while creating the node are printed and swallowed, so callers get no
                // signal that nothing was saved.
                CmsDbTools.saveCmsNode(document, content.getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads the document that saveReportGroups writes. The path is fixed, so the selgerid argument
     * plays no part in the lookup. Returns null when the node does not exist.
     */
    public static String getReportGroups(String selgerid) throws DataFormatException {
        String path = "/garrevexRoot/reports/REPORTGROUP/REPORTGROUP-fav";
        rep_nodeObject r = CmsDbTools.getNodeByPath(path);
        if (r != null) {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(r);
            return new String(binaryFromDocument);
        }
        return null;
    }

    /**
     * Upserts one favourites document per user. The path is built from the user id, e.g. userId
     * "42" gives "/garrevexRoot/reports/favourites/42-fav". The node name repeats that last
     * segment, so getFavourites can find the node again by path.
     */
    public static void saveFavourites(String userId, String content) {
        String path = "/garrevexRoot/reports/favourites/" + userId + "-" + "fav";
        rep_nodeObject r = CmsDbTools.getNodeByPath(path);
        if (r != null) {
            CmsDbTools.insertUpdateBinaryData(r, content.getBytes());
        } else {
            rep_nodeObject document = new rep_nodeObject();
            document.setName(userId + "-" + "fav");
            document.setDescription("fav");
            document.setParentpath("/garrevexRoot/reports/favourites");
            document.setPath(path);
            try {
                CmsDbTools.saveCmsNode(document, content.getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the same "<id>-fav" path as saveFavourites, so the same id must be passed to both.
     * Returns null if the user has never saved favourites.
     */
    public static String getFavourites(String selgerid) throws DataFormatException {
        String path = "/garrevexRoot/reports/favourites/" + selgerid + "-" + "fav";
        rep_nodeObject r = CmsDbTools.getNodeByPath(path);
        if (r != null) {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(r);
            return new String(binaryFromDocument);
        }
        return null;
    }

    /**
     * Stores free text keyed by id and form name, e.g. id "17" and blankett "FAKT" give
     * ".../freetext/17-FAKT". A null content is replaced by an empty string before encoding, so an
     * existing node is overwritten with empty bytes rather than skipped.
     */
    public static void setFreeText(String id, String blankett, String content) {
        String path = "/garrevexRoot/reports/freetext/" + id + "-" + blankett;
        if (content == null) {
            content = "";
        }
        rep_nodeObject r = CmsDbTools.getNodeByPath(path);
        if (r != null) {
            CmsDbTools.insertUpdateBinaryData(r, content.getBytes());
        } else {
            rep_nodeObject document = new rep_nodeObject();
            document.setName(id + "-" + blankett);
            document.setDescription("FREETEXT");
            document.setParentpath("/garrevexRoot/reports/freetext");
            document.setPath(path);
            try {
                CmsDbTools.saveCmsNode(document, content.getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Reads what setFreeText stored under the same id/blankett pair. Returns null both when the
     * node is missing and when the node has no binary data. An empty stored text comes back as "",
     * not null.
     */
    public static String getFreeText(String id, String blankett) throws DataFormatException {
        String path = "/garrevexRoot/reports/freetext/" + id + "-" + blankett;
        rep_nodeObject r = CmsDbTools.getNodeByPath(path);
        if (r != null) {
            byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(r);
            if (binaryFromDocument == null) {
                return null;
            }
            return new String(binaryFromDocument);
        }
        return null;
    }

    /**
     * Loads the binary of a node, given by id, as Jasper print XML. Any failure, whether lookup,
     * decoding or parsing, is printed and turned into a null return.
     */
    public static JasperPrint getJasperPrintFromNode(String nodeId) {
        try {
            return JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(nodeId)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the invoice journal report for journal number s, and caches it in the CMS. s == 0
     * short-circuits to null. Otherwise the method looks for a node carrying the
     * INVIOCEJOURNALNMBR property with value s, the property that saveFakturaJournalToCms sets. If
     * such a node exists, its first element is parsed. If none exists, the report is generated and
     * then archived, so the next call takes the cached branch.
     */
    public static JasperPrint getFakturajournal(int s) {
        JasperPrint print = null;
        if (s != 0) {
            Collection<rep_nodeObject> r = CmsDbTools.getNodesByProperty("INVIOCEJOURNALNMBR", s + "");
            // Hentes fra CMS hvis den er lagret der
            if (r.size() != 0) {
                try {
                    // When several nodes carry the same journal number, only the first one in the
                    // collection's iteration order is used.
                    print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument((rep_nodeObject) r.toArray()[0])));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } // ellers må rapporten genereres
            else {
                // Generation runs only on a cache miss. If saving then fails, the exception is
                // dropped and the freshly generated print is still returned.
                print = getNewFaktjournalReport(s);
                try {
                    // Arkiver rapport i cms for neste hentning
                    saveFakturaJournalToCms(print, s);
                } catch (Exception e) {
                }
            }
        }
        return print;
    }

    /**
     * Convenience overload that always regenerates the journal report and archives it. It does not
     * check whether a cached copy already exists.
     */
    public static rep_nodeObject saveFakturaJournalToCms(int journalid) throws JRException {
        return saveFakturaJournalToCms(getNewFaktjournalReport(journalid), journalid);
    }

    /**
     * Queues two reports filtered on the same journal number and gets them back as one JasperPrint
     * from reportQue. For example, journalid 12 yields the clauses "WHERE (faktjournal.JOURNALNR =
     * 12)" and "WHERE (hovedbokjournal.JOURNALNR = 12)". The journal number is concatenated
     * straight into the clause text.
     */
    private static JasperPrint getNewFaktjournalReport(int journalid) {
        reportQue q = new reportQue();
        q.addReport(reportUtil.fakturajournal, "WHERE (faktjournal.JOURNALNR = " + journalid + ")", 3);
        q.addReport(reportUtil.hovedboksjournal, "WHERE (hovedbokjournal.JOURNALNR = " + journalid + ")", 3);
        return q.getReport();
    }

    /**
     * Archives a journal print as "Fakturajournal_<id>.jrpxml" under the invoice-journal folder.
     * The node is saved first. The category and the INVIOCEJOURNALNMBR property are then added,
     * and getFakturajournal finds the node by that property. Last, relations to stathode rows are
     * written; these use the node id read after the save.
     */
    public static rep_nodeObject saveFakturaJournalToCms(JasperPrint p, int journalid) throws JRException {
        byte[] x = exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Fakturajournal_" + journalid + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Fakturajournal: " + journalid));
        document.setParentpath("/garrevexRoot/garrevexClient/invoicejornal");
        document.setPath("/garrevexRoot/garrevexClient/invoicejornal/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "INVOICEJOURNAL");
        CmsDbTools.addProperty(document, "INVIOCEJOURNALNMBR", journalid + "");
        // Lagre relasjoner
        insertFaktJournalToStatHode(journalid, document);
        return document;
    }

    /**
     * Links the archived journal node to every stathode row whose journalnr equals the journal
     * number. Each relation key has the form "<journal>:<stathodeid>", e.g. "12:345", with
     * relation type "stathode". If the query returns no rows, gotoFirst is false and no relation
     * is added.
     */
    private static void insertFaktJournalToStatHode(int journal, rep_nodeObject document) {

        jData jdata = new jData();
        try {
            jdata.query("select stathodeid, journalnr from stathode where journalnr = " + journal);
            if (jdata.gotoFirst()) {
                do {
                    CmsDbTools.addRelation(document.getNode_id(), journal + ":" + jdata.getPropertyint("stathodeid"), "stathode");
                } while (jdata.gotoNext());
            }
        } finally {
            // The jData handle is closed in finally, so it is released even if addRelation throws
            // partway through the rows.
            jdata.close();
        }
    }

    /**
     * Serializes a print to Jasper's XML format in memory. JRPrintXmlLoader.load parses this
     * format back in the reader methods.
     */
    private static byte[] exportXML(JasperPrint jasperPrint) throws JRException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        JasperExportManager.exportReportToXmlStream(jasperPrint, baos);
        return baos.toByteArray();
    }

    /**
     * Parses the stored XML back into a JasperPrint and shows it on screen, with the node name as
     * the title. Parse errors propagate to the caller.
     */
    public static void printCmsReportToScreen(rep_nodeObject r) throws JRException, DataFormatException {
        JasperPrint x = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(r)));
        reportUtil.visRapportTilSkjerm(x, r.getName());
    }

    /**
     * Merges every report node that carries the given property/value into one print. The nodes are
     * folded with reportUtil.mergeReports, starting from a null accumulator. A node that fails to
     * load or merge is printed and skipped, and the fold carries on with the previous accumulator.
     * Returns null when no node matches, and can also return null if every node fails.
     */
    public static JasperPrint getReportByProperty(String propertyId, String value) {
        Collection<rep_nodeObject> xx = CmsDbTools.getNodesByProperty(propertyId, value);
        if (xx.size() != 0) {
            try {
                JasperPrint print = null;
                // Rapporter
                for (rep_nodeObject report : xx) {
                    try {
                        JasperPrint x = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(report)));
                        print = reportUtil.mergeReports(print, x);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return print;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Stores the result report for one accounting period at
     * "/garrevexRoot/garrevexClient/termin/<year>/<termin>/Resultat.jrpxml". It adds category
     * RESULTAT and property RESULTATNMR with the value "<year>-<termin>". The other period
     * archives below follow the same layout and differ only in file name, category and property
     * name.
     */
    public static void archiveResultatReport(JasperPrint p, int year, int termin) throws JRException {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Resultat.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Resultatrapport"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        // The path is derived from the parent path already set, so the two always agree.
        // Reordering these setters would build the path from an unset parent.
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "RESULTAT");
        CmsDbTools.addProperty(document, "RESULTATNMR", year + "-" + termin);

    }

    /**
     * Period archive for the aged customer balance list, with category ALDERSFORDELT_KUNDER and
     * property ALDERSFORDELT_KUNDERNMR set to "<year>-<termin>".
     */
    public static void archiveAldersfordeltKunder(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Aldersfordelt saldoliste kunder.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Aldersfordelt saldoliste kunder"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "ALDERSFORDELT_KUNDER");
        CmsDbTools.addProperty(document, "ALDERSFORDELT_KUNDERNMR", year + "-" + termin);
    }

    /**
     * Period archive for the aged supplier balance list. The file name is written without the ø
     * that appears in the description.
     */
    public static void archiveAldersfordeltLeverandor(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Aldersfordelt saldoliste leverandor.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Aldersfordelt saldoliste leverandør"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "ALDERSFORDELT_LEVERANDOR");
        CmsDbTools.addProperty(document, "ALDERSFORDELT_LEVERANDORNMR", year + "-" + termin);
    }

    /**
     * Archives a journal update report as "Dagbok_<id>.jrpxml" in a folder of its own,
     * ".../log/dagbok/<id>". archiveDagbok writes "Dagbok_<id>.xml" into the same folder, so both
     * artefacts of one update sit side by side. Only a category is set, so lookups go by path.
     */
    public static rep_nodeObject archiveDagbokRapport(JasperPrint p, int id) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Dagbok_" + id + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Dagbok, oppdatering nr " + id));
        document.setParentpath("/garrevexRoot/regnskap/log/dagbok/" + id);
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "DAGBOKRAPPORT");
        return document;
    }

    /**
     * The name carries the current time in milliseconds, e.g. "PakkeSletting_<millis>.jrpxml".
     * Calls made at different milliseconds therefore get different paths. The description is the
     * escaped empty string.
     */
    public static rep_nodeObject archivePackageDeleteReport(JasperPrint p) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        Calendar c = Calendar.getInstance();
        document.setName("PakkeSletting_" + c.getTimeInMillis() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars(""));
        document.setParentpath("/garrevexRoot/trelast/Package/Delete");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "PAKKESLETTING");
        return document;
    }

    /**
     * Same timestamp naming as the delete report, stored under Package/Transfer with category
     * PAKKEFLYTTING.
     */
    public static rep_nodeObject archivePackageTransferReport(JasperPrint report) throws Exception {
        byte[] x = reportUtil.exportXML(report);
        rep_nodeObject document = new rep_nodeObject();
        Calendar c = Calendar.getInstance();
        document.setName("Pakkeflytting_" + c.getTimeInMillis() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars(""));
        document.setParentpath("/garrevexRoot/trelast/Package/Transfer");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "PAKKEFLYTTING");
        return document;
    }

    /**
     * Uses the same folder and category as archivePackageTransferReport, differing only in the
     * name prefix. Both kinds show up together in a category or folder listing.
     */
    public static rep_nodeObject archivePackageAvregistrerReport(JasperPrint report) throws Exception {
        byte[] x = reportUtil.exportXML(report);
        rep_nodeObject document = new rep_nodeObject();
        Calendar c = Calendar.getInstance();
        document.setName("PakkeAvregistrering_" + c.getTimeInMillis() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars(""));
        document.setParentpath("/garrevexRoot/trelast/Package/Transfer");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "PAKKEFLYTTING");
        return document;
    }

    /**
     * Stores a commission journal as "ProvisjonsJournal_<id>.jrpxml". No description is set,
     * unlike the other archive methods.
     */
    public static rep_nodeObject archiveProvisjonsJournal(JasperPrint p, int id) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("ProvisjonsJournal_" + id + ".jrpxml");
        document.setParentpath("/garrevexRoot/provisjon/selger");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "Provisjon journal");
        return document;
    }

    /**
     * Counts distinct voucher numbers by collecting them into a set. For example, bilagsnr values
     * 5, 5, 7 give 2, and an empty list gives 0. archiveDagbok takes such a count as its
     * uniqueBilagsNummer argument.
     */
    public static int countUniqueBilagsNummer(DagbokList list) {
        HashSet<Integer> uniqueNumbers = new HashSet<>();
        for (dagbokObject d : list.getDagbokObjectList()) {
            uniqueNumbers.add(d.getBilagsnr());
        }
        return uniqueNumbers.size();
    }

    /**
     * The name combines today's date and the order number, e.g. order 1001 gives
     * "Ordre_<dd-MM-yy>_1001.jrpxml". Archiving the same order twice on one day therefore produces
     * the same path. The description is built from getOrder_response, not from the order number,
     * and insertRelation ties the node to the order head.
     */
    public static rep_nodeObject archiveOrderRapport(JasperPrint p, hodeObject h) throws Exception {
        byte[] x = reportUtil.exportXML(p);

        rep_nodeObject document = new rep_nodeObject();
        document.setName("Ordre_" + new SimpleDateFormat("dd-MM-yy").format(new Date()) + "_" + h.getOrdrenr() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Ordrenr " + h.getOrder_response() + ""));
        document.setParentpath("/garrevexRoot/garrevexClient/ordre" + "");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "ORDRERAPPORT");
        CmsDbTools.insertRelation(document, h);
        return document;
    }

    /**
     * Same layout as archiveOrderRapport but in the ordreconfirmation folder. It uses the same
     * ORDRERAPPORT category, so the category alone does not tell the two apart.
     */
    public static rep_nodeObject archiveOrderConfirmation(JasperPrint p, hodeObject h) throws Exception {
        byte[] x = reportUtil.exportXML(p);

        rep_nodeObject document = new rep_nodeObject();
        document.setName("Ordrebekreftelse_" + new SimpleDateFormat("dd-MM-yy").format(new Date()) + "_" + h.getOrdrenr() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Ordrenr " + h.getOrder_response() + ""));
        document.setParentpath("/garrevexRoot/garrevexClient/ordreconfirmation" + "");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "ORDRERAPPORT");
        CmsDbTools.insertRelation(document, h);
        return document;
    }

    /**
     * There is no separator between the prefix and the date here, e.g.
     * "Følgeseddel<dd-MM-yy>_1001.jrpxml". The node is linked to the order head like the other
     * order archives.
     */
    public static rep_nodeObject archiveFolgeseddel(JasperPrint report, hodeObject hode) throws Exception {
        byte[] x = reportUtil.exportXML(report);

        rep_nodeObject document = new rep_nodeObject();
        document.setName("Følgeseddel" + new SimpleDateFormat("dd-MM-yy").format(new Date()) + "_" + hode.getOrdrenr() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("folgeseddel for ordre" + hode.getOrdrenr() + ""));
        document.setParentpath("/garrevexRoot/garrevexClient/orderShipmentMessage" + "");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "ORDRERAPPORT");
        CmsDbTools.insertRelation(document, hode);
        return document;
    }

    /**
     * Keyed by invoice number and date, e.g. invoice 5001 gives
     * "Reklamasjon_<dd-MM-yy>_5001.jrpxml". The relation points to the wf_invoiceObject instead of
     * an order head.
     */
    public static rep_nodeObject archiveReklamasjonsRapport(JasperPrint p, wf_invoiceObject h) throws JRException {
        byte[] x = reportUtil.exportXML(p);

        rep_nodeObject document = new rep_nodeObject();
        document.setName("Reklamasjon_" + new SimpleDateFormat("dd-MM-yy").format(new Date()) + "_" + h.getFakturanr() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Reklamasjon_ " + h.getFakturanr()));
        document.setParentpath("/garrevexRoot/garrevexClient/reklamasjon" + "");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "REKLAMASJON");
        CmsDbTools.insertRelation(document, h);
        return document;
    }

    /**
     * Takes a serialized snapshot of an invoiced order: the head plus all linjeObject rows with
     * the same hodeid. The snapshot is stored as one node. The "fakturahodeid" property, e.g.
     * "5001:77" for invoice 5001 and head 77, is the key that getOrderFromHistory and
     * restoreFromInvoiceHistory search on.
     */
    public static rep_nodeObject archiveInvoiceHistory(hodeObject h) {

        DeletedOrderObject f = new DeletedOrderObject();
        f.setHead(h);
        DBService s = new DBService<>(linjeObject.class);
        s.addPersistentWhere("hodeid", h.getHodeid(), "=");
        // Lines are loaded with a persistent where on hodeid, so the snapshot contains exactly the
        // lines that belong to this head at the moment of the call.
        List<linjeObject> ll = s.getAll(false, 0).getLinjer();
        f.setLines(ll);
        byte[] byteFromObject = CmsUtil.getByteFromObject(f);

        rep_nodeObject document = new rep_nodeObject();
        document.setName("Faktura_" + new SimpleDateFormat("dd-MM-yy").format(new Date()) + "_" + h.getFakturanr() + ".xml");
        document.setDescription("Faktura:" + h.getFakturanr() + ", Kunde: " + h.getKundeid() + " " + h.getNavn() + "  beløp: " + h.getBelopeks());
        document.setParentpath("/garrevexRoot/garrevexClient/invoicehistory" + "");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, byteFromObject);
        CmsDbTools.insertRelation(document, h);
        CmsDbTools.addProperty(document, "fakturahodeid", h.getFakturanr() + ":" + h.getHodeid());
        return document;
    }

    /**
     * Looks up a snapshot by the "<fakturaid>:<hodeid>" key and deserializes it. A null or empty
     * result throws "Invoice not found". If several nodes match, the first is used.
     */
    public static DeletedOrderObject getOrderFromHistory(int fakturaid, int hodeid) throws DataFormatException, Exception {

        List<rep_nodeObject> nodesByProperty = CmsDbTools.getNodesByProperty("fakturahodeid", fakturaid + ":" + hodeid);
        if (nodesByProperty == null || nodesByProperty.isEmpty()) {
            throw new Exception("Invoice not found");
        } else {
            // Hent ut faktura
            return CmsUtil.getObjectFromCms(nodesByProperty.get(0), DeletedOrderObject.class);
        }
    }

    /**
     * Re-creates an archived order as new database rows and returns the saved head. The head is
     * saved before its lines, because the id read from head after lagre is written into each line
     * as its hodeid. ordrestatus is written into ordretypeid, so the caller picks the order type
     * of the restored order.
     */
    public static hodeObject restoreFromInvoiceHistory(int fakturaid, int hodeid, int ordrestatus) throws DataFormatException, Exception {
        List<rep_nodeObject> nodesByProperty = CmsDbTools.getNodesByProperty("fakturahodeid", fakturaid + ":" + hodeid);
        if (nodesByProperty == null || nodesByProperty.isEmpty()) {
            throw new Exception("Invoice not found");
        } else {
            // Hent ut faktura
            DeletedOrderObject deletedOrder = CmsUtil.getObjectFromCms(nodesByProperty.get(0), DeletedOrderObject.class);
            hodeObject head = deletedOrder.getHead();
            // Persister head
            //Hvis head eksisterer, sett id til 0
            if (ExistUtils.doRecordExist(head.getHodeid(), "hode")) {
                head.setHodeid(0);
            }
            // A null dbkey and a zero hodeid make lagre treat the head as a new record, whether or
            // not the original hode row still exists.
            head.setDbkey(null);
            head.setHodeid(0);
            head.setOrdretypeid(ordrestatus);
            // Lagre hode
            new DBService<>(hodeObject.class).lagre(head);
            int headId = head.getHodeid();
            DBService dBService = new DBService<>(linjeObject.class);
            // Each line gets the new head id, a null dbkey and linjeid 0, so it is saved as a new
            // row attached to the restored head instead of its old one.
            for (linjeObject l : deletedOrder.getLines()) {
                // Persister linje
                l.setHodeid(headId);
                l.setDbkey(null);
                l.setLinjeid(0);
                dBService.lagre(l);
            }
            return head;
        }
    }

    /**
     * Synchronous form of archiveDeletedOrder. It first archives an order confirmation print; a
     * failure there is printed and the snapshot is still written. The snapshot of head and lines
     * goes to "/garrevexRoot/delete/ordre/Ordre_<ordrenr>.xml", and copyRelations copies the
     * head's relations onto the new node.
     */
    public static rep_nodeObject archiveDeletedOrder_OLD(hodeObject h) throws Exception {

        reportQue reportPrinter = new reportQue();
        reportPrinter.addReport(reportUtil.ordrebekreftelse, "hode.hodeid", h.getHodeid(), null);
        try {
            archiveOrderRapport(reportPrinter.getReport(), h);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        DeletedOrderObject f = new DeletedOrderObject();
        f.setHead(h);
        DBService<linjeObject> s = new DBService<>(linjeObject.class);
        s.addPersistentWhere("hodeid", h.getHodeid(), "=");
        List<linjeObject> ll = s.getResult();
        f.setLines(ll);
        byte[] byteFromObject = CmsUtil.getByteFromObject(f);

        rep_nodeObject document = new rep_nodeObject();
        document.setName("Ordre_" + h.getOrdrenr() + ".xml");
        document.setDescription("Ordrenr:" + h.getOrdrenr() + ", Kunde: " + h.getKundeid() + " " + h.getNavn() + "  beløp: " + h.getBelopeks());
        document.setParentpath("/garrevexRoot/delete/ordre" + "");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, byteFromObject);
        CmsDbTools.copyRelations(h, document);
        return document;
    }

    public static void archiveDeletedOrder(final hodeObject h) throws Exception {
        // f and h are final so the anonymous worker can capture them. f is filled inside
        // doInBackground and is used only there.
        final DeletedOrderObject f = new DeletedOrderObject();
        // Runs the archiving as a SwingWorker, submitted to a private executor rather than via
        // execute(). Exceptions thrown from doInBackground are captured in the worker's future and
        // rethrown to the caller of archiveDeletedOrder once the job has finished.
        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                System.out.println("Archive delete report");
                // The same three stages as archiveDeletedOrder_OLD run inside the worker:
                // confirmation report, snapshot model, then node with copied relations. The
                // printed lines mark each stage.
                reportQue reportPrinter = new reportQue();
                reportPrinter.addReport(reportUtil.ordrebekreftelse, "hode.hodeid", h.getHodeid(), null);
                try {
                    archiveOrderRapport(reportPrinter.getReport(), h);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                System.out.println("Build delete model");
                f.setHead(h);
                DBService<linjeObject> s = new DBService<>(linjeObject.class);
                s.addPersistentWhere("hodeid", h.getHodeid(), "=");
                List<linjeObject> ll = s.getResult();
                f.setLines(ll);
                System.out.println("Build delete relations");
                byte[] byteFromObject = CmsUtil.getByteFromObject(f);

                rep_nodeObject document = new rep_nodeObject();
                document.setName("Ordre_" + h.getOrdrenr() + ".xml");
                document.setDescription("Ordrenr:" + h.getOrdrenr() + ", Kunde: " + h.getKundeid() + " " + h.getNavn() + "  beløp: " + h.getBelopeks());
                document.setParentpath("/garrevexRoot/delete/ordre" + "");
                document.setPath(document.getParentpath() + "/" + document.getName());
                CmsDbTools.saveCmsNode(document, byteFromObject);
                CmsDbTools.copyRelations(h, document);
                return null;
            }
        };
        // The worker is the only task submitted. After shutdown, the loop polls isTerminated until
        // that task has finished, so the calling thread blocks for the whole archiving run.
        // sw.get() then returns immediately with the outcome.
        ExecutorService executor = Executors.newFixedThreadPool(2);
        executor.submit(sw);
        executor.shutdown(); // tells the executor not to accept any new tasks
        while (!executor.isTerminated()) {
        }
        sw.get();
    }

    /**
     * Uses the same timestamp naming, Package/Transfer folder and PAKKEFLYTTING category as the
     * package reports, so timesheets are stored alongside them. The hodeObject argument is not
     * used to build the node.
     */
    public static rep_nodeObject archiveProjectTimeliste(JasperPrint report, hodeObject h) throws Exception {
        byte[] x = reportUtil.exportXML(report);
        rep_nodeObject document = new rep_nodeObject();
        Calendar c = Calendar.getInstance();
        document.setName("Timeliste_" + c.getTimeInMillis() + ".jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars(""));
        document.setParentpath("/garrevexRoot/trelast/Package/Transfer");
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "PAKKEFLYTTING");
        return document;
    }

    /**
     * Reads the whole file into memory and stores it unchanged as "FileRemit_<id>.txt". The id
     * doubles as the description. Errors reading the file propagate before any node is saved.
     */
    public static rep_nodeObject archiveFileRemit(File fil, String id) throws Exception {
        rep_nodeObject document = new rep_nodeObject();
        document.setName("FileRemit_" + id + ".txt");
        document.setDescription(id);
        document.setParentpath("/garrevexRoot/leverandor/importfiles");
        document.setPath(document.getParentpath() + "/" + document.getName());
        // Read file
        CmsDbTools.saveCmsNode(document, FileUtils.readFileToByteArray(fil));
        CmsDbTools.addCategory(document, "REMIT");
        return document;
    }

    /**
     * Stores the journal update as raw XML in "Dagbok_<id>.xml". The voucher count goes into the
     * description and sourceForDiary goes into the mimetype field. The same two values are then
     * copied onto the enclosing "<id>" folder and saved, so a folder listing shows them without
     * opening the file. This step expects the folder to be found once the document has been saved.
     */
    public static rep_nodeObject archiveDagbok(String reportXml, int id, int uniqueBilagsNummer, String sourceForDiary) throws Exception {
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Dagbok_" + id + ".xml");
        document.setDescription(Integer.toString(uniqueBilagsNummer));
        document.setParentpath("/garrevexRoot/regnskap/log/dagbok/" + id);
        document.setPath(document.getParentpath() + "/" + document.getName());
        document.setMimetype(sourceForDiary);
        CmsDbTools.saveCmsNode(document, reportXml.getBytes());
        CmsDbTools.addCategory(document, "DAGBOKXML");
        // Oppdater folder
        rep_nodeObject folder = CmsDbTools.getFileOrFolderByPath("/garrevexRoot/regnskap/log/dagbok/" + id);
        folder.setDescription(Integer.toString(uniqueBilagsNummer));
        folder.setMimetype(sourceForDiary);
        CmsDbTools.saveNode(folder);
        return document;
    }

    /**
     * Period archive for the tax specification, with category AVGIFTSSPESIFIKASJON and property
     * AVGIFTSSPESIFIKASJONNMR set to "<year>-<termin>".
     */
    public static void archiveAvgiftsspesifikasjon(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Avgiftsspesifikasjon.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Avgiftsspesifikasjon"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "AVGIFTSSPESIFIKASJON");
        CmsDbTools.addProperty(document, "AVGIFTSSPESIFIKASJONNMR", year + "-" + termin);

    }

    /**
     * Period archive for open customer items. Here the category and property share the name
     * AAPENPOSTKUNDER, unlike the *NMR properties used elsewhere.
     */
    public static void archiveAapenPostKunder(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Åpene poster kunder.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Åpene poster kunder"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "AAPENPOSTKUNDER");
        CmsDbTools.addProperty(document, "AAPENPOSTKUNDER", year + "-" + termin);

    }

    /**
     * Period archive for open supplier items. Category and property share the name
     * AAPENPOSTLEVERANDOR, as in the customer variant.
     */
    public static void archiveAapenPostLeverandor(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Åpene poster leverandør.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Åpene poster leverandør"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "AAPENPOSTLEVERANDOR");
        CmsDbTools.addProperty(document, "AAPENPOSTLEVERANDOR", year + "-" + termin);

    }

    /**
     * Period archive for the trial balance, with property SALDOBALANSENMR set to
     * "<year>-<termin>".
     */
    public static void archiveSaldobalanse(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Saldobalanse.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Saldobalanse"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());
        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "SALDOBALANSE");
        CmsDbTools.addProperty(document, "SALDOBALANSENMR", year + "-" + termin);

    }

    /**
     * Period archive for the VAT return, stored as "Omsetningsoppgave.jrpxml" with category
     * MVAOPPGAVE and property MVAOPPGAVENMR.
     */
    public static void archiveMvaOppgave(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Omsetningsoppgave.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Omsetningsoppgave"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "MVAOPPGAVE");
        CmsDbTools.addProperty(document, "MVAOPPGAVENMR", year + "-" + termin);

    }

    /**
     * Period archive for the balance sheet. Unlike its siblings, it declares only JRException,
     * because the steps it calls throw nothing broader.
     */
    public static void archiveBalanse(JasperPrint p, int year, int termin) throws JRException {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Balanse.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Balanse"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "BALANSE");
        CmsDbTools.addProperty(document, "BALANSENMR", year + "-" + termin);

    }

    /**
     * Period archive for the account specification, with property KONTOSPESIFIKASJONNMR set to
     * "<year>-<termin>".
     */
    public static void archiveKontospesifikasjon(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Kontospesifikasjon.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Kontospesifikasjon"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "KONTOSPESIFIKASJON");
        CmsDbTools.addProperty(document, "KONTOSPESIFIKASJONNMR", year + "-" + termin);

    }

    /**
     * Supplier-side account specification for one period, with its own category and property so it
     * stays apart from the general and customer variants.
     */
    public static void archiveLeverandorKontospesifikasjon(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Leverandør kontospesifikasjon.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Leverandør kontospesifikasjon"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "LEVERANDOR_KONTOSPESIFIKASJON");
        CmsDbTools.addProperty(document, "LEVERANDOR_KONTOSPESIFIKASJONNMR", year + "-" + termin);

    }

    /**
     * Customer-side account specification for one period, with category KUNDE_KONTOSPESIFIKASJON
     * and property KUNDE_KONTOSPESIFIKASJONNMR.
     */
    public static void archiveKundeKontospesifikasjon(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Kunde kontospesifikasjon.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Kunde kontospesifikasjon"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "KUNDE_KONTOSPESIFIKASJON");
        CmsDbTools.addProperty(document, "KUNDE_KONTOSPESIFIKASJONNMR", year + "-" + termin);

    }

    /**
     * Period archive for the voucher history, with category BILAGSHISTORIKK and property
     * BILAGSHISTORIKKNMR set to "<year>-<termin>".
     */
    public static void archiveBilagshistorikk(JasperPrint p, int year, int termin) throws Exception {
        byte[] x = reportUtil.exportXML(p);
        rep_nodeObject document = new rep_nodeObject();
        document.setName("Bilagshistorikk.jrpxml");
        document.setDescription(TextUtil.escapeIllegalJcrChars("Bilagshistorikk"));
        document.setParentpath("/garrevexRoot/garrevexClient/termin/" + year + "/" + termin);
        document.setPath(document.getParentpath() + "/" + document.getName());

        CmsDbTools.saveCmsNode(document, x);
        CmsDbTools.addCategory(document, "BILAGSHISTORIKK");
        CmsDbTools.addProperty(document, "BILAGSHISTORIKKNMR", year + "-" + termin);

    }
}
