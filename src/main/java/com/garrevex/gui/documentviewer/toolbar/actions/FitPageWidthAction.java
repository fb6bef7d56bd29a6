/*
 * Toolbar action that makes the page fit the viewer's width and records that choice under imageFit
 * in the global property store.
 */
package com.garrevex.gui.documentviewer.toolbar.actions;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.documentviewer.toolbar.DocumentViewerToolbarSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FitPageWidthAction extends AbstractAction {
    private final DocumentViewerToolbarSupport viewer;

    public FitPageWidthAction(DocumentViewerToolbarSupport viewer) {
        putValue(Action.SHORT_DESCRIPTION, "Tilpass bredde");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/zoom_width.png"));

        this.viewer = viewer;
    }

    /**
     * Writes b for imageFit before refitting, so the stored value is set even if fitPageWidth
     * fails. It overwrites the a stored by the height action under the same key.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        ConfigManager.getPropertyStore().putGlobalValue("imageFit", "b", "archive");
        viewer.fitPageWidth();
    }

    /**
     * Read from the viewer on each call, so setEnabled on the action does not change the result.
     */
    @Override
    public boolean isEnabled() {
        return viewer.isFitPageWidthSupported();
    }

}
