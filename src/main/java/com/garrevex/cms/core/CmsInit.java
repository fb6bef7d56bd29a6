/*
 * Runs one-off migrations guarded by marker rows in system_uppgrade, so a migration is not
 * repeated once its marker is recorded. One runs CMSRepair when the inbox folder has content. The
 * other turns vedlegg records from every table into CMS nodes, copying their data and linking each
 * node back to its record.
 */
package com.garrevex.cms.core;

import com.garrevex.cms.init.CMSRepair;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.vedleggObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.UpdateManager;

import java.util.List;

import org.apache.ddlutils.model.Table;

public class CmsInit {

    public static void doInit() {
        doNeedInit();
    }

    private static boolean doNeedInit() {
        jData jdata = new jData();
        try {
            int ant = 0;
            // The cmsInit4 marker is written only when the inbox holds items, even if the repair
            // throws. With an empty inbox nothing is recorded, so the check repeats on every call.
            jdata.query("SELECT utfort FROM system_uppgrade where id='cmsInit4'");
            if (jdata.gotoFirst()) {
                // Skip
            } else {
                ant = CmsDbTools.getItemCount("/garrevexRoot/garrevexClient/garrevexInbox");
                if (ant != 0) {
                    // Do convert
                    try {

                        initCms();

                    } catch (Exception ex) {
                    }
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('cmsInit4',1)");
                }
            }

        } finally {
            jdata.close();
        }
        return false;
    }

    public static void initCms() {
        new CMSRepair().run();
    }

    /*
     * Converts old vedlegg records to CMS nodes
     *
     * */
    public static void convertVedlegg() {
        // The VedleggConvert marker row is written after a completed conversion, so later
        // calls skip it.
        jData jdata = new jData();
        try {
            jdata.query("SELECT utfort FROM system_uppgrade where id='VedleggConvert'");
            if (jdata.gotoFirst()) {
                // Skip
            } else {
                // Do convert
                try {
                    doConvertVedlegg();
                    jdata.queryUpdateIntNoWarning("INSERT INTO system_uppgrade (id,utfort) VALUES('VedleggConvert',1)");
                } catch (Exception ex) {
                }
            }

        } finally {
            jdata.close();
        }
    }

    private static void doConvertVedlegg() {
        // Every table in the database model is used as a register value, so attachments are
        // matched by the name of the table they belong to.
        Table[] tables = UpdateManager.INSTANCE.getDbpool().getDatabase().getTables();
        for (int i = 0; i < tables.length; i++) {
            Table table = tables[i];
            convertVedleggTable(table.getName());

        }
    }

    public static void convertVedleggTable(String table) {
        DBService<vedleggObject> service = new DBService<vedleggObject>(vedleggObject.class);
        // The limit is switched off so all records for the register are converted in one pass.
        service.useLimit(false);
        service.addPersistentWhere("register", table, "=");
        List<vedleggObject> list = service.getResult();
        for (vedleggObject v : list) {
            try {
                rep_nodeObject rep = new rep_nodeObject();
                rep.setName(v.getFilnavn());
                // The parent path ends with the record id, and the path adds the file name below it.
                rep.setParentpath("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + v.getId());
                // For table kunde, record id 7 and file a.pdf this gives parent path
                // /garrevexRoot/garrevexClient/garrevexDocuments/kunde/7 and path
                // .../kunde/7/a.pdf.
                rep.setPath("/garrevexRoot/garrevexClient/garrevexDocuments/" + table + "/" + v.getId() + "/" + v.getFilnavn());
                rep.setDescription(v.getBeskrivelse());
                // The node has no id yet, so saveCmsNode assigns one, and addRelation must come
                // after it. A vedlegg with no data row gives null, and the node is saved without
                // binary content.
                CmsDbTools.saveCmsNode(rep, getVedleggData(v.getVedleggid()));
                CmsDbTools.addRelation(rep.getNode_id(), v.getId(), table);
            } catch (Exception e) {
                // A failing record is printed and skipped, so one bad attachment does not stop the
                // rest of the table.
                e.printStackTrace();
            }
        }
    }

    private static byte[] getVedleggData(int id) throws Exception {
        jData jdata = new jData();
        try {

            jdata.query("SELECT data, filnavn from vedlegg where vedleggid=" + id);
            // With no matching vedlegg row this returns null, and the finally block still closes
            // the query.
            if (!jdata.gotoFirst()) {
                return null;
            }

            return jdata.getPropertyBinary("data");
        } finally {
            jdata.close();
        }
    }
}
