/*
 * Close action for the document viewer: it sets its name, icon and tooltip from constants and,
 * when triggered, calls closeDocument on the controller given at construction.
 */
package com.garrevex.cms.ui2.viewer.toolbar.cms.actions;

import com.garrevex.cms.ui2.viewer.DocumentViewerController;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class CloseDocumentAction extends AbstractAction {

    private static final String TITLE = "Lukk";
    private static final String TOOLTIP = "Lukk dokumentet";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/close.gif");
    final DocumentViewerController viewer;

    public CloseDocumentAction(DocumentViewerController viewer) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        // If the icon lookup gives null, SMALL_ICON is left unset rather than stored as null.
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The constructor accepts a null viewer, but a click then throws NullPointerException
        // here.
        viewer.closeDocument();
    }
}
