/*
 * Turns project data into XML strings for reports, and files partial-invoice attachments into the
 * CMS. The hour and item lists are each wrapped in a bean carrying the company, project and
 * customer, sorted in place and serialized by an anonymous CleanXMLBeanMapper that installs a date
 * and number converter. Offer XML is built and serialized by OfferXMLGenerator.
 * setCategoryOnReport first turns plain file attachments into stored CMS nodes under the project's
 * folder, then tags every collected node and links it to the invoice.
 */
package com.garrevex.olfi.modules.project.reports;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.core.util.xml.strategy.DateObjectStringConverter;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.project.gui.partialinvoice.AttachmentObject;
import com.garrevex.olfi.modules.project.gui.partialinvoice.FileAttachmentObject;
import com.garrevex.olfi.modules.project.gui.partialinvoice.PartialInvoiceModel;
import com.garrevex.olfi.modules.project.gui.partialinvoice.RepNodeAttachmentObject;
import com.garrevex.olfi.modules.project.reports.XmlObjects.Timer;
import com.garrevex.olfi.modules.project.reports.XmlObjects.Varer;
import com.garrevex.olfi.modules.project.reports.offer.OfferXMLGenerator;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.betwixt.io.BeanWriter;

public class ProjectReportUtil {

    /**
     * Builds the hour-list XML: the Timer bean gets the workbench company, the project and the
     * customer, plus the timer list after it has been sorted.
     */
    public static String getTimeListeXml(prosjektObject prosjekt, kundeObject kunde, List<timerObject> timerObjects) {
        Timer t = new Timer();
        t.setFirma(Workbench.getFirma());
        t.setProsjekt(prosjekt);
        t.setKunde(kunde);
        // The sort reorders the caller's own list, so the caller sees the new order after this
        // returns.
        TimerObjectSorter.sortTimerObjects(timerObjects);
        t.setTimerListe(timerObjects);
        // The converter formats dates as day.month.year and numbers with the pattern "#####0.00#".
        // The same converter setup is repeated in getVareListeXml.
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
            @Override
            public void initCustomConverter(BeanWriter b) {
                b.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy",
                        "#####0.00#"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        String writeXML = xm.writeXML(t);
        return writeXML;
    }

    public static String getTilbudXml(prosjektObject prosjekt, hodeObject h, ProjectStructure p) {
         // The generated offer structure is serialized right away, and the result is echoed to
         // standard error before it is returned.
         String s = OfferXMLGenerator.offerToXml(OfferXMLGenerator.generateOfferXml(prosjekt, h, p));

        System.err.println("xml:");
        System.err.println(s);
         return s;
        
    }

    public static String getVareListeXml(prosjektObject prosjekt, kundeObject kunde, List<linjeObject> linjeObjects) {
        Varer t = new Varer();
        t.setFirma(Workbench.getFirma());
        t.setProsjekt(prosjekt);
        t.setKunde(kunde);
        t.setVareListe(linjeObjects);
        // Sorts by delivery date with null dates last, then by line number. Example: lines (no
        // date, nr 1), (Jan 5, nr 3) and (Jan 5, nr 2) end up in the order nr 2, nr 3, nr 1.
        Collections.sort(linjeObjects, Comparator.comparing(linjeObject::getLeveringsdato, Comparator.nullsLast(Date::compareTo)).thenComparingInt(linjeObject::getLinjenr));
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {
            @Override
            public void initCustomConverter(BeanWriter b) {
                b.getBindingConfiguration().setObjectStringConverter(new DateObjectStringConverter("dd.MM.yyyy",
                        "#####0.00#"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        return xm.writeXML(t);
    }

    /**
     * Sets category on report.
     *
     * @param model The new attachments to be added.
     * @param invoice The new invoice.
     */
    public static void setCategoryOnReport(PartialInvoiceModel model, hodeObject invoice) {
        // A null model makes the whole call do nothing. Otherwise att collects one node attachment
        // for each entry that was stored or converted.
        if (model != null) {
            List<AttachmentObject> attachmentsToAdd = model.getAttachmentsToAdd();
            List<RepNodeAttachmentObject> att = new ArrayList<>();
            for (AttachmentObject attachmentObject : attachmentsToAdd) {
                // This test passes when the runtime class is FileAttachmentObject or one of its
                // superclasses. Those entries are still raw files that must be saved to the CMS
                // first.
                if (attachmentObject.getClass().isAssignableFrom(FileAttachmentObject.class)) {
                    FileAttachmentObject f = (FileAttachmentObject) attachmentObject;
                    File file = f.file;
                    // The target folder is the documents root plus the project's table and dbkey.
                    // If the folder is missing, it is created and then looked up again, so
                    // saveNewFile gets a parent node.
                    String folder = "/garrevexRoot/garrevexClient/garrevexDocuments" + "/" + model.getProject().getTable() + "/" + model.getProject().getDbkey();
                    rep_nodeObject fileOrFolderByPath = CmsDbTools.getFileOrFolderByPath(folder);
                    if (fileOrFolderByPath == null) {
                        CmsDbTools.createFolderPath(folder);
                        fileOrFolderByPath = CmsDbTools.getFileOrFolderByPath(folder);
                    }
                    // An IOException while saving is only printed. That file then gets no entry in
                    // att and is never attached to the invoice.
                    try {
                        rep_nodeObject saveNewFile = CmsUtil.saveNewFile(file, fileOrFolderByPath);
                        CmsDbTools.insertRelation(saveNewFile, model.getProject());
                        RepNodeAttachmentObject r = new RepNodeAttachmentObject(saveNewFile, "Prosjektdokumenter");
                        r.setReskontroPostId(f.getReskontroPostId());
                        att.add(r);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Every entry that fails the file test is taken to be a node attachment
                    // already. Any other type would fail this cast.
                    att.add((RepNodeAttachmentObject) attachmentObject);
                }
            }
            if (!att.isEmpty()) {
                for (RepNodeAttachmentObject repNodeAttachmentObject : att) {
                    // The four steps run in order for each node: set the category, attach the node
                    // to the invoice id, relate the node to the invoice, and record today's date
                    // (yyyy-MM-dd) for the attachment id. An exception is printed and the loop
                    // moves on, and steps done before the failure are kept.
                    try {
                        CmsDbTools.addCategory(repNodeAttachmentObject.node, "INVOICE_ATTATCHMENT");
                        AttachmentUtil.addAttachment(repNodeAttachmentObject.node, invoice.getHodeid());
                        CmsDbTools.insertRelation(repNodeAttachmentObject.node, invoice);
                        ConfigManager.getPropertyStore().putValue(false, false, repNodeAttachmentObject.getId(), new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "SelectionAttachmentRow");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static class TimerObjectSorter {

        public static void sortTimerObjects(List<timerObject> timerObjects) {
            // Orders by registration date, then by seller id. A null registration date would make
            // Date::compareTo throw, so each entry needs one.
            Collections.sort(timerObjects, Comparator.comparing(timerObject::getRegdato, Date::compareTo)
                    .thenComparing(timerObject::getSelgerid));
        }
    }
}
