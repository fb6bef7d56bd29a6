/*
 * Fills a popup menu with the mouse popup menu groups held by the given MenuGroupHolder, handing
 * them to PopupMenuGroupFactory to build the menu entries. isAddMenuGroupsToMousePopup lets
 * callers skip registering the customizer when the holder has no such groups.
 */
package com.garrevex.gui.components.view.customizers;

import com.garrevex.gui.components.menu.PopupMenuGroupFactory;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupHolder;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.List;

import javax.swing.JPopupMenu;

public class DefaultPopupMenuCustomizer {

    private final MenuGroupHolder menuGroupHolder;

    public DefaultPopupMenuCustomizer(MenuGroupHolder menuGroupHolder) {
        this.menuGroupHolder = menuGroupHolder;
    }

    public void customizePopupMenu(JPopupMenu popup) {
        println("customizer popup");
        // The groups are fetched from the holder on every call, so groups added after construction
        // are included the next time a popup is built.
        List<MenuGroup> mousePopups = menuGroupHolder.getMousePopupMenuGroups();
        println("adder " + mousePopups.size() + " antall mouse popup groups");
        for (MenuGroup menuGroup : mousePopups) {
            println("\tmenuGroup: " + menuGroup.getTitle() + " (" + menuGroup.getComponentsSize() + ")");
        }
        PopupMenuGroupFactory.addMenuActionsToMousePopup(popup, mousePopups);
    }

    /**
     * True only when the holder has at least one mouse popup group; an empty list gives false.
     */
    public boolean isAddMenuGroupsToMousePopup() {
        return menuGroupHolder.getMousePopupMenuGroups().size() > 0;
    }

    private void println(String string) {
    }

}
