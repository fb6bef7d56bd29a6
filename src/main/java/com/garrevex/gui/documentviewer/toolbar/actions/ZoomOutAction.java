/*
 * Toolbar action that asks the viewer to zoom out one step, enabled according to the viewer's
 * zoom-out support flag.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ZoomOutAction extends AbstractAction {

    private final DocumentViewerToolbarSupport viewer;

    public ZoomOutAction(DocumentViewerToolbarSupport viewer) {
        putValue(Action.SHORT_DESCRIPTION, "Zoom ut");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_out.png"));

        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.zoomOut();
    }

    /**
     * Computed on every call rather than stored, so setEnabled on the action has no effect on the
     * result.
     */
    @Override
    public boolean isEnabled() {
        return viewer.isZoomOutSupported();
    }
}
