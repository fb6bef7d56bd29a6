/*
 * Toolbar action that asks the viewer to split its pages. It is enabled only when the viewer
 * supports splitting and holds more than one page.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Splitter bildet
 */
public class SplitThePagesAction extends AbstractAction {

    private final DocumentViewerToolbarSupport viewer;

    public SplitThePagesAction(DocumentViewerToolbarSupport viewer) {
        putValue(Action.SHORT_DESCRIPTION, "Splitt Sidene");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/split.png"));

        this.viewer = viewer;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        viewer.splitThePages();
    }

    /**
     * Disabled when splitting is unsupported or the page count is 1 or less. For example, 0 or 1
     * pages disable the action and 2 pages enable it. The support flag is checked first, so the
     * page count is only read when splitting is supported.
     */
    @Override
    public boolean isEnabled() {
        if (!viewer.isSplitThePagesSupported() || viewer.getPageCount() <= 1) {
            return false;
        }

        return true;
    }
}
