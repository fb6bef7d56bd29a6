/*
 * Stores table recipes as byte arrays in CMS nodes under a per-user folder and keeps a map from
 * node path to bytes as a read cache. The login listener methods drive its lifecycle: loginStarted
 * loads the cache, loggedIn installs this object as TablePersistance.recipeStore, logOffStarted
 * drops the cache and loggedOff uninstalls it. Reads are served only from the cache, loading it
 * first if needed, while writes and deletes go to the CMS and then patch the cache if it is
 * loaded. Every path depends on the current user's selgerid, so Workbench.getUser() must return a
 * user whenever a path is built.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TablePersistanceStorer implements TableRecipeStore, LogListener {

    private static final String parentPath = "/tables/settings/";
    /**
     * Keyed by full node path; null means not loaded, which getStoredTableRecipe treats as the
     * signal to load.
     */
    private Map<String, byte[]> cache = null;

    public void loadCache() {
        try {

            final String buildParentPath = buildParentPath();
            System.err.println("-------------- LOADING CACHE -------------------------->" + buildParentPath);

            // The map is replaced before querying, so if the query throws, the cache stays an
            // empty or partly filled map rather than null and is not reloaded on the next read;
            // the exception is only logged.
            cache = new HashMap<>();
            List<rep_nodeObject> result = CmsDbTools.getNodesByPath(buildParentPath + "%");
            if (result != null) {
                for (rep_nodeObject object : result) {
                    byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(object);
                    // Nodes without binary content are left out, so reads for them return null.
                    if (binaryFromDocument != null) {
                        cache.put(object.getPath(), binaryFromDocument);
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(TablePersistanceStorer.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public List<String> getTableIdsFromPartialPath(String partialPath, boolean removePartialPartFromName) {
        List<String> tableIds = new ArrayList<>();

        List<String> tableIdsFromPartialPath = CmsDbTools.getNameFromPartialPath(buildParentPath(), partialPath);

        for (String string : tableIdsFromPartialPath) {
            String propertyString = string;
            if (removePartialPartFromName) {
                // Names no longer than the prefix are skipped, since nothing would remain after
                // stripping it.
                if (propertyString.length() <= partialPath.length()) {
                    continue;
                }
                propertyString = propertyString.substring(partialPath.length());
            }
            // Drops the last four characters, the .txt suffix added by buildNameForId; for example
            // prefix ord and name ord_list.txt give _list. Names of five characters or fewer, such
            // as a.txt, are skipped.
            if (propertyString != null && propertyString.length() > 5) {
                tableIds.add(propertyString.substring(0, propertyString.length() - 4));
            }

        }

        return tableIds;
    }

    public byte[] getStoredTableRecipe(String tableId) {

        if (cache == null) {
            System.err.println("getStoredTableRecipe cache == null  Loading table cache for ->" + buildParentPath());
            loadCache();
        }

        try {
            String buildParentPath = buildParentPath();
            String buildPathForId = buildPathForId(buildParentPath, tableId);
            // A miss returns null without asking the CMS, so a recipe saved other than through
            // this object stays invisible until the cache is reloaded.
            if (!cache.containsKey(buildPathForId)) {
                return null;
            }
            return cache.get(buildPathForId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setStoredTableRecipe(String tableId, byte[] recipeAsBytes) {
        String bindName = buildNameForId(tableId);
        String bindParentPath = buildParentPath();
        String bindPath = buildPathForId(bindParentPath, tableId);

        rep_nodeObject rep_nodeObject = CmsDbTools.getNodeByPath(bindPath);
        // A new node gets its parent path, path and name here; an existing node is passed to
        // saveCmsNode as it was found.
        if (rep_nodeObject == null) {
            rep_nodeObject = new rep_nodeObject();
            rep_nodeObject.setParentpath(bindParentPath);
            rep_nodeObject.setPath(bindPath);
            rep_nodeObject.setName(bindName);
        }

        try {
            CmsDbTools.saveCmsNode(rep_nodeObject, recipeAsBytes);

        } catch (Exception e) {
            // A failed save is only printed, and the cache below is still updated with the new
            // bytes.
            e.printStackTrace();
        }

        if (cache != null && cache.containsKey(rep_nodeObject.getPath())) {
            cache.remove(rep_nodeObject.getPath());
        }

        // put replaces any earlier entry; when the cache is not loaded it stays null, so the next
        // read loads everything from the CMS.
        if (cache != null) {
            cache.put(rep_nodeObject.getPath(), recipeAsBytes);
        }

    }

    @Override
    public void removeStoredTableRecipe(String tableId
    ) {
        String bindParentPath = buildParentPath();
        String bindPath = buildPathForId(bindParentPath, tableId);
        rep_nodeObject rep_nodeObject = CmsDbTools.getNodeByPath(bindPath);
        if (rep_nodeObject != null) {
            CmsDbTools.deleteDocument(rep_nodeObject);
        }

        // The cache entry is dropped only when the node was found.
        if (cache != null && rep_nodeObject != null && cache.containsKey(rep_nodeObject.getPath())) {
            cache.remove(rep_nodeObject.getPath());
        }
    }

    public void loggedIn(LogEvent le) {
        TablePersistance.recipeStore = this;
    }

    public void loggedOff(LogEvent le) {
        TablePersistance.recipeStore = null;
    }

    public void loginStarted(LogEvent le, ProgressRunnable pr) {
        System.err.println("Loading table cache during login");
        loadCache();
    }

    public void logOffStarted(LogEvent le
    ) {
        System.err.println("Clearing  table cache during logout");
        cache = null;
    }

    public static String buildNameForId(String tableId) {
        return tableId + ".txt";
    }

    public static String buildPathForId(String parentPath, String tableId) {
        return parentPath + "/" + buildNameForId(tableId);
    }

    /**
     * Example: selgerid 42 gives /tables/settings/42, and table id orders is then stored at
     * /tables/settings/42/orders.txt.
     */
    public static String buildParentPath() {
        return parentPath + Workbench.getUser().getSelgerid();
    }
}
