/*
 * Icon-only next-page action: a click calls viewer.gotoNext(), and the viewer, not a stored flag,
 * decides whether the action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerNavigationSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class NextPageAction extends AbstractAction {

    private final ViewerNavigationSupport viewer;

    public NextPageAction(ViewerNavigationSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Neste side");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_forward.png"));
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.gotoNext();
    }

    @Override
    public boolean isEnabled() {
        // Asked on every call, so setEnabled on this action never changes the answer.
        return viewer.isGotoNextAvailable();
    }
}
