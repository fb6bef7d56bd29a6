package com.garrevex.gui.ziriusview;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A unit of content placed in a window container such as a tabbed pane.
 */
public interface GarrevexView {

    /**
     * View icon used by the parent window to describe the view (e.g. tabbed pane)
     *
     * @return view icon
     */
    Icon getIcon();

    /**
     * View title used by the parent window to describe the view (e.g. tabbed pane)
     *
     * @return view title
     */
    String getTitle();

    /**
     * Activate the view (e.g. load data, subscribe to events...)
     */
    void activate();

    /**
     * Deactivate the view (e.g. unload data, unsbscribe from events...)
     */
    void deactivate();


    /**
     * Close the view and remove it from it's window container (e.g. tabbedpane)
     */
    void close();

    /**
     * @return the component to be shown for the given view
     */
    JComponent getComponent();
}
