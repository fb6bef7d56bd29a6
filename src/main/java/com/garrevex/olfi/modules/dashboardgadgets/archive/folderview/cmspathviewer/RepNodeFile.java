/*
 * Adapts a repository node to the CmsFile interface, passing name, MIME type, dates and size
 * straight through to the wrapped node. Whether the node is a folder is computed once at
 * construction. That cached flag drives both isFolder and the choice of icon.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

import com.garrevex.cms.CmsUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.Date;

import javax.swing.ImageIcon;

public class RepNodeFile implements CmsFile {

    private final rep_nodeObject node;
    private final boolean folder;

    public RepNodeFile(rep_nodeObject node) {
        this.node = node;
        // Computed once, so later changes to the node do not change the folder flag or the icon.
        folder = CmsUtil.isFolder(node);
    }

    @Override
    public String getName() {
        return node.getName();
    }

    @Override
    public String getMimeType() {
        return node.getMimetype();
    }

    @Override
    public Date getModifiedTime() {
        return node.getModified();
    }

    @Override
    public Date getCreatedTime() {
        return node.getCreated();
    }

    @Override
    public long getSize() {
        return node.getSize();
    }

    @Override
    public boolean isFolder() {
        return folder;
    }

    @Override
    public ImageIcon getIcon() {
        if (folder) {
            return GarrevexIcons.getIcon("images/32/folder_closed.png");
        } else {
            // Files get an external icon looked up from the node's name, then converted to the
            // ImageIcon type this method returns.
            return GarrevexIcons.iconToImage(GarrevexIcons.getExternalFileIcon(node.getName(), true));
        }
    }

    @Override
    public rep_nodeObject getRepositoryNodeObject() {
        return node;
    }

}
