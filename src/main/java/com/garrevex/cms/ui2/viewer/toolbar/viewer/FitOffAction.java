/*
 * Icon-only actual-size action: a click calls viewer.fitOff(), and the viewer answers each
 * isEnabled call.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerFitSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FitOffAction extends AbstractAction {

    private final ViewerFitSupport viewer;

    public FitOffAction(ViewerFitSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Faktisk størrelse");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_actual.png"));
        this.viewer = viewer;
    }

    @Override
    public boolean isEnabled() {
        // The viewer decides, so setEnabled on this action has no effect on the result.
        return viewer.isFitOffAvailable();
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.fitOff();
    }
}
