/*
 * Toolbar action that sends the viewer to its first page. It is enabled only when the viewer
 * supports that move and is not already showing the first page.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbar;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FirstPageAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;
    private final DocumentViewerToolbar toolbar;

    public FirstPageAction(DocumentViewerToolbarSupport viewer, DocumentViewerToolbar toolbar) {
        putValue(Action.SHORT_DESCRIPTION, "Første side");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_beginning.png"));

        this.viewer = viewer;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.viewer.firstPage();
    }

    /**
     * Both checks must pass: the support flag first, then a zero-based page index above zero. For
     * example, index 0 is the first page and disables the action, while index 2 enables it.
     */
    @Override
    public boolean isEnabled() {
        if (!viewer.isFirstPageSupported()) {
            return false;
        }

        return this.viewer.getPageIndex() > 0;
    }
}
