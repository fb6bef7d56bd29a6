/*
 * Tracks a root and a current path and lists the current folder's contents from the CMS on each
 * getFiles call. loadPath moves the current path, and allowNavigateUp compares it with the root.
 * getFiles uses that answer to decide whether to put a back entry first.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders and files of one CMS folder, folders first. Below the root path the first entry
 * leads back to the parent folder. Paths are kept without a trailing '/', as the CMS stores them.
 */
public class CmsFolderPathModel implements NavigableCmsPathModel {

    private String rootPath;
    private String currentPath;

    public CmsFolderPathModel(String path) {
        this.rootPath = normalize(path);
        this.currentPath = this.rootPath;
    }

    /**
     * Turns backslashes into slashes and strips trailing slashes but keeps a lone '/'. For
     * example, \CRM\EVENTS\ becomes /CRM/EVENTS, and null becomes the empty string.
     */
    private static String normalize(String path) {
        if (path == null) {
            return "";
        }
        String normalized = path.replace('\\', '/');
        while (normalized.length() > 1 && normalized.endsWith("/")) {
            normalized = normalized.substring(0, normalized.length() - 1);
        }
        return normalized;
    }

    /**
     * Leaves the current path as it is; only later navigation checks use the new root.
     */
    public void setRootPath(String rootPath) {
        this.rootPath = normalize(rootPath);
    }

    @Override
    public String getCurrentPath() {
        return currentPath;
    }

    @Override
    public boolean allowNavigateUp() {
        return !currentPath.equals(rootPath) && currentPath.startsWith(rootPath);
    }

    @Override
    public void loadPath(String pathToLoad) {
        this.currentPath = normalize(pathToLoad);
    }

    @Override
    public List<CmsFile> getFiles() {
        List<CmsFile> files = new ArrayList<CmsFile>();
        if (allowNavigateUp()) {
            // The parent is the text before the last '/', so from /CRM/EVENTS/A the back entry
            // points at /CRM/EVENTS.
            rep_nodeObject parentFolder = CmsDbTools.getCmsFolderByPath(currentPath.substring(0, currentPath.lastIndexOf('/')));
            if (parentFolder != null) {
                files.add(new MoveBackNode(parentFolder));
            }
        }
        for (rep_nodeObject folder : CmsDbTools.getChildFolders(currentPath)) {
            files.add(new RepNodeFile(folder));
        }
        for (rep_nodeObject document : CmsDbTools.getChildDocuments(currentPath)) {
            files.add(new RepNodeFile(document));
        }
        return files;
    }
}
