/*
 * Action bound to one document: when triggered, it constructs a RelationViewer for cmsFile, with
 * its name, icon and tooltip set from constants.
 */
package com.garrevex.cms.ui2.viewer.toolbar.cms.actions;

import com.garrevex.cms.gui.RelationViewer;
import com.garrevex.cms.ui2.viewer.DocumentViewerController;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowRelationAsOverlay extends AbstractAction {

    private static final String TITLE = "Vis relasjoner";
    private static final String TOOLTIP = "Vis relasjoner til dette dokumentet";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/branch.png");
    /**
     * actionPerformed reads only cmsFile, so the null viewer that CmsToolbar passes never reaches
     * the click path.
     */
    final DocumentViewerController fileViewer;
    final rep_nodeObject cmsFile;

    public ShowRelationAsOverlay(DocumentViewerController documentViewer, rep_nodeObject cmsFile) {

        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.fileViewer = documentViewer;
        this.cmsFile = cmsFile;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Each click builds a fresh RelationViewer and keeps no reference to it.
        new RelationViewer(cmsFile);
    }
}
