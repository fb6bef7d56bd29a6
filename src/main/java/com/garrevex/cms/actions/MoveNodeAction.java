/*
 * Swing action that moves one or more CMS nodes to a target path given by constructor or setter,
 * with its label and icon set in init(). Choosing it calls CmsDbTools.moveNode for each node in
 * turn.
 */
package com.garrevex.cms.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class MoveNodeAction extends AbstractAction {
    
    /**
     * Nodes to move; setDocument reruns init() so the label follows the new selection.
     */
    private rep_nodeObject[] document;
    private String newPath = null; 
    public MoveNodeAction() {
        init();
    }

    public MoveNodeAction(String newPath, rep_nodeObject... document) {
        this.document = document;
        this.newPath = newPath;
        init();
    }

    public rep_nodeObject[] getDocument() {
        return document;
    }

    public void setDocument(rep_nodeObject... document) {
        this.document = document;
        init();
    }
    
    public String getNewPath() {
        return newPath;
    }

    public void setNewPath(String newPath) {
        this.newPath = newPath;
    }

    /**
     * Word used in the default tooltip; init() calls it during construction.
     */
    public String getNodeDescription() {
        return "dokument";
    }

    private void init() {
        putValue(SHORT_DESCRIPTION, "Flytt " + getNodeDescription());
        putValue(NAME, "Flytt");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/replace.png"));
        putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/replace.png"));
        // A single folder in the selection switches both label and tooltip to the folder wording.
        if(document != null && document.length == 1 &&  CmsUtil.isFolder(document[0])) {
           putValue(NAME,"Flytt mappe");
           putValue(SHORT_DESCRIPTION,"Flytt mappe");
        }

    }

    public void actionPerformed(ActionEvent e) {
        try {
            // Nodes are moved in array order; the first exception stops the loop and is only
            // printed, so nodes moved before it stay moved.
            for (rep_nodeObject n : document) {
                CmsDbTools.moveNode(n, newPath);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    
}
