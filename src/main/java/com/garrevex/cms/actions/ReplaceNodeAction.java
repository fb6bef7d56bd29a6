/*
 * Replaces one CMS document with another that the user picks in a path dialog. The chosen node's
 * row and binary take over the original's NODE_ID, parent path, size and description. This is done
 * by direct SQL on rep_node and rep_binary, and the original's own row and binary are deleted
 * first. Afterwards the cache entry is purged and CMS events are fired so views refresh.
 */
package com.garrevex.cms.actions;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.cms.PathDialog;
import com.garrevex.cms.cache.RepNodeCache;
import com.garrevex.cms.cache.RepNodeCacheManager;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.listener.CmsEvent;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ReplaceNodeAction extends AbstractAction {

    private final rep_nodeObject node;

    public ReplaceNodeAction(rep_nodeObject node) {
        this.node = node;
        putValue(NAME, "Erstatt");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/replace.png"));
        putValue(SHORT_DESCRIPTION, "Erstatt bilaget med et nytt");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The anonymous subclass sends whatever node reaches acceptDocument into replaceDocuments,
        // paired with the node this action was built for.
        PathDialog dialog = new PathDialog("Velg nytt bilag", "/garrevexRoot/garrevexClient/garrevexInbox") {
            @Override
            public void acceptDocument(rep_nodeObject rep) {
                ReplaceNodeAction.this.replaceDocuments(ReplaceNodeAction.this.node, rep);
            }
        };
        dialog.setPreferredSize(new Dimension(640, 480));
        dialog.pack();
        JideSwingUtilities.centerWindow(dialog);
        dialog.setVisible(true);
    }

    // Escapes a value for use inside a quoted MySQL string literal
    private static String escapeSql(String value) {
        // A null input returns null, which string concatenation later writes as the text null. For
        // example, O'Brien becomes O''Brien, and a\b becomes a\\b.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void replaceDocuments(rep_nodeObject orginalNode, rep_nodeObject newNode) {
        // Picking the document itself would otherwise delete its row and then have nothing left to
        // rename.
        if (orginalNode.getNode_id().equals(newNode.getNode_id()))
            return;

        String orginalDocumentUUID = escapeSql(orginalNode.getNode_id());
        String newDocumentUUID = escapeSql(newNode.getNode_id());
        String orginalParentPath = escapeSql(orginalNode.getParentpath());

        //Manual update of DB

        jData sql = new jData();
        try {
            // The original row is deleted before the new row is renamed to its id, so two rows
            // never share one NODE_ID. For example, with original A under /root/docs and new B
            // named scan.pdf, B gets PATH /root/docs/scan.pdf and then NODE_ID A.
            sql.queryUpdateIntNoWarning("DELETE FROM `rep_node` WHERE (`NODE_ID`='" + orginalDocumentUUID + "') LIMIT 1");
            sql.queryUpdateIntNoWarning("UPDATE `rep_node` SET `PARENTPATH`='" + orginalParentPath + "' WHERE (`NODE_ID`='" + newDocumentUUID + "') LIMIT 1");
            sql.queryUpdateIntNoWarning("UPDATE `rep_node` SET `PATH`='" + orginalParentPath + "/" + escapeSql(newNode.getName()) + "' WHERE (`NODE_ID`='" + newDocumentUUID + "') LIMIT 1");
            sql.queryUpdateIntNoWarning("UPDATE `rep_node` SET `SIZE`=" + orginalNode.getSize() + " WHERE (`NODE_ID`='" + newDocumentUUID + "') LIMIT 1");
            // In the Java source \\n becomes backslash-n in the SQL, which MySQL reads as a line
            // break inside a quoted literal.
            sql.queryUpdateIntNoWarning("UPDATE `rep_node` SET `DESCRIPTION`='Erstattet dokument \\n" + escapeSql(orginalNode.getDescription()) + "' WHERE (`NODE_ID`='" + newDocumentUUID + "') LIMIT 1");
            sql.queryUpdateIntNoWarning("UPDATE `rep_node` SET `NODE_ID`='" + orginalDocumentUUID + "' WHERE (`NODE_ID`='" + newDocumentUUID + "') LIMIT 1");
            sql.queryUpdateIntNoWarning("DELETE FROM `rep_binary` WHERE (`NODE_ID`='" + orginalDocumentUUID + "') LIMIT 1");
            sql.queryUpdateIntNoWarning("UPDATE `rep_binary` SET `NODE_ID`='" + orginalDocumentUUID + "' WHERE (`NODE_ID`='" + newDocumentUUID + "') LIMIT 1");
            // A failure while purging the cache is only printed, so the database changes above
            // still stand.
            try {
                RepNodeCache nodeCache = RepNodeCacheManager.getNodeCache();
                if (nodeCache != null)
                    nodeCache.purgeNode(orginalNode.getNode_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            // The connection is closed even if one of the updates throws.
            sql.close();
        }
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(orginalNode, 2));
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(newNode, 2));
        // After the swap, the original id holds the replacement's data, so reloading it gives the
        // node that is fired with code 1.
        orginalNode = CmsDbTools.getNodeFromId(orginalNode.getNode_id());
        UpdateManager.INSTANCE.jcrEvent.fireMyEvent(new CmsEvent(orginalNode, 1));
    }
}
