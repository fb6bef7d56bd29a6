/*
 * Stores and retrieves printable copies of invoices and credit notes as JasperReports XML
 * documents in the CMS. getFakturakopi prefers a copy already stored under the INVOICE category
 * and related to the invoice object, and only renders the report and saves it through
 * saveFakturaToCms when none loads. Saved nodes are linked to the invoice object, the customer
 * ("kunde") and, when one is found, the project, and carry the invoice number as a property.
 * fixFakturakopiFromFakturaweb fills in a missing archived copy by downloading it from the
 * external invoice service. Exceptions are mostly printed or logged and swallowed, so callers see
 * no failure.
 */
package com.garrevex.olfi.modules.klargjoring.util;

import com.garrevex.client.InvoiceClient;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.TextUtil;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.web.client.invoice.File;
import com.garrevex.web.client.invoice.InvoiceDTO;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

public class FakturaKopi {

    /**
     * Exports the rendered print to XML and stores it as a CMS node for the invoice head. A "K"
     * type in any case names the file as a credit note, so invoice 1234 of type "k" becomes
     * "Kreditnota_1234.jrpxml" under /garrevexRoot/garrevexClient/invoice. Any exception is
     * printed and swallowed.
     */
    public static void saveFakturaToCms(hodeObject h, JasperPrint print) {
        try {
            byte[] xml = reportUtil.exportXML(print);
            rep_nodeObject document = new rep_nodeObject();

            String filename = "Faktura";
            if (h != null && h.getFakturatype() != null) {
                if ("K".equalsIgnoreCase(h.getFakturatype())) {
                    filename = "Kreditnota";
                }
            }

            document.setName(filename + "_" + h.getFakturanr() + ".jrpxml");
            document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av " + filename + " " + h.getFakturanr()));
            document.setParentpath("/garrevexRoot/garrevexClient/invoice");
            document.setPath("/garrevexRoot/garrevexClient/invoice/" + document.getName());

            // The category, relation and property calls follow the save, and addRelation reads
            // document.getNode_id() from the node after it is saved.
            CmsDbTools.saveCmsNode(document, xml);
            CmsDbTools.addCategory(document, "INVOICE");
            CmsDbTools.insertRelation(document, h);
            CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "kunde");
            CmsDbTools.addProperty(document, "INVIOCENMBR", "" + h.getFakturanr());
            // The project is linked only when prosjektid is non-empty and the lookup returns a
            // model with a non-null dbkey.
            if (h.getProsjektid() != null && h.getProsjektid().length() != 0) {
                DBService s = new DBService(prosjektObject.class);
                s.hente(4, h.getProsjektid());
                prosjektObject po = (prosjektObject) s.getModel();
                if (po.getDbkey() != null) {
                    CmsDbTools.insertRelation(document, po);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as the hodeObject overload, applied to the statistics head, so copies of both
     * kinds share one CMS folder and naming scheme.
     */
    public static void saveFakturaToCms(stathodeObject h, JasperPrint print) {
        try {
            byte[] xml = reportUtil.exportXML(print);
            rep_nodeObject document = new rep_nodeObject();

            String filename = "Faktura";
            if (h != null && h.getFakturatype() != null) {
                if ("K".equalsIgnoreCase(h.getFakturatype())) {
                    filename = "Kreditnota";
                }
            }

            document.setName(filename + "_" + h.getFakturanr() + ".jrpxml");
            document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av " + filename + " " + h.getFakturanr()));
            document.setParentpath("/garrevexRoot/garrevexClient/invoice");
            document.setPath("/garrevexRoot/garrevexClient/invoice/" + document.getName());

            CmsDbTools.saveCmsNode(document, xml);
            CmsDbTools.addCategory(document, "INVOICE");
            CmsDbTools.insertRelation(document, h);
            CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "kunde");
            CmsDbTools.addProperty(document, "INVIOCENMBR", "" + h.getFakturanr());
            if (h.getProsjektid() != null && h.getProsjektid().length() != 0) {
                DBService s = new DBService(prosjektObject.class);
                s.hente(4, h.getProsjektid());
                prosjektObject po = (prosjektObject) s.getModel();
                if (po.getDbkey() != null) {
                    CmsDbTools.insertRelation(document, po);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the single head in a one-element array so it goes through the shared multi-invoice
     * path below.
     */
    public static JasperPrint getFakturakopi(stathodeObject s) throws NotFoundException {
        Object v[] = new Object[1];
        v[0] = s;
        return getFakturakopi(v);
    }

    public static JasperPrint getFakturakopi(hodeObject s) throws NotFoundException {
        Object v[] = new Object[1];
        v[0] = s;
        return getFakturakopi(v);
    }

    public static void addInvoiceAttachemnts(hodeObject h, JasperPrint print) {
        reportQue.addAttchment(h.getHodeid(), print);
    }

    /**
     * For each object, reuses a stored INVOICE copy related to it when one loads, otherwise
     * renders the invoice report and stores the result. Every copy, stored or new, is added to one
     * reportQue, and the queue's combined report is returned. Objects whose invoice number is 0
     * are skipped.
     */
    public static JasperPrint getFakturakopi(Object[] objects) throws NotFoundException {
        JasperPrint print = null;
        reportQue que = new reportQue();
        for (int i = 0; i < objects.length; i++) {
            Object y = objects[i];
            int fnr = 0;
            // The first branch matches only when the runtime class can accept a hodeObject, such
            // as hodeObject itself. Any object that matches neither check is cast to
            // stathodeObject.
            if (y.getClass().isAssignableFrom(hodeObject.class)) {
                fnr = ((hodeObject) y).getFakturanr();
            } else if (y.getClass().isAssignableFrom(EdiOrder.class)) {
                fnr = ((EdiOrder) y).getFakturanr();
            } else {
                fnr = ((stathodeObject) y).getFakturanr();
            }

            if (fnr != 0) {
                boolean generateReport = true;
                Collection r = CmsDbTools.getRelatedNodesTooObject((ObjectDataKey) y);
                // Stops at the first INVOICE node whose binary loads as a print. If loading fails,
                // the error is printed and the next related node is tried.
                for (Object obj : r) {
                    rep_nodeObject childFolder = (rep_nodeObject) obj;
                    if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")) {
                        try {
                            print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(childFolder)));
                            que.addReport(print, null, 1);
                            generateReport = false;
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An EdiOrder with no related nodes falls back to its statistics head. That head
                // is looked up by stathodeid equal to the order's hodeid plus the same invoice
                // number, and its nodes are searched only when exactly one row matches.
                if (y instanceof EdiOrder && (r == null || r.isEmpty())) {
                    DBService<stathodeObject> dbService = new DBService<stathodeObject>(stathodeObject.class);
                    dbService.addPersistentWhere("stathode.stathodeid=" + ((EdiOrder) y).getHodeid());
                    dbService.addPersistentWhere("stathode.fakturanr=" + ((EdiOrder) y).getFakturanr());
                    List<stathodeObject> result = dbService.getResult();
                    if (result.size() == 1) {
                        r = CmsDbTools.getRelatedNodesTooObject(result.get(0));
                        for (Object obj : r) {
                            rep_nodeObject childFolder = (rep_nodeObject) obj;
                            if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")) {
                                try {
                                    print = JRPrintXmlLoader.load(new ByteArrayInputStream(CmsDbTools.getBinaryFromDocument(childFolder)));
                                    que.addReport(print, null, 1);
                                    generateReport = false;
                                    break;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Reached only when no stored copy loaded. Heads and EdiOrders render
                // reportUtil.faktura filtered on hodeid (hodeid 57 gives "WHERE hode.hodeid = 57")
                // and are attached and saved to the CMS. Statistics heads render
                // reportUtil.fakturakopi filtered on both stathodeid and journalnr.
                if (generateReport) {
                    String where;
                    if (y.getClass().isAssignableFrom(hodeObject.class)) {
                        where = "WHERE hode.hodeid = " + ((hodeObject) y).getHodeid();
                        print = que.addReport(reportUtil.faktura, where, 3);
                        addInvoiceAttachemnts((hodeObject) y, print);
                        saveFakturaToCms((hodeObject) y, print);
                    } else if (y.getClass().isAssignableFrom(EdiOrder.class)) {
                        where = "WHERE hode.hodeid = " + ((EdiOrder) y).getHodeid();
                        print = que.addReport(reportUtil.faktura, where, 3);
                        addInvoiceAttachemnts((EdiOrder) y, print);
                        saveFakturaToCms((EdiOrder) y, print);
                    } else {
                        where = "WHERE stathode.stathodeid = " + ((stathodeObject) y).getStathodeid()
                                + " and stathode.journalnr = " + ((stathodeObject) y).getJournalnr();
                        print = que.addReport(reportUtil.fakturakopi, where, 3);
                        try {
                            // Saving is skipped when rendering returned no print, and a save
                            // failure is reported without affecting the returned report.
                            if (y != null && print != null) {
                                saveFakturaToCms((stathodeObject) y, print);
                            }
                        } catch (Exception e) {
                            System.err.println("Kunne ikke lagre til CMS");
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return que.getReport();

    }

    /**
     * Relates every INVOICE node of the head to each key in the list. An empty list or a head with
     * no INVOICE nodes changes nothing.
     */
    public static void addRelationToFakturakopi(hodeObject h, List<ObjectDataKey> y) {
        Collection r = CmsDbTools.getRelatedNodesTooObject(h);
        for (Object obj : r) {
            rep_nodeObject document = (rep_nodeObject) obj;
            if (CmsDbTools.isMemberOfCategory(document, "INVOICE")) {
                for (ObjectDataKey object : y) {
                    CmsDbTools.insertRelation(document, object);
                }
            }
        }
    }

    /**
     * Checks whether the statistics head already has an INVOICE node under an
     * "Archived/ESupplement" path. If not, it fetches the invoice's JRXML file from the external
     * invoice service and archives it.
     */
    public static void fixFakturakopiFromFakturaweb(stathodeObject s) throws NotFoundException {
        Collection r = CmsDbTools.getRelatedNodesTooObject(s);
        boolean found = false;
        for (Object obj : r) {
            rep_nodeObject childFolder = (rep_nodeObject) obj;
            if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")) {
                if (childFolder.getPath().contains("Archived/ESupplement")) {
                    found = true;
                    break;
                }
            }
        }

        if (!found) {

            try {
                System.out.println("Har ikke bilag for " + s.getFakturanr());
                // The external key is looked up by table name "hode" and the invoice number. A
                // null or zero key means there is nothing to download.
                Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("hode", Integer.valueOf(s.getFakturanr()));
                if (externalKey != null && externalKey != 0) {

                    InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());

                    InvoiceDTO invoiceDetails = c.getInvoiceDetails(externalKey);
                    if (invoiceDetails != null) {
                        File file = invoiceDetails.getJrxmlFile();
                        System.out.println("Her har vi fakturaen!!!");
                        System.out.println("Finner faktura: " + invoiceDetails.getInvoiceNo());
                        try {
                            Calendar cal = Calendar.getInstance();
                            // The year and month of the invoice date choose the archive folder.
                            // Calendar.MONTH is zero-based, so a March invoice goes under
                            // /Archived/ESupplement/<year>/3, without zero padding.
                            cal.setTime(s.getFakturadato());
                            //Lagre som node
                            rep_nodeObject document = new rep_nodeObject();
                            document.setName("Invoice_FW_" + s.getFakturanr() + ".jrpxml");
                            document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av faktura " + s.getFakturanr()));
                            document.setParentpath("/Archived/ESupplement/" + cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "");
                            document.setPath(document.getParentpath() + "/" + document.getName());
                            if (file != null) {
                                byte[] bytes = file.getFileContent();
                                // A node is created only for a non-empty file. Otherwise nothing
                                // is stored and the head stays without an archived copy.
                                if (bytes != null && bytes.length != 0) {
                                    CmsDbTools.saveNode(document);
                                    CmsDbTools.saveCmsNode(document, bytes);

                                    CmsDbTools.addCategory(document, "INVOICE");
                                    CmsDbTools.insertRelation(document, s);
                                    CmsDbTools.addRelation(document.getNode_id(), "" + s.getKundeid(), "kunde");
                                    CmsDbTools.addProperty(document, "INVIOCENMBR", "" + s.getFakturanr());
                                    // Registers the copy in the archive index for that year, month
                                    // and invoice number, then marks the node as archived.
                                    CmsDbTools.insertArchiveRelations(cal.get(Calendar.YEAR), (cal.get(Calendar.MONTH) + 1), s.getFakturanr(), 0, document.getNode_id());

                                    CmsDbTools.addCategory(document.getNode_id(), CmsUtil.categoryArchived);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        System.out.println("Fant ID men ikke faktura" + externalKey);
                    }
                } else {
                    System.out.println("Fant ikke ekstern ID hode " + s.getFakturanr());
                }
            } catch (Exception ex) {
                // Any failure in lookup or download is logged at SEVERE level and swallowed.
                // Failures while storing were already printed by the inner handler.
                Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
            }

        }
    }

}
