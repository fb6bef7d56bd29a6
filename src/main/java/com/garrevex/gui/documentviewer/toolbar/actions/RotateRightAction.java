/*
 * Toolbar action that asks the viewer to rotate its page to the right, shown with the redo icon.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class RotateRightAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;


    public RotateRightAction(DocumentViewerToolbarSupport viewer) {
        putValue(Action.SHORT_DESCRIPTION, "Roter til høyre");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/redo.png"));

        this.viewer = viewer;
    }

    /**
     * Delegates straight to the viewer. The action keeps no rotation state of its own, so repeated
     * clicks depend entirely on how rotateRight accumulates.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.rotateRight();
    }

    @Override
    public boolean isEnabled() {
        return viewer.isPreviousPageSupported();
    }
}
