/*
 * Toolbar action that asks the shared viewer to show the document at its actual size. It carries a
 * tooltip and icon and takes its enabled state from the viewer's support flag.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ActualSizeAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;

    public ActualSizeAction(DocumentViewerToolbarSupport viewer) {
        putValue(Action.SHORT_DESCRIPTION, "Faktisk størrelse");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_actual.png"));

        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.actualSize();
    }

    /**
     * The state is computed from the viewer on every call rather than stored, so calling
     * setEnabled on this action has no effect on what this returns.
     */
    @Override
    public boolean isEnabled() {
        return viewer.isActualSizeSupported();
    }
}
