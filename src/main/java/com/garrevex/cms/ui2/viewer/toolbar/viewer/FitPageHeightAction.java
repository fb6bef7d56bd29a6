/*
 * Icon-only fit-height action: a click calls viewer.fitHeight(), and the viewer decides on every
 * call whether the action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerFitSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FitPageHeightAction extends AbstractAction {

    private final ViewerFitSupport viewer;

    public FitPageHeightAction(ViewerFitSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Tilpass høyde (Ctrl+H)");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_fit.png"));
        this.viewer = viewer;
    }

    @Override
    public boolean isEnabled() {
        // The flag set by setEnabled is ignored; only isFitHeightAvailable counts.
        return viewer.isFitHeightAvailable();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.fitHeight();
    }
}
