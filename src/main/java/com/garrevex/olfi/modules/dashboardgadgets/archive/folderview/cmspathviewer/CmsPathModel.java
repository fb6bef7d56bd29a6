package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

import java.util.List;

/**
 * The files a path viewer shows.
 */
public interface CmsPathModel {

    /**
     * Reads the files anew on each call.
     */
    public List<CmsFile> getFiles();
}
