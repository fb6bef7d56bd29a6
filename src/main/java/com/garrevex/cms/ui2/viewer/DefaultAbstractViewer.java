/*
 * Keeps a list of menu refresh listeners for a viewer and notifies each one, in the order they
 * were added, when toolbar buttons must be refreshed or rebuilt. The displayContent variants of
 * Viewer are left to subclasses.
 */
package com.garrevex.cms.ui2.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshEvent;
import com.garrevex.cms.ui2.viewer.toolbar.MenuRefreshListener;
import com.garrevex.cms.ui2.viewer.toolbar.ViewerToolbarArea;

import java.util.ArrayList;

/**
 *
 * Can be used as base class for the viewer
 *
 */
public abstract class DefaultAbstractViewer implements Viewer {

    /**
     * An ArrayList allows duplicates, so a listener added twice is notified twice.
     */
    private ArrayList<MenuRefreshListener> menuRefreshListeners = new ArrayList<MenuRefreshListener>();

    /**
     * Each listener gets its own event, with this viewer as the source and the requested area as
     * the target.
     */
    public void fireMenuRefresh(ViewerToolbarArea areaToRefresh) {
        for (MenuRefreshListener menuRefresher : menuRefreshListeners) {
            menuRefresher.refreshToolbarButtons(new MenuRefreshEvent(this, areaToRefresh));
        }
    }

    public void fireMenuRebuild(ViewerToolbarArea areaToRefresh) {
        for (MenuRefreshListener menuRefresher : menuRefreshListeners) {
            menuRefresher.rebuildToolbarButtons(new MenuRefreshEvent(this, areaToRefresh));
        }
    }

    @Override
    public boolean addMenuRefresherListener(MenuRefreshListener listener) {
        return menuRefreshListeners.add(listener);
    }

    @Override
    public boolean removeMenuRefresherListener(MenuRefreshListener listener) {
        // Removes only the first matching entry, and returns false if none matched.
        return menuRefreshListeners.remove(listener);
    }

}
