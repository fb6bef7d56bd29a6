package com.garrevex.gui.ziriusview;

/**
 * Identifies the closed view by title only, so listeners cannot tell apart views with equal
 * titles.
 */
public class GarrevexViewClosedEvent {
    /**
     * The title of the closing view
     */
    private final String title;

    public GarrevexViewClosedEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
