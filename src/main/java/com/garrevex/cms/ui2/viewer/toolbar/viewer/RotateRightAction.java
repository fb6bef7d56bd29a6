/*
 * Icon-only rotate-right action: a click calls viewer.rotateRight(), and the viewer decides
 * whether the action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerRotateSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RotateRightAction extends AbstractAction {

    private final ViewerRotateSupport viewer;

    public RotateRightAction(ViewerRotateSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Rotere til høyre");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/redo.png"));
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.rotateRight();
    }

    @Override
    public boolean isEnabled() {
        // Asked on every call, so setEnabled on this action never changes the answer.
        return viewer.isRotateableRightAvailable();
    }
}
