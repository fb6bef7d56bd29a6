package com.garrevex.gui.components.view.interfaces;

/**
 * DataInitializeListener is an interface for commonly used data initialization.
 * 
 * 
 */
public interface DataInitializeListener {

    /**
     * Called before data loading begins; initializeFinished follows when it is done.
     */
    void initializeStarted();

    void initializeFinished();

}
