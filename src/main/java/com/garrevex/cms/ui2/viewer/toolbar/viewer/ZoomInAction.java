/*
 * Swing action that zooms the wrapped viewer in, with a tooltip and a 16-pixel icon.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerZoomSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ZoomInAction extends AbstractAction {

    private final ViewerZoomSupport viewer;

    public ZoomInAction(ViewerZoomSupport viewer) {
        putValue(AbstractAction.SHORT_DESCRIPTION, "Forstørr");
        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_in.png"));
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.zoomIn();
    }

    /**
     * Asks the viewer on every call, so fixButtonStatus always sees the current state.
     */
    @Override
    public boolean isEnabled() {
        return viewer.isZoomInAvailable();
    }
}
