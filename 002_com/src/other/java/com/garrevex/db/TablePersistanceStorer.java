/*
 * Stores table recipes as binary CMS documents in rep_node, one per table id, in a folder for each
 * user built from "/tables/settings/" and the current user's getSelgerid(). Reads, writes and
 * deletes all build the same path through buildParentPath and buildPathForId, and each document's
 * name is its id plus ".txt". TablePersistance reaches this store only between login and logoff,
 * because loggedIn installs this object as TablePersistance.recipeStore and loggedOff clears it.
 */
package com.garrevex.db;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TablePersistance;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.TableRecipeStore;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

public class TablePersistanceStorer implements TableRecipeStore, LogListener {

    private static final String parentPath = "/tables/settings/";

    /**
     * Lists the ids stored for the current user whose names start with partialPath, turning each
     * name back into an id by cutting the four-character ".txt" suffix. With removal on, the
     * prefix is cut as well, and a name equal to the prefix is skipped. For example, prefix
     * "orders" and name "orders_main.txt" give "_main", or "orders_main" with removal off. Names
     * of five characters or fewer are skipped.
     */
    @Override
    public List<String> getTableIdsFromPartialPath(String partialPath, boolean removePartialPartFromName) {
        List<String> ret = new ArrayList<>();
        List<String> names = SqlUtil.getAllStringsFromFirstColumn(
                "select name from rep_node where parentpath = ? and name like ?",
                buildParentPath(), partialPath + "%");
        for (String name : names) {
            if (removePartialPartFromName) {
                if (name.length() > partialPath.length()) {
                    name = name.substring(partialPath.length());
                } else {
                    continue;
                }
            }
            if (name == null || name.length() <= 5) {
                continue;
            }
            ret.add(name.substring(0, name.length() - ".txt".length()));
        }
        return ret;
    }

    /**
     * Returns null when no document exists at the id's path, and also when its stored binary
     * cannot be decoded, after logging that failure.
     */
    public byte[] getStoredTableRecipe(String tableId) {
        try {
            String parentPath = buildParentPath();
            String targetPath = buildPathForId(parentPath, tableId);
            rep_nodeObject sqlReturnNode = CmsDbTools.getNodeByPath(targetPath);
            if (sqlReturnNode == null) {
                return null;
            }
            byte[] bytes = CmsDbTools.getBinaryFromDocument(sqlReturnNode);
            return bytes;
        } catch (DataFormatException ex) {
            Logger.getLogger(TablePersistanceStorer.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Reuses any existing node at the path, so a save overwrites it; otherwise a new node gets the
     * parent path, path and name before saveCmsNode stores it with the bytes.
     */
    public void setStoredTableRecipe(String tableId, byte[] recipeAsBytes) {
        String name = buildNameForId(tableId);
        String parentPath = buildParentPath();
        String targetPath = buildPathForId(parentPath, tableId);
        rep_nodeObject saveNode = CmsDbTools.getNodeByPath(targetPath);
        if (saveNode == null) {
            saveNode = new rep_nodeObject();
            saveNode.setParentpath(parentPath);
            saveNode.setPath(targetPath);
            saveNode.setName(name);
        }
        CmsDbTools.saveCmsNode(saveNode, recipeAsBytes);
    }

    @Override
    public void removeStoredTableRecipe(String tableId) {
        String parentPath = buildParentPath();
        String targetPath = buildPathForId(parentPath, tableId);
        rep_nodeObject targetNode = CmsDbTools.getNodeByPath(targetPath);
        if (targetNode != null) {
            CmsDbTools.deleteDocument(targetNode);
        }
    }

    @Override
    public void loggedIn(LogEvent event) {
        TablePersistance.recipeStore = this;
    }

    @Override
    public void logOffStarted(LogEvent event) {

    }

    @Override
    public void loggedOff(LogEvent event) {
        TablePersistance.recipeStore = null;

    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {

    }

    public static String buildNameForId(String id) {
        return id + ".txt";
    }

    public static String buildPathForId(String parentPath, String id) {
        return parentPath + "/" + buildNameForId(id);
    }

    /**
     * Depends on Workbench.getUser(), so it needs a logged-in user. If getSelgerid() returns 42,
     * this gives "/tables/settings/42", and the full path for id "orders" is
     * "/tables/settings/42/orders.txt".
     */
    public static String buildParentPath() {
        return parentPath + Workbench.getUser().getSelgerid();
    }

}
