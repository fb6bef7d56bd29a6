/*
 * Toolbar action that advances the viewer by one page. It is enabled only when the viewer supports
 * paging forward and the current page is not the last.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbar;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class NextPageAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;
    private final DocumentViewerToolbar toolbar;

    public NextPageAction(DocumentViewerToolbarSupport viewer, DocumentViewerToolbar toolbar) {
        putValue(Action.SHORT_DESCRIPTION, "Neste side");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/media_step_forward.png"));

        this.viewer = viewer;
        this.toolbar = toolbar;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.nextPage();
    }

    /**
     * Same test as the last-page action: index plus one must stay below the page count. With 3
     * pages, index 1 gives 2 < 3 and enables it; index 2 gives 3 < 3 and disables it. An empty
     * document is also disabled, since 1 < 0 is false.
     */
    @Override
    public boolean isEnabled() {
        if (!viewer.isNextPageSupported()) {
            return false;
        }

        int pageNumber = this.viewer.getPageIndex() + 1;
        int pageCount = this.viewer.getPageCount();
        boolean hasPages = pageNumber < pageCount;

        return hasPages;
    }
}
