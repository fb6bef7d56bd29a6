/*
 * Toolbar action that asks the viewer to zoom in one step, enabled according to the viewer's
 * zoom-in support flag.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ZoomInAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;

    public ZoomInAction(DocumentViewerToolbarSupport viewer) {
        putValue(Action.SHORT_DESCRIPTION, "Zoom in");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_in.png"));

        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.zoomIn();
    }

    /**
     * Computed on every call rather than stored, so setEnabled on the action has no effect on the
     * result.
     */
    @Override
    public boolean isEnabled() {
        return viewer.isZoomInSupported();
    }
}
