/*
 * Keeps rendered invoice copies as JasperReports XML documents in the CMS and reuses them. When
 * copies are requested for a set of heads, each head with an invoice number first tries a stored
 * document in the "INVOICE" category. EDI orders with no related documents are also looked up
 * through their matching statistics head. Only when no stored copy loads is the report generated,
 * and the generated copy is then saved, so a later request finds it. Other methods link more
 * objects to a stored copy and fetch a missing archived copy from the external invoice service.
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
import com.garrevex.dataObjects.utils.ModelObject;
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
     * Stores the print under a path built from the invoice number, so number 1001 gives
     * ".../invoice/Invoice_1001.jrpxml". The document is related to the head, to the customer as
     * "kunde" and, when one exists, to the project. Any exception is printed and swallowed, so the
     * caller gets no sign that the save failed.
     */
    public static void saveFakturaToCms(hodeObject h, JasperPrint p) {
        try {
            byte[] x = reportUtil.exportXML(p);
            rep_nodeObject document = new rep_nodeObject();


            document.setName("Invoice_" + h.getFakturanr() + ".jrpxml");
            document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av faktura " + h.getFakturanr()));
            document.setParentpath("/garrevexRoot/garrevexClient/invoice");
            document.setPath("/garrevexRoot/garrevexClient/invoice/" + document.getName());
            // The node is saved first, because the category, relation and property calls that
            // follow use the document and its node id after this save.
            CmsDbTools.saveCmsNode(document, x);
            CmsDbTools.addCategory(document, "INVOICE");
            CmsDbTools.insertRelation(document, h);
            CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "kunde");
            CmsDbTools.addProperty(document, "INVIOCENMBR", "" + h.getFakturanr());

            // A project relation is added only for a non-empty project id. A null dbkey after the
            // lookup is taken to mean that no project was found.
            if (h.getProsjektid() != null&&h.getProsjektid().length()!=0) {
                DBService s = new DBService(prosjektObject.class);
                s.hente(ModelObject.DATA_EQUAL, h.getProsjektid());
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
     * This overload does the same for a statistics head, with the same path scheme and the same
     * exception handling.
     */
    public static void saveFakturaToCms(stathodeObject h, JasperPrint p) {
        try {
            byte[] x = reportUtil.exportXML(p);
            rep_nodeObject document = new rep_nodeObject();


            document.setName("Invoice_" + h.getFakturanr() + ".jrpxml");
            document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av faktura " + h.getFakturanr()));
            document.setParentpath("/garrevexRoot/garrevexClient/invoice");
            document.setPath("/garrevexRoot/garrevexClient/invoice/" + document.getName());
            CmsDbTools.saveCmsNode(document, x);
            CmsDbTools.addCategory(document, "INVOICE");
            CmsDbTools.insertRelation(document, h);
            CmsDbTools.addRelation(document.getNode_id(), "" + h.getKundeid(), "kunde");
            CmsDbTools.addProperty(document, "INVIOCENMBR", "" + h.getFakturanr());

            if (h.getProsjektid() != null &&h.getProsjektid().length()!=0) {
                DBService s = new DBService(prosjektObject.class);
                s.hente(ModelObject.DATA_EQUAL, h.getProsjektid());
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
     * Wraps the single head in an array so that it goes through the shared loop.
     */
    public static JasperPrint getFakturakopi(stathodeObject s) throws NotFoundException {
        Object[] v = {s};
        return getFakturakopi(v);

    }

    public static JasperPrint getFakturakopi(hodeObject s) throws NotFoundException {
        Object[] v = {s};
        return getFakturakopi(v);

    }

    public static void addInvoiceAttachemnts(hodeObject h, JasperPrint print) {
        reportQue.addAttchment(h.getHodeid(), print);
    }

    /**
     * Collects one print per array element into a single reportQue and returns what the queue
     * builds from them. Elements are treated as hodeObject or else cast to stathodeObject, and
     * must also be ObjectDataKey instances. An element with invoice number 0 contributes nothing.
     */
    public static JasperPrint getFakturakopi(Object[] s) throws NotFoundException {

        reportQue que = new reportQue();
        for (int i = 0; i < s.length; i++) {
            Object y = s[i];
            int fnr = 0;
            // isAssignableFrom here matches hodeObject and any of its subclasses, so they
            // all take the first branch.
            if (hodeObject.class.isAssignableFrom(y.getClass())) {
                fnr = ((hodeObject) y).getFakturanr();

            } else {
                fnr = ((stathodeObject) y).getFakturanr();
            }
            JasperPrint print = null;
            if (fnr != 0) {

                boolean generateReport = true;
                Collection<rep_nodeObject> r = CmsDbTools.getRelatedNodesTooObject((ObjectDataKey) y);
                // Only nodes in the "INVOICE" category are tried. If loading one throws an
                // exception, the error is printed and the loop moves on to the next node. The
                // first node that loads is used and stops the search.
                for (rep_nodeObject childFolder : r) {
                    if (!CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")) {
                        continue;
                    } else {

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

                // This fallback runs only when the element has no related nodes at all. It applies
                // only when exactly one statistics head matches both the head id and the invoice
                // number. Zero matches or several matches leave generation to the next step.
                if (y instanceof EdiOrder && (r == null || r.isEmpty())) {

                    DBService<stathodeObject> dbService = new DBService(stathodeObject.class);
                    dbService.addPersistentWhere("stathode.stathodeid=" + ((EdiOrder) y).getHodeid());
                    dbService.addPersistentWhere("stathode.fakturanr=" + ((EdiOrder) y).getFakturanr());
                    List<stathodeObject> result = dbService.getResult();
                    if(result.size() == 1){

                      r = CmsDbTools.getRelatedNodesTooObject(result.get(0));
                      for (rep_nodeObject childFolder : r) {
                        if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE")){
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






                // A report is generated only when no stored copy could be loaded. A live head gets
                // its attachments queued and a copy saved. A statistics head is saved only when a
                // print came back.
                if (generateReport) {

                    if (hodeObject.class.isAssignableFrom(y.getClass())) {
                        String where = "WHERE hode.hodeid = " + ((hodeObject) y).getHodeid();
                        print = que.addReport(reportUtil.faktura, where, 3);
                        addInvoiceAttachemnts((hodeObject)y, print);
                        saveFakturaToCms((hodeObject) y, print);



                    } else {



                        // A statistics head is selected by both its id and its journal number.
                        String where = "WHERE stathode.stathodeid = " + ((stathodeObject) y).getStathodeid() + " and stathode.journalnr = " + ((stathodeObject) y).getJournalnr();
                        print = que.addReport(reportUtil.fakturakopi, where, 3);
                        try {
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
     * Every INVOICE-category node related to the head gets a relation to each object in the list.
     * If the head has no such nodes, nothing changes.
     */
    public static void addRelationToFakturakopi(hodeObject h, List<ObjectDataKey> y) {

        Collection<rep_nodeObject> r = CmsDbTools.getRelatedNodesTooObject(h);
        for (rep_nodeObject document : r) {

            if (CmsDbTools.isMemberOfCategory(document, "INVOICE")) {

                for (ObjectDataKey object : y) {
                    CmsDbTools.insertRelation(document, object);
                }
            }

        }

    }

 /**
  * An external copy is fetched only when no INVOICE node related to the head sits under an
  * "Archived/ESupplement" path. Copies stored elsewhere do not count.
  */
 public static void fixFakturakopiFromFakturaweb(stathodeObject s) throws NotFoundException {

        Collection<rep_nodeObject> r = CmsDbTools.getRelatedNodesTooObject(s);
        boolean found = false;

        for (rep_nodeObject childFolder : r) {

            if (CmsDbTools.isMemberOfCategory(childFolder, "INVOICE") && childFolder.getPath().contains("Archived/ESupplement")) {
              found = true;
              break;

            }

        }



        if (!found) {

            try {
                System.out.println("Har ikke bilag for " + s.getFakturanr());
                // A null or zero external key means the invoice number has no match in the sync id
                // cache, so nothing is fetched.
                Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey("hode", s.getFakturanr());
                if (externalKey != null && externalKey.longValue()!=0) {
                    InvoiceClient c = new InvoiceClient(SyncConUtils.getConnection());
                    InvoiceDTO invoiceDetails = c.getInvoiceDetails(externalKey);
                    if (invoiceDetails != null) {
                        File file = invoiceDetails.getJrxmlFile();
                        System.out.println("Her har vi fakturaen!!!");
                        System.out.println("Finner faktura: " + invoiceDetails.getInvoiceNo());
                        try {


                            Calendar cal = Calendar.getInstance();
                            cal.setTime(s.getFakturadato());
                            rep_nodeObject document = new rep_nodeObject();


                            document.setName("Invoice_FW_" + s.getFakturanr() + ".jrpxml");
                            document.setDescription(TextUtil.escapeIllegalJcrChars("Kopi av faktura " + s.getFakturanr()));
                            // The folder is grouped by invoice year and month. Calendar.MONTH
                            // counts from zero, so an invoice dated in March gives MONTH 2 and the
                            // folder ".../<year>/3".
                            document.setParentpath("/Archived/ESupplement/" + (cal.get(Calendar.YEAR)) + "/" + (cal.get(Calendar.MONTH) + 1) + "");
                            document.setPath(document.getParentpath() + "/" + document.getName());
                            // Nothing is stored and nothing is printed when the returned file or
                            // its content is missing or empty.
                            if (file != null) {
                                byte[] bytes = file.getFileContent();
                                if (bytes != null && bytes.length != 0) {
                                    CmsDbTools.saveNode(document);
                                    CmsDbTools.saveCmsNode(document, bytes);
                                    CmsDbTools.addCategory(document, "INVOICE");
                                    CmsDbTools.insertRelation(document, s);
                                    CmsDbTools.addRelation(document.getNode_id(), "" + s.getKundeid(), "kunde");
                                    CmsDbTools.addProperty(document, "INVIOCENMBR", "" + s.getFakturanr());
                                    // Archive relations use the same year and month as the folder,
                                    // and the node is also put in the archived category.
                                    CmsDbTools.insertArchiveRelations(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, s.getFakturanr(), 0, document.getNode_id());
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
                // Failures in the lookup or the client call are logged at SEVERE, and the method
                // returns normally.
                Logger.getLogger(FakturaKopi.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

  


}
