/*
 * Holds one static GarrevexViewTabController reference for the whole application; it reads as null
 * until setTabController is called.
 */
package com.garrevex.gui;

import com.garrevex.gui.ziriusview.GarrevexViewTabController;

public class UIProperties {
    private static GarrevexViewTabController tabController;

    public static GarrevexViewTabController getTabController() {
        return tabController;
    }

    public static void setTabController(GarrevexViewTabController tabController) {
        UIProperties.tabController = tabController;
    }
    
}
