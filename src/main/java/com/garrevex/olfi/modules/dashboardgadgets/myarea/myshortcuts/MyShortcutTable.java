/*
 * Dashboard gadget that shows the menu flattened into one list inside a favourite view. Unlike the
 * lazy gadgets, it builds its content once in the constructor and sets it directly.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myshortcuts;

import com.garrevex.core.menu.favoritemenu.ui.FavoriteView;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.gui.components.dashboard2.gadgets.GarrevexGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;

/**
 * Viser menypunktene som en flat liste.
 */
public class MyShortcutTable extends GarrevexGadget {

    /**
     * Overlay host given at construction.
     */
    private final Overlayable controller;

    public MyShortcutTable(Overlayable controller) {
        super("Mine menypunkter",
            "Snarveiene jeg bruker mest",
            GarrevexIcons.getIcon("images/32/star_yellow.png"),
            GarrevexIcons.getIcon("images/16/star_yellow.png"));

        this.controller = controller;
       
        // The flat menu list is fetched once, when the gadget is constructed.
        FavoriteView list = new FavoriteView(ShortcutUtil.getMenuAsFlatList());
        // A minimum of 100 by 100 pixels keeps the list visible when space is tight.
        list.setMinimumSize(new Dimension(100, 100));
        setContent(list);
    }
    
    
}
