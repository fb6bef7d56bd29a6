package com.garrevex.gui.ziriusview;

/**
 * Manages views in a tab component and notifies close listeners, held either strongly or weakly.
 */
public interface GarrevexViewTabController {
    /**
     * Removes the listener from a weak reference list
     *
     * @param weakCloseListener
     * @return true if the listener was added to the list and removed
     */
    boolean removeWeakCloseListener(final GarrevexViewClosedListener weakCloseListener);

    /**
     * Adds a weak reference listener to the list of close listeners.
     * Make sure that the given listener is kept alive.
     *
     * @param weakCloseListener
     * @return true if added to the list of listeners that will be notified when the related view is being closed
     */
    boolean addWeakCloseListener(GarrevexViewClosedListener weakCloseListener);

    /**
     * Removes a given close listener registered for the given view
     *
     * @param closeListener
     * @return true if the listener was registered and removed
     */
    boolean removeCloseListener(GarrevexViewClosedListener closeListener);

    /**
     * Adds a close listener registered for the given view
     *
     * @param closeListener
     * @return true if added to the list of listeners that will be notified when the related view is being closed
     */
    boolean addCloseListener(GarrevexViewClosedListener closeListener);

    /**
     * Close the view and remove it from the tab component
     *
     * @param view - caller view
     */
    void closeView(GarrevexView view);

    /**
     * Add view in the tab container
     *
     * @param view - caller view
     */
    void openView(GarrevexView view);


}
