package com.garrevex.gui.components.view.interfaces;

import com.jidesoft.swing.JideSplitPane;

/**
 * 
 * SplitView is an extension for Config to support usage of a JideSplitPane.
 * 
 * 
 */
public interface SplitView extends Config {

    /**
     * Exposes the split pane so its state can be stored under the configId.
     */
    JideSplitPane getSplitPane();

}
