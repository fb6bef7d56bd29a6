/*
 * Icon-only first-page action: a click calls viewer.gotoFirst(), and the viewer, not a stored
 * flag, decides whether the action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerNavigationSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FirstPageAction extends AbstractAction {

    private final ViewerNavigationSupport viewer;

    public FirstPageAction(ViewerNavigationSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Første side");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/media_beginning.png"));
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.gotoFirst();
    }

    @Override
    public boolean isEnabled() {
        // Because isEnabled is overridden, setEnabled on this action never changes what it
        // reports.
        return viewer.isGotoFirstAvailable();
    }
}
