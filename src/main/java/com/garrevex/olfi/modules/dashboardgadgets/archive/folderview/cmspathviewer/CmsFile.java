package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

import com.garrevex.dataObjects.rep_nodeObject;

import java.util.Date;

import javax.swing.ImageIcon;

/**
 * A file or folder as the path viewer and the file action handlers see it.
 */
public interface CmsFile {

    public String getName();

    public String getMimeType();

    /**
     * May return null; the viewer's tooltip then shows the name alone.
     */
    public Date getModifiedTime();

    public Date getCreatedTime();

    public long getSize();

    public boolean isFolder();

    public ImageIcon getIcon();

    public rep_nodeObject getRepositoryNodeObject();
}
