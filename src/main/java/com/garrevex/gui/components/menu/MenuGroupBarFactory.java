/*
 * Finds the MenuGroupBar objects reachable from a component by descending through the visible part
 * of tabbed and document panes. A MenuGroupBarHolder ends the search and supplies its bars. A
 * JTabbedPane contributes only its selected tab, and a DocumentPane only its active document, each
 * searched again with the same rules. Any other component yields an empty list, and each call
 * returns a new list.
 */
package com.garrevex.gui.components.menu;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTabbedPane;

/**
 * En enkel factory hvor en komponent sendes inn og
 * MenuGroupBar klassene returneres
 */
public class MenuGroupBarFactory
{
    public static List<MenuGroupBar> getMenuGroupBarsFrom(Component component)
    {
        List<MenuGroupBar> currentGroups = new ArrayList<MenuGroupBar>();

        // A holder is not searched further, even if it is also a pane type handled below.
        if (component instanceof MenuGroupBarHolder)
        {
            println(component + " er en MenuGroupBarHolder");
            MenuGroupBarHolder holder = (MenuGroupBarHolder) component;
            currentGroups.addAll(holder.getMenuGroupBars());
        }
        else
        {
            // The cast selects the pane-specific overload, which recurses back into this method
            // with the selected child.
            if (component instanceof JTabbedPane)
            {
                println("component er tabbed pane");
                currentGroups.addAll(getMenuGroupBarsFrom((JTabbedPane)component));
            }
            if (component instanceof DocumentPane)
            {
                currentGroups.addAll(getMenuGroupBarsFrom((DocumentPane)component));
            }
        }

        return currentGroups;
    }

    public static List<MenuGroupBar> getMenuGroupBarsFrom(JTabbedPane tabbedPane)
    {
        List<MenuGroupBar> currentGroups = new ArrayList<MenuGroupBar>();

        Component selectedComponent = tabbedPane.getSelectedComponent();
        // With no selected tab, for example in an empty pane, the result is empty.
        if (selectedComponent != null)
        {
            currentGroups.addAll(getMenuGroupBarsFrom(selectedComponent));
        }

        return currentGroups;
    }

    public static List<MenuGroupBar> getMenuGroupBarsFrom(DocumentPane tabbedPane)
    {
        List<MenuGroupBar> currentGroups = new ArrayList<MenuGroupBar>();

        DocumentComponent selectedComponent = tabbedPane.getActiveDocument();
        if (selectedComponent != null)
        {
            // The document's wrapped component is searched, not the DocumentComponent itself.
            currentGroups.addAll(getMenuGroupBarsFrom((Component) selectedComponent.getComponent()));
        }

        return currentGroups;
    }

    /**
     * Does nothing; the debug calls above produce no output.
     */
    private static void println(String string)
    {
        
    }
}
