/*
 * Holds a search-visibility flag and, outside server mode, pushes it to the main page's bottom
 * view through UpdateManager. setGridConfigVisible also switches that view to the grid
 * configuration. setSokVisibleFalse hides the view and ignores any exception from the main page.
 */
package com.garrevex.olfi.tool;

import com.garrevex.core.Workbench;

/**
 * Controls the visibility of the bottom view panel of the main page.
 */
public final class DynamicSearchModule
{
    public final static String PROPERTYNAME_HELP_VISIBLE = "helpVisible";
    private boolean searchVisible;

   

    DynamicSearchModule()
    {
    }

    public boolean isSearchVisible() {
        return searchVisible;
    }

    public void setSearchVisible(boolean newVisibility) {
    }

    public void setGridConfigVisible(boolean newVisibility) {
        boolean oldVisible = isSearchVisible();
        searchVisible = newVisibility;
        // In server mode only the flag changes, and the main page is not touched.
        if (!Workbench.isServer()) {
            UpdateManager.INSTANCE.getMainPage().setBunnviewVisible(searchVisible);
            UpdateManager.INSTANCE.setCurrentBunnView("Grid Konfigurasjon");
        }
    }

    public void setSokVisibleFalse() {
        searchVisible = false;
        if (!Workbench.isServer()) {
            try {
                UpdateManager.INSTANCE.getMainPage().setBunnviewVisible(searchVisible);
            } catch (Exception synchAssertion) {
                // Nothing to handle here...
            }
        }
    }


}
