/*
 * Toolbar action that sends the viewer to its last page. It is enabled only when the viewer
 * supports that move and a later page exists.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbar;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class LastPageAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;
    private final DocumentViewerToolbar toolbar;

    public LastPageAction(DocumentViewerToolbarSupport viewer, DocumentViewerToolbar toolbar) {
        putValue(Action.SHORT_DESCRIPTION, "Siste side");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_end.png"));

        this.viewer = viewer;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.lastPage();
    }

    /**
     * The zero-based index is turned into a one-based page number and compared with the count.
     * With 5 pages, index 3 gives 4 < 5 and enables the action, while index 4 gives 5 < 5 and
     * disables it. A document with no pages gives 1 < 0, which also disables it.
     */
    @Override
    public boolean isEnabled() {
        if (!viewer.isLastPageSupported()) {
            return false;
        }

        int pageNumber = this.viewer.getPageIndex() + 1;
        int pageCount = this.viewer.getPageCount();
        boolean hasPages = pageNumber < pageCount;

        return hasPages;
    }
}
