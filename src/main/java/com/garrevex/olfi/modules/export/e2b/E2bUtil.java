/*
 * Static helpers for the E2B module. They store the export path in user preferences, encode
 * invoice data into a node description, convert repository documents into E2B_node rows, and move
 * nodes into a named batch folder under e2bprocessed.
 */
package com.garrevex.olfi.modules.export.e2b;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Collection;

public class E2bUtil {

    private final static String e2bLoc = "e2bExportPath";

    public static void archiveNewE2b(hodeObject ho) {
    }

    public static void setE2BExportPath(String path) {
        Workbench.userPreferences().put(e2bLoc, path);
    }

    private static void setDescData(hodeObject h, rep_nodeObject rep) {
        String data = "";
        data += h.getFakturanr() + ";";
        data += h.getNavn() + ";";
        // Dates are stored as epoch milliseconds. The trailing semicolon adds no extra part when
        // E2B_node splits the text.
        data += h.getFakturadato().getTime() + ";";
        rep.setDescription(data);
    }

    public static E2B_node[] convertNodes(Collection<rep_nodeObject> documents) {
        if (documents == null) {
            return new E2B_node[0];
        }
        // The array keeps one slot per document, in iteration order. A document whose conversion
        // throws leaves its slot null, so the result can contain null entries.
        E2B_node[] v = new E2B_node[documents.size()];
        int i = 0;
        if (documents != null && documents.size() > 0) {
            for (rep_nodeObject document : documents) {
                try {
                    v[i] = new E2B_node(document);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                i++;
            }
        }
        return v;
    }

    public static void archiveEnvelope(rep_nodeObject[] reps, String name) {
        String path = name;
        // The batch folder is created before any node is saved under it. Each non-null node then
        // gets its parent path and full path rewritten to that folder before it is saved, and null
        // entries are skipped.
        CmsDbTools.createFolderPath("/ziriusRoot/ziriusClient/e2bprocessed/"+path);
        for (int i = 0; i < reps.length; i++) {
            rep_nodeObject o = reps[i];
            if (o != null) {
                o.setParentpath("/ziriusRoot/ziriusClient/e2bprocessed/"+path);
                o.setPath(  "/ziriusRoot/ziriusClient/e2bprocessed/"+path + "/" + o.getName());
                CmsDbTools.saveNode(o);
            }
        }


    }
}
