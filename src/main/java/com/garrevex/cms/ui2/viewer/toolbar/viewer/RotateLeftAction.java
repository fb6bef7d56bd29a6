/*
 * Icon-only rotate-left action: a click calls viewer.rotateLeft(), and the viewer decides whether
 * the action is enabled.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerRotateSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RotateLeftAction extends AbstractAction {

    private final ViewerRotateSupport viewer;

    public RotateLeftAction(ViewerRotateSupport viewer) {
        putValue(SHORT_DESCRIPTION, "Rotere til venstre");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/undo.png"));
        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.rotateLeft();
    }

    @Override
    public boolean isEnabled() {
        // Asked on every call, so setEnabled on this action never changes the answer.
        return viewer.isRotateableLeftAvailable();
    }
}
