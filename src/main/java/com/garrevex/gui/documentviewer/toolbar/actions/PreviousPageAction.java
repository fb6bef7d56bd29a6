/*
 * Toolbar action that steps the viewer back one page. It is enabled only when the viewer supports
 * that and the current page is not the first.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbar;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class PreviousPageAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;
    private final DocumentViewerToolbar toolbar;

    public PreviousPageAction(DocumentViewerToolbarSupport viewer, DocumentViewerToolbar toolbar) {
        putValue(Action.SHORT_DESCRIPTION, "Forige side");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_back.png"));

        this.viewer = viewer;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.previousPage();
    }

    /**
     * The support flag is checked before the index. The index is zero-based, so index 0 disables
     * the action and any index of 1 or more enables it. The result is recomputed each time Swing
     * asks.
     */
    @Override
    public boolean isEnabled() {
        if (!viewer.isPreviousPageSupported()) {
            return false;
        }

        return this.viewer.getPageIndex() > 0;
    }

}
