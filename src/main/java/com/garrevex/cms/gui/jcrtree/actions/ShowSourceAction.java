/*
 * Shows the source document stored under the selected node. It scans the node's child documents in
 * the order CmsDbTools returns them. The first child whose name ends in ".xml" is opened in the
 * viewer with progress. If none matches, nothing is shown.
 */
package com.garrevex.cms.gui.jcrtree.actions;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.gui.jcrtree.NodeProgressList;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.viewer.ViewerController;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 *
 * Show source of node
 * 
 */
public class ShowSourceAction extends AbstractAction {

    private final NodeProgressList list;
    private final ViewerController documentViewer;

    public ShowSourceAction(NodeProgressList list, ViewerController documentViewer) {
        putValue(NAME, "Vis kilde");
        putValue(SHORT_DESCRIPTION, "Vis kilde");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
        this.list = list;
        this.documentViewer = documentViewer;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        try {
            rep_nodeObject repNode = list.getSelectedObject();
            
            for(Object child : CmsDbTools.getChildDocuments(repNode)) {
                rep_nodeObject o = (rep_nodeObject) child;
                // The check needs the dot, so "sales.xml" matches but "sales.jrpxml" does not, and
                // the report file is never picked here; the test is also case-sensitive.
                if(o.getName().endsWith(".xml" )){
                    documentViewer.viewNodeWithProgress(o);
                    // Only the first matching child is opened.
                    break;
                }
            }
                
            
        } catch (NotFoundException ex) {
            // A NotFoundException is only printed to standard error, and the user gets no message.
            ex.printStackTrace();
        }
    }
}
