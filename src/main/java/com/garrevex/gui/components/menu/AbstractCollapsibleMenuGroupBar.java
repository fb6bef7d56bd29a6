/*
 * A collapsible-panes container that rebuilds its contents from a list of menu groups. It creates
 * one pane, through the subclass's createPane, for each group that has components. A menuChanged
 * event whose source is a List triggers the rebuild, and menuRefreshVisible events are forwarded
 * to every pane built. When a config id is set, each pane gets a remembering listener keyed by
 * that id plus the pane's title. The panes list mirrors the panes added to the container and is
 * cleared and refilled together with it.
 */
package com.garrevex.gui.components.menu;

import com.jidesoft.pane.CollapsiblePanes;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuGroupPane;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.view.interfaces.Config;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.event.MenuEvent;

public abstract class AbstractCollapsibleMenuGroupBar extends CollapsiblePanes implements Config, MenuGroupBar
{
    /**
     * Prefix for the remembered pane state; when it is null, no remembering listener is attached.
     */
    private final String configId;
    private List<MenuGroupPane> panes;

    public AbstractCollapsibleMenuGroupBar()
    {
        this(null);
    }
    public AbstractCollapsibleMenuGroupBar(String configId)
    {
        panes = new ArrayList();
        this.configId = configId;
    }
    /**
     * Called only for groups that report components; the returned pane is listed, gets listeners
     * and is added to the container.
     */
    public abstract AbstractCollapsibleMenuGroupPane createPane(MenuGroup menuGroup);
    
    public void addPaneListeners(AbstractCollapsibleMenuGroupPane pane)
    {
        if (configId != null)
        {
            // The key joins id and title with no separator, so "menu" and "Tools" give
            // "menuTools". Panes that share a title also share a key.
            pane.addCollapsiblePaneListener(new RememberingCollapsiblePaneListener(pane, configId  + pane.getTitle()));
        }
    }
    @Override
    public void menuRefreshVisible(MenuEvent e)
    {
        for (MenuGroupPane menuUpdater : panes)
        {
            menuUpdater.menuRefreshVisible(e);
        }
    }


    @Override
    public void menuChanged(MenuEvent e)
    {
        Object source = e.getSource();
        
        println("fikk menuchanged event");
        // Other source types are ignored. The cast to List<MenuGroup> is unchecked, so a list
        // holding other element types throws ClassCastException inside the loop in addMenuGroups.
        if (source instanceof List<?>)
        {
            List<MenuGroup> menuGroups = (List)source;
            println("source er liste: " + menuGroups.size());
            addMenuGroups(menuGroups);
        }
    }

    /**
     * @return the configId
     */
    @Override
    public String getConfigId()
    {
        return configId;
    }

    @Override
    public boolean hasMenus()
    {
        boolean hasMenus = false;
        // True as soon as at least one pane was built by the last rebuild.
        if (getMenuGroupPanes().size() > 0)
        {
            hasMenus = true;
        }
        return hasMenus;
    }


    @Override
    public void addSeparator()
    {
        add(Box.createVerticalStrut(8));
    }

    /**
     * @return the panes
     */
    public List<MenuGroupPane> getMenuGroupPanes()
    {
        return panes;
    }
    
    @Override
    public void addMenuGroups(List<MenuGroup> menuGroups)
    {
        // Clearing both the container and the list first keeps them in step and removes old
        // separators and the old expansion, so repeated calls do not pile up.
        removeAll();
        panes.clear();
        println("clearer collapsible menu bars");
        for (MenuGroup menuGroup : menuGroups)
        {
            println(menuGroup.getTitle() + " har komponenter: " +
                    menuGroup.hasComponents() + " som er: " +
                    menuGroup.getComponentsSize() +" lang");
            if (menuGroup.hasComponents())
            {
                AbstractCollapsibleMenuGroupPane pane = createPane(menuGroup);
                println("mekka pane " + pane.getTitle());
                addPaneListeners(pane);
                panes.add(pane);
                add(pane);
                println("adda pane");
            }
        }
        // The expansion is added after the last pane, so it stays at the end of the container.
        addExpansion();
        println("adda expansion");
    }

    /**
     * Does nothing, so the debug calls in this class produce no output.
     */
    private void println(String string)
    {
        // Debug output is disabled
    }
    

}
