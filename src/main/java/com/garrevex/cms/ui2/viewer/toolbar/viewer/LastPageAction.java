/*
 * Icon-only last-page action: a click calls viewer.gotoLast(), and the viewer decides whether the
 * action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerNavigationSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LastPageAction extends AbstractAction {

    private final ViewerNavigationSupport viewer;

    public LastPageAction(ViewerNavigationSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Siste side");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/media_end.png"));
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.gotoLast();
    }

    @Override
    public boolean isEnabled() {
        // Asked on every call, so setEnabled on this action never changes the answer.
        return viewer.isGotoLastAvailable();
    }
}
