package com.garrevex.gui.components.view.listeners;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.view.utils.SplitPaneUtils;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Component listener that saves the divider location of a split pane when a
 * user resizes the pane.
 * <p>
 * Uses the split pane's configID to store the divider properties in
 * the default Preferences object.
 */
public class SplitPaneComponentListener extends ComponentAdapter {

    private final SplitPane[] splitPanes;

    /**
     * Listener that stores the divider positions if they're resized by the
     * user. Registering this listener is not necessary if the split panes
     * already use a SplitPaneDividerListener.
     * <p>
     * Uses the split pane's configID to store the divider properties in the
     * default Preferences object.
     *
     * @param splitPanes All the panes of the split panes whose divider
     * properties should be stored.
     */
    public SplitPaneComponentListener(SplitPane... splitPanes) {
        this.splitPanes = splitPanes;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Every pane is saved on any resize of the watched component, not only the pane that
        // changed.
        for (SplitPane splitPane : splitPanes) {
            String config = splitPane.getConfigId();
            // Panes without a config id have no preference key and are skipped rather than stored
            // under null.
            if (config != null) {
                // The whole divider location array is saved at once, so a pane with three dividers
                // stores all three positions together.
                SplitPaneUtils.saveSplitPanePrefences(config, splitPane.getDividerLocations());
            }
        }
    }
}
