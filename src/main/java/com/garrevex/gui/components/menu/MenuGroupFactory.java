/*
 * Collects the menu groups of one MenuGroupType from a component tree. A MenuGroupHolder supplies
 * the groups itself: its single default group for defaultBar, or the matching list for each other
 * named type. A JTabbedPane exposes only its selected tab and a DocumentPane only its active
 * document, while a JideSplitPane searches every pane. Each child found is searched again with the
 * same rules, so holders spread over a split layout have their groups concatenated in pane order.
 * Components of any other kind, and types that the holder branch does not name, give an empty
 * list. Each call builds a fresh list.
 */
package com.garrevex.gui.components.menu;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideSplitPane;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupHolder;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * En enkel factory hvor en komponent sendes inn og
 * MenuGroup klassene returneres
 */
public class MenuGroupFactory
{
    public static List<MenuGroup> getMenuGroupsFrom(Component component, MenuGroupType type)
    {
        List<MenuGroup> currentGroups = new ArrayList<MenuGroup>();

        println(type, "henter ut menu groups fra " + component);
        // A holder ends the descent, so holders nested inside it are not searched.
        if (component instanceof MenuGroupHolder)
        {
            println(type, component + " er en MenuGroupHolder");
            MenuGroupHolder holder = (MenuGroupHolder) component;

            // Enum constants are compared by identity. defaultBar adds exactly one element, the
            // holder's default group, while the other types add whole lists. A null type, or a
            // type not named here, leaves the list empty.
            if (type == MenuGroupType.defaultBar)
            {
                currentGroups.add(holder.getDefaultMenuGroup());
            }
            else if (type == MenuGroupType.bottomBar)
            {
                currentGroups.addAll(holder.getBottomBarMenuGroups());
            }
            else if (type == MenuGroupType.verticalBar)
            {
                currentGroups.addAll(holder.getVerticalBarMenuGroups());
            }
            else if (type == MenuGroupType.toolBar)
            {
                currentGroups.addAll(holder.getToolBarMenuGroups());
            }
            else if (type == MenuGroupType.toolBarComponent)
            {
                currentGroups.addAll(holder.getToolBarComponentMenuGroups());
            }
            else if (type == MenuGroupType.mousePopup)
            {
                currentGroups.addAll(holder.getMousePopupMenuGroups());
            }

        }
        else
        {
            // These checks are independent, and each casts to select the matching overload, which
            // recurses back here.
            if (component instanceof JTabbedPane)
            {
                println(type, "component er tabbed pane");
                currentGroups.addAll(getMenuGroupsFrom((JTabbedPane)component, type));
            }
            if (component instanceof DocumentPane)
            {
                println(type, "component er DocumentPane");
                currentGroups.addAll(getMenuGroupsFrom((DocumentPane)component, type));
            }
            if (component instanceof JideSplitPane)
            {
                println(type, "Component er SplitPane");
                currentGroups.addAll(getMenuGroupsFrom((JideSplitPane)component, type));
            }
        }

        return currentGroups;
    }

    public static List<MenuGroup> getMenuGroupsFrom(JTabbedPane tabbedPane, MenuGroupType type)
    {
        List<MenuGroup> currentGroups = new ArrayList<MenuGroup>();

        Component selectedComponent = tabbedPane.getSelectedComponent();
        // A tabbed pane with no selected tab contributes nothing.
        if (selectedComponent != null)
        {
            currentGroups.addAll(getMenuGroupsFrom(selectedComponent, type));
        }

        return currentGroups;
    }

    public static List<MenuGroup> getMenuGroupsFrom(DocumentPane tabbedPane, MenuGroupType type)
    {
        List<MenuGroup> currentGroups = new ArrayList<MenuGroup>();

        DocumentComponent selectedComponent = tabbedPane.getActiveDocument();
        if (selectedComponent != null)
        {
            // The document's wrapped component is searched, not the DocumentComponent itself.
            currentGroups.addAll(getMenuGroupsFrom((Component) selectedComponent.getComponent(), type));
        }

        return currentGroups;
    }

    public static List<MenuGroup> getMenuGroupsFrom(JideSplitPane pane, MenuGroupType type)
    {
        List<MenuGroup> currentGroups = new ArrayList<MenuGroup>();

        // Unlike tabs, every pane is visited. Example: a split pane holding a tree holder and a
        // table holder yields the tree's groups followed by the table's. Null panes are skipped.
        for (int i = 0; i < pane.getPaneCount(); i++)
        {
            Component selectedComponent = pane.getPaneAt(i);
            if (selectedComponent != null)
            {
                currentGroups.addAll(getMenuGroupsFrom(selectedComponent, type));
            }
        }

        return currentGroups;
    }

    /**
     * Ignores its arguments, so the debug calls in this class produce no output.
     */
    private static void println(MenuGroupType type, String string)
    {
    }
}
