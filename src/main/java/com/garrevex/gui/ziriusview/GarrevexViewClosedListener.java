package com.garrevex.gui.ziriusview;

/**
 * This listener marks that a view was closed.
 */
public interface GarrevexViewClosedListener {

    /**
     * @param viewClosedEvent - the event that is generated from the view to notify that it was closed
     */
    void garrevexViewClosed(GarrevexViewClosedEvent viewClosedEvent);
}
