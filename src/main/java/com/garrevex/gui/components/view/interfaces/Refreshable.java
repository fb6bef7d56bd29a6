package com.garrevex.gui.components.view.interfaces;

/**
 * An interface for components that uses a refresh method to update its content.
 * 
 */
public interface Refreshable {

    void refresh();

    /**
     * Tells callers whether refresh should be invoked at all.
     */
    boolean isRefreshable();

}
