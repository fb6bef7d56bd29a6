/*
 * Turns project data into XML strings for reports and attaches partial-invoice files to an order
 * header. The time-list and item-list methods put the company, project, customer and rows into a
 * bean and write it with a mapper given a date pattern and a number pattern. Offer XML is produced
 * by OfferXMLGenerator. setCategoryOnReport first stores plain file attachments in the project's
 * CMS folder. It then tags every attachment with a category, links it to the header and records it
 * in the property store.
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
     * The company is taken from Workbench, so the XML always carries the current company, not one
     * passed in by the caller.
     */
    public static String getTimeListeXml(prosjektObject prosjekt, kundeObject kunde,
            List<timerObject> timerListe) {
        Timer t = new Timer();
        t.setFirma(Workbench.getFirma());
        t.setProsjekt(prosjekt);
        t.setKunde(kunde);
        t.setTimerListe(timerListe);

        // The converter is given "dd.MM.yyyy" as the date pattern and "#####0.00#" as the number
        // pattern for values written by the BeanWriter.
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {

            @Override
            public void initCustomConverter(BeanWriter b) {
                b
                    .getBindingConfiguration()
                            .setObjectStringConverter(
                                new DateObjectStringConverter("dd.MM.yyyy", "#####0.00#"));
            }

            // This override only delegates to the parent writeXML.
            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        return xm.writeXML(t);
    }

    public static String getTilbudXml(prosjektObject prosjekt, hodeObject h,
            ProjectStructure p) {

        String offerToXml = OfferXMLGenerator.offerToXml(OfferXMLGenerator.generateOfferXml(
            prosjekt, h, p));
        // The generated offer XML is also written to standard error before it is returned.
        System.err.println("xml:");
        System.err.println(offerToXml);
        return offerToXml;
    }

    public static String getVareListeXml(prosjektObject prosjekt, kundeObject kunde,
            List<linjeObject> linjeListe) {
        Varer t = new Varer();
        t.setFirma(Workbench.getFirma());
        t.setProsjekt(prosjekt);
        t.setKunde(kunde);
        t.setVareListe(linjeListe);
        // The caller's list is sorted in place by line number, ascending, so line numbers 3, 1, 2
        // come out as 1, 2, 3. The caller sees the new order too.
        Collections.sort(linjeListe, new Comparator<linjeObject>() {

            @Override
            public int compare(linjeObject o1, linjeObject o2) {
                // The sign of the difference gives the order: negative when o1's line number is
                // smaller.
                return o1.getLinjenr() - o2.getLinjenr();
            }
        });
        CleanXMLBeanMapper xm = new CleanXMLBeanMapper() {

            @Override
            public void initCustomConverter(BeanWriter b) {
                b
                    .getBindingConfiguration()
                            .setObjectStringConverter(
                                new DateObjectStringConverter("dd.MM.yyyy", "#####0.00#"));
            }

            @Override
            public String writeXML(Object object) {
                return super.writeXML(object);
            }
        };
        return xm.writeXML(t);
    }

    /**
     * Does nothing when model is null. The header h receives every attachment, and h must not be
     * null when there is at least one attachment.
     */
    public static void setCategoryOnReport(PartialInvoiceModel model,
            hodeObject h) {
        if (model != null) {
            final List<AttachmentObject> attachmentsToAdd =
                    model.getAttachmentsToAdd();
            List<RepNodeAttachmentObject> att =
                    new ArrayList<RepNodeAttachmentObject>();
            for (final AttachmentObject attachmentObject : attachmentsToAdd) {
                // This is true when the object's runtime class is exactly FileAttachmentObject or
                // a supertype of it. A subclass of FileAttachmentObject takes the else branch.
                if (attachmentObject
                        .getClass()
                        .isAssignableFrom(FileAttachmentObject.class)) {
                    FileAttachmentObject f =
                            (FileAttachmentObject) attachmentObject;
                    File file = f.file;
                    //insert into cms table
                    String folder =
                            "/garrevexRoot/garrevexClient/garrevexDocuments/"
                                    + model.getProject().getTable()
                                    + "/"
                                    + model.getProject().getDbkey();
                    rep_nodeObject fileOrFolderByPath =
                            CmsDbTools.getFileOrFolderByPath(folder);
                    // When the folder is missing it is created first and then looked up again, so
                    // the save below gets a folder node.
                    if (fileOrFolderByPath == null) {
                        CmsDbTools.createFolderPath(folder);
                        fileOrFolderByPath =
                                CmsDbTools.getFileOrFolderByPath(folder);
                    }
                    // The file is saved under the folder and related to the project, then wrapped
                    // with the label "Prosjektdokumenter" and the file's ledger post id. On
                    // IOException the trace is printed and that file is left out of the header
                    // steps.
                    try {
                        rep_nodeObject saveNewFile =
                                CmsUtil.saveNewFile(file, fileOrFolderByPath);
                        CmsDbTools.insertRelation(saveNewFile,
                            model.getProject());
                        RepNodeAttachmentObject r =
                                new RepNodeAttachmentObject(saveNewFile,
                                        "Prosjektdokumenter");
                        r.setReskontroPostId(f.getReskontroPostId());
                        att.add(r);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // Every attachment that is not a file attachment must be a
                    // RepNodeAttachmentObject, or this cast throws ClassCastException.
                    att
                        .add((RepNodeAttachmentObject) attachmentObject);
                }
            }
            if (!att.isEmpty()) {
                for (RepNodeAttachmentObject repNodeAttachmentObject : att) {
                    // Each attachment gets its own try block, so a failure stops only that
                    // attachment's remaining steps. Steps already done for it stay done, and the
                    // loop goes on with the next attachment.
                    try {
                        CmsDbTools.addCategory(repNodeAttachmentObject.node,
                            "INVOICE_ATTATCHMENT");
                        AttachmentUtil.addAttachment(repNodeAttachmentObject.node,
                            h.getHodeid());
                        CmsDbTools.insertRelation(repNodeAttachmentObject.node,
                            h);
                        // Stores today's date as "yyyy-MM-dd" under the attachment's id in the
                        // "SelectionAttachmentRow" property group.
                        ConfigManager
                            .getPropertyStore()
                            .putValue(
                                false,
                                false,
                                repNodeAttachmentObject.getId(),
                                new SimpleDateFormat("yyyy-MM-dd")
                                    .format(new Date()),
                                "SelectionAttachmentRow");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
