/*
 * Wraps a repository node like RepNodeFile, but its icon is always the plain folder image instead
 * of the one its parent picks.
 */
package com.garrevex.olfi.modules.dashboardgadgets.archive.folderview.cmspathviewer;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.ImageIcon;

public class MoveBackNode extends RepNodeFile {

    public MoveBackNode(rep_nodeObject node) {
	super(node);
    }

    @Override
    public ImageIcon getIcon() {
	return GarrevexIcons.getIcon("images/32/folder.png");
    }

}
