package com.garrevex.gui.components.view.listeners;

import com.jidesoft.swing.JideSplitPane;
import com.garrevex.gui.components.view.utils.SplitPaneUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Property change listener that saves the preferred divider positions when they
 * are moved inside the split pane.
 *
 */
public class SplitPaneDividerListener implements PropertyChangeListener {

    private final String configId;

    public SplitPaneDividerListener(String configId) {
        this.configId = configId;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Assumes the listener is registered only on a JideSplitPane; any other source throws
        // ClassCastException.
        JideSplitPane splitPane = (JideSplitPane) evt.getSource();
        // Read on every property change, not only divider moves, so unrelated property changes
        // also rewrite the stored positions.
        int[] dividerLocations = splitPane.getDividerLocations();

        // Store the divider positions in the preferences.
        SplitPaneUtils.saveSplitPanePrefences(configId, dividerLocations);
    }
}
