/*
 * Receives requests to refresh or to rebuild the toolbar buttons of an area.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

public interface MenuRefreshListener {

    public void refreshToolbarButtons(MenuRefreshEvent e);

    public void rebuildToolbarButtons(MenuRefreshEvent e);
}
