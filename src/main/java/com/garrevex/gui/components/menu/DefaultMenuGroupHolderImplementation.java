/*
 * Holds one default menu group, titled "Rutiner" with a wrench icon, plus settings that decide
 * which key and mouse listeners are attached to components and which menu bar types receive the
 * default group. The open, create and delete actions are stored on the group itself. The static
 * addDefaultListenersToComponent reads them back through any DefaultMenuGroupHolder to build the
 * listeners. The set of bar types starts as defaultBar, verticalBar and mousePopup and can be
 * widened or narrowed. All listener flags start false, and the mouse click count starts at 2.
 */
package com.garrevex.gui.components.menu;

import com.garrevex.gui.components.menu.interfaces.holders.DefaultMenuGroupHolder;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.listeners.CreateOnInsertKeyListener;
import com.garrevex.gui.components.view.listeners.OpenOnDoubleLeftClickMouseListener;
import com.garrevex.gui.components.view.listeners.OpenOnEnterKeyListener;
import com.garrevex.gui.components.view.listeners.RemoveOnDeleteKeyListener;
import com.garrevex.gui.icons.GarrevexIcons;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;

public class DefaultMenuGroupHolderImplementation implements DefaultMenuGroupHolder
{
    /**
     * All flags default to false, so no listener is attached until a setter enables it.
     */
    private boolean addDefaultOpenKeyListener, addDefaultOpenMouseListener;
    private boolean addDefaultCreateKeyListener;
    private boolean addDefaultDeleteKeyListener;
    /**
     * A list rather than a set, so the same type can appear more than once.
     */
    private List<MenuGroupType> typesToAddDefaultMenuGroupTo;
    private DefaultMenuGroup defaultMenuGroup;
    /**
     * Passed to the open mouse listener through setClickCount; 2 means a double click opens.
     */
    private int defaultOpenMouseListenerClickCount;
    public DefaultMenuGroupHolderImplementation()
    {
        defaultMenuGroup = new DefaultMenuGroup("Rutiner",
                GarrevexIcons.getIcon("images/32/wrench.png"));
        typesToAddDefaultMenuGroupTo = new ArrayList<MenuGroupType>();
        typesToAddDefaultMenuGroupTo.add(MenuGroupType.defaultBar);
        typesToAddDefaultMenuGroupTo.add(MenuGroupType.verticalBar);
        typesToAddDefaultMenuGroupTo.add(MenuGroupType.mousePopup);
        defaultOpenMouseListenerClickCount = 2;
    }
    
    @Override
    public boolean isAddDefaultCreateKeyListener()
    {
        return addDefaultCreateKeyListener;
    }

    @Override
    public boolean isAddDefaultDeleteKeyListener()
    {
        return addDefaultDeleteKeyListener;
    }

    @Override
    public boolean isAddDefaultOpenKeyListener()
    {
        return addDefaultOpenKeyListener;
    }

    @Override
    public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener)
    {
        this.addDefaultCreateKeyListener = addDefaultCreateKeyListener;
    }

    @Override
    public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener)
    {
        this.addDefaultDeleteKeyListener = addDefaultDeleteKeyListener;
    }

    @Override
    public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener)
    {
        this.addDefaultOpenKeyListener = addDefaultOpenKeyListener;
    }
    
    @Override
    public boolean isAddDefaultOpenMouseListener()
    {
        return addDefaultOpenMouseListener;
    }

    @Override
    public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener)
    {
        this.addDefaultOpenMouseListener = addDefaultOpenMouseListener;
    }
    
    @Override
    public void setDefaultCreateAction(Action createAction)
    {
        // The action is stored on the group, not in this holder, so addDefaultListenersToComponent
        // finds it through getDefaultMenuGroup.
        defaultMenuGroup.setCreateAction(createAction);
    }

    @Override
    public void setDefaultOpenAction(Action openAction)
    {
        defaultMenuGroup.setOpenAction(openAction);
    }

    @Override
    public void setDefaultDeleteAction(Action deleteAction)
    {
        defaultMenuGroup.setDeleteAction(deleteAction);
    }
        @Override
    public DefaultMenuGroup getDefaultMenuGroup()
    {
        return defaultMenuGroup;
    }

    @Override
    public void addDefaultVerticalBarMenuGroupAction(Action... actions)
    {
        // Adds each action to the default group in argument order; with no arguments, nothing
        // changes.
        for (Action action : actions)
        {
            defaultMenuGroup.addAction(action);
        }
    }

    @Override
    public void addDefaultVerticalBarMenuGroupComponent(JComponent... components)
    {
        for (JComponent component : components)
        {
            defaultMenuGroup.addComponent(component);
        }
    }

    @Override
    public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType type)
    {
        // Enum constants compare by identity, so a type counts as enabled as long as any copy of
        // it is in the list.
        return typesToAddDefaultMenuGroupTo.contains(type);
    }

    @Override
    public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... type)
    {
        // Types already present are appended again: adding verticalBar once more leaves two
        // entries.
        typesToAddDefaultMenuGroupTo.addAll(Arrays.asList(type));
    }

    @Override
    public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... type)
    {
        // Removes every copy of each given type and returns true if at least one entry was
        // removed.
        return typesToAddDefaultMenuGroupTo.removeAll(Arrays.asList(type));
    }

    @Override
    public void clearMenuGroups()
    {
        // Only the group's clearComponents is called; the bar-type list, listener flags and click
        // count stay as they are.
        defaultMenuGroup.clearComponents();
    }
    /**
     * En statisk metode som implementerer
     * Default Listeners til Components
     * @param component JComponent
     * @param holder DefaultMenuGroupHolder
     * @see JComponent
     */
    public static void addDefaultListenersToComponent(JComponent component, DefaultMenuGroupHolder holder)
    {
        // Actions are read from the group once, here. A later setDefaultOpenAction does not reach
        // listeners already added, and calling this again on the same component adds a second set
        // of listeners.
        DefaultMenuGroup defaultMenuGroup = holder.getDefaultMenuGroup();
        if (holder.isAddDefaultOpenKeyListener())
            component.addKeyListener(new OpenOnEnterKeyListener(defaultMenuGroup.getOpenAction()));
        if (holder.isAddDefaultCreateKeyListener())
            component.addKeyListener(new CreateOnInsertKeyListener(defaultMenuGroup.getCreateAction()));
        if (holder.isAddDefaultDeleteKeyListener())
            component.addKeyListener(new RemoveOnDeleteKeyListener(defaultMenuGroup.getDeleteAction()));
        if (holder.isAddDefaultOpenMouseListener())
        {
            OpenOnDoubleLeftClickMouseListener leftClickMouseListener = new OpenOnDoubleLeftClickMouseListener(defaultMenuGroup.getOpenAction());
            // The click count comes from the holder, which is 2 unless it has been changed.
            leftClickMouseListener.setClickCount(holder.getDefaultOpenMouseListenerClickCount());
            component.addMouseListener(leftClickMouseListener);
        }
    }

    /**
     * @return the defaultOpenMouseListenerClickCount
     */
    @Override
    public int getDefaultOpenMouseListenerClickCount()
    {
        return defaultOpenMouseListenerClickCount;
    }

    /**
     * @param defaultOpenMouseListenerClickCount the defaultOpenMouseListenerClickCount to set
     */
    @Override
    public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount)
    {
        this.defaultOpenMouseListenerClickCount = defaultOpenMouseListenerClickCount;
    }


}
