/*
 * Icon-only fit-width action: a click calls viewer.fitWidth(), and the viewer decides on every
 * call whether the action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerFitSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FitPageWidthAction extends AbstractAction {

    private final ViewerFitSupport viewer;

    public FitPageWidthAction(ViewerFitSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Tilpass bredde (Ctrl+B)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_width.png"));
        this.viewer = viewer;
    }

    @Override
    public boolean isEnabled() {
        // The flag set by setEnabled is ignored; only isFitWidthAvailable counts.
        return viewer.isFitWidthAvailable();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.fitWidth();
    }
}
