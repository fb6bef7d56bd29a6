/*
 * A tabbed document pane that also acts as a menu-group holder and menu updater, keeping a
 * MenuManager told about document opening and selection. Opening a document attaches a listener
 * that relays its events to the manager, and hands the manager to the document or to its wrapped
 * component if either is a MenuUpdater. Most menu-group calls are forwarded to a
 * MenuGroupHolderImpl. The per-bar group getters are built by MenuGroupFactory from the pane
 * itself, while bar show, hide and getMenuGroupBars act on the selected tab's component. The
 * config id reported outward prefers the selected document's own id over the pane's.
 */
package com.garrevex.gui.components.view.content;

import com.jidesoft.document.DocumentComponent;
import com.garrevex.gui.components.DocumentTabbedPane;
import com.garrevex.gui.components.menu.MenuGroupBarFactory;
import com.garrevex.gui.components.menu.MenuGroupFactory;
import com.garrevex.gui.components.menu.MenuGroupHolderImpl;
import com.garrevex.gui.components.menu.MenuGroupManager;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.listeners.DocumentComponentMenuRefreshListener;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public class DocumentMenuPane extends DocumentTabbedPane implements Config, MenuGroupBarHolder, MenuUpdater
{
    /**
     * Holds the groups registered on this pane. It is given the constructor's config id and this
     * pane, and setConfigId only changes this pane's field.
     */
    private MenuGroupHolderImpl menuGroupHolder;
    /**
     * Starts as a MenuGroupManager bound to this pane and can be swapped by setMenuManager.
     * Listeners already attached to opened documents keep the manager that was current when they
     * were added.
     */
    private MenuManager menuManager;
    /**
     * The fallback id returned by getConfigId when the selected document supplies none. It is null
     * when the no-argument constructor is used.
     */
    private String configId;

    public DocumentMenuPane(String configId)
    {
        this.configId = configId;
        // The manager must exist before the listener below is registered, because that listener
        // calls getMenuManager on any property change.
        menuManager = new MenuGroupManager(this);
        menuGroupHolder = new MenuGroupHolderImpl(configId, this);
        // Any property change on the pane, not only a change of selection, fires a menu change as
        // long as some document is selected. With no selected document nothing is fired.
        addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                println("propertychange");
                DocumentComponent selected = getSelectedDocumentComponent();
                if (selected != null)
                {
                    println("selected: " + selected);
                    getMenuManager().fireMenuChanged();
                }
            }
        });
    }

    /**
     * Creates a pane with no fallback id, so getConfigId returns null unless the selected document
     * supplies an id.
     */
    public DocumentMenuPane()
    {
        this(null);
    }

    public void addDocumentTab(String title, JComponent component)
    {
        addDocumentTab(title, null, component);
    }

    /**
     * The title doubles as the document's name, which addDocumentComponentTab uses to detect a
     * document that is already open. Tabs added here cannot be closed by the user.
     */
    public void addDocumentTab(String title, Icon icon, JComponent component)
    {
        DocumentComponent document = new DocumentComponent(component, title, title, icon);
        document.setClosable(false);
        addDocumentComponentTab(document);
    }

    public void addClosableDocumentTab(String title, JComponent component)
    {
        addClosableDocumentTab(title, null, component);
    }

    /**
     * Same as the non-closable variant, except that the user can close the tab.
     */
    public void addClosableDocumentTab(String title, Icon icon, JComponent component)
    {
        DocumentComponent document = new DocumentComponent(component, title, title, icon);
        document.setClosable(true);
        addDocumentComponentTab(document);
    }

    /**
     * Opening is keyed by the document's name. If a document with that name is already open, the
     * passed one is dropped and no listeners are added again, but the open one is still activated.
     * For example, adding two tabs titled Orders opens the first and only reselects it on the
     * second call.
     */
    public void addDocumentComponentTab(DocumentComponent document)
    {
        final String documentName = document.getName();
        boolean opened = isDocumentOpened(documentName);
        if (!opened)
        {
            addListenersToComponent(document);
            openDocument(document);
        }
        // Runs in both branches so that re-adding an open document brings it to the front.
        setActiveDocument(documentName);
    }

    public void setSelectedDocument(String title)
    {
        setActiveDocument(title);
    }

    public void setSelectedDocument(String title, boolean requestFocus)
    {
        setActiveDocument(title, requestFocus);
    }

    /**
     * The relay listener captures the manager current at this moment. A DocumentComponent that is
     * itself a MenuUpdater takes precedence, and its wrapped component is then not checked, so at
     * most one of the two receives the manager.
     */
    private void addListenersToComponent(DocumentComponent document)
    {
        document.addDocumentComponentListener(new DocumentComponentMenuRefreshListener(getMenuManager()));
        println("adder en component: " + document);
        if (document instanceof MenuUpdater)
        {
            MenuUpdater updater = (MenuUpdater) document;
            println("setter menuManager til \u00e5 v\u00c3\u00a6re: " + getMenuManager());
            updater.setMenuManager(getMenuManager());
        }
        else
        {
            if (document.getComponent() instanceof MenuUpdater)
            {
                MenuUpdater updater = (MenuUpdater) document.getComponent();
                println("setter menuManager til \u00e5 v\u00c3\u00a6re: " + getMenuManager());
                updater.setMenuManager(getMenuManager());
            }
        }
    }

    /**
     * The id is resolved in this order: the selected DocumentComponent if it implements Config,
     * else its wrapped component if that does, else the pane's own id. With no selection the
     * pane's id is returned.
     */
    @Override
    public String getConfigId()
    {
        DocumentComponent selectedComponent = getSelectedDocumentComponent();
        if (selectedComponent != null)
        {
            if (selectedComponent instanceof Config)
            {
                Config configComponent = (Config)selectedComponent;
                return configComponent.getConfigId();
            }
            else
                if (selectedComponent.getComponent() instanceof Config)
                {
                    Config configComponent = (Config)selectedComponent.getComponent();
                    return configComponent.getConfigId();
                }
        }
        return this.configId;
    }

    /**
     * Changes only the fallback. While the selected document supplies its own id, getConfigId
     * keeps returning that id.
     */
    public void setConfigId(String configId)
    {
        this.configId = configId;
    }

    /**
     * The vertical, toolbar, bottom and toolbar-component group lists are built by
     * MenuGroupFactory from this pane for the given type, rather than being read from
     * menuGroupHolder as the popup groups are.
     */
    @Override
    public List<MenuGroup> getVerticalBarMenuGroups()
    {
        return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.verticalBar);
    }

    /**
     * The add methods for vertical, toolbar, toolbar-component and bottom bar groups below all
     * forward their arguments unchanged to menuGroupHolder.
     */
    @Override
    public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions)
    {
        menuGroupHolder.addVerticalBarMenuGroup(title, titleIcon, actions);
    }

    @Override
    public void addVerticalBarMenuGroup(String title, Action... actions)
    {
        menuGroupHolder.addVerticalBarMenuGroup(title, actions);
    }

    @Override
    public void addVerticalBarComponentGroup(String title, JComponent... components)
    {
        menuGroupHolder.addVerticalBarComponentGroup(title, components);
    }

    @Override
    public void addVerticalBarComponentGroup(String title, Icon titleIcon, JComponent... components)
    {
        menuGroupHolder.addVerticalBarComponentGroup(title, titleIcon, components);
    }

    @Override
    public List<MenuGroup> getToolBarMenuGroups()
    {
        return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.toolBar);
    }

    @Override
    public void addToolBarMenuGroup(String title, Icon titleIcon, Action... actions)
    {
        menuGroupHolder.addToolBarMenuGroup(title, titleIcon, actions);
    }

    @Override
    public void addToolBarMenuGroup(String title, Action... actions)
    {
        menuGroupHolder.addToolBarMenuGroup(title, actions);
    }

    @Override
    public void addToolBarComponentGroup(String title, JComponent... components)
    {
        menuGroupHolder.addToolBarComponentGroup(title, components);
    }

    @Override
    public void addToolBarComponentGroup(String title, Icon titleIcon, JComponent... components)
    {
        menuGroupHolder.addToolBarComponentGroup(title, titleIcon, components);
    }

    @Override
    public List<MenuGroup> getBottomBarMenuGroups()
    {
        return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.bottomBar);
    }

    @Override
    public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions)
    {
        menuGroupHolder.addBottomBarMenuGroup(title, titleIcon, actions);
    }

    @Override
    public void addBottomBarMenuGroup(String title, Action... actions)
    {
        menuGroupHolder.addBottomBarMenuGroup(title, actions);
    }

    @Override
    public void addToolBarComponentMenuGroup(String title, Icon titleIcon, Action... actions)
    {
        menuGroupHolder.addToolBarComponentMenuGroup(title, titleIcon, actions);
    }

    @Override
    public void addToolBarComponentMenuGroup(String title, Action... actions)
    {
        menuGroupHolder.addToolBarComponentMenuGroup(title, actions);
    }

    @Override
    public void addToolBarComponentComponentGroup(String title, Icon titleIcon, JComponent... components)
    {
        menuGroupHolder.addToolBarComponentComponentGroup(title, titleIcon, components);
    }

    @Override
    public void addToolBarComponentComponentGroup(String title, JComponent... components)
    {
        menuGroupHolder.addToolBarComponentComponentGroup(title, components);
    }

    @Override
    public void addBottomBarComponentGroup(String title, JComponent... components)
    {
        menuGroupHolder.addBottomBarComponentGroup(title, components);
    }

    @Override
    public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components)
    {
        menuGroupHolder.addBottomBarComponentGroup(title, titleIcon, components);
    }

    @Override
    public List<MenuGroup> getToolBarComponentMenuGroups()
    {
        return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.toolBarComponent);
    }

    /**
     * Adding, clearing and removing groups change only the holder's contents. Each remove returns
     * the holder's answer on whether anything was removed.
     */
    @Override
    public void addMenuGroup(MenuGroup menuGroup)
    {
        menuGroupHolder.addMenuGroup(menuGroup);
    }

    /**
     * Bars come from the selected tab's component, not from this pane, so the result changes with
     * the selection.
     */
    @Override
    public List<MenuGroupBar> getMenuGroupBars()
    {
        return MenuGroupBarFactory.getMenuGroupBarsFrom(getSelectedComponent());
    }

    @Override
    public void clearMenuGroups()
    {
        menuGroupHolder.clearMenuGroups();
    }

    @Override
    public boolean removeMenuGroup(String title)
    {
        return menuGroupHolder.removeMenuGroup(title);
    }

    @Override
    public boolean removeMenuGroup(MenuGroup group)
    {
        return menuGroupHolder.removeMenuGroup(group);
    }

    @Override
    public void addMousePopupMenuGroup(Action... actions)
    {
        menuGroupHolder.addMousePopupMenuGroup(actions);
    }

    @Override
    public void addMousePopupComponentGroup(JComponent... components)
    {
        menuGroupHolder.addMousePopupComponentGroup(components);
    }

    /**
     * Popup groups and getMenuGroupsOfType are read straight from the holder, unlike the per-bar
     * getters above.
     */
    @Override
    public List<MenuGroup> getMousePopupMenuGroups()
    {
        return menuGroupHolder.getMousePopupMenuGroups();
    }

    @Override
    public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type)
    {
        return menuGroupHolder.getMenuGroupsOfType(type);
    }

    /**
     * The default open, delete and create actions, and the flags for their listeners, are stored
     * only on the holder. The matching is and get methods below read them back from it.
     */
    @Override
    public void setDefaultOpenAction(Action openAction)
    {
        menuGroupHolder.setDefaultOpenAction(openAction);
    }

    @Override
    public void setDefaultDeleteAction(Action deleteAction)
    {
        menuGroupHolder.setDefaultDeleteAction(deleteAction);
    }

    @Override
    public void setDefaultCreateAction(Action createAction)
    {
        menuGroupHolder.setDefaultCreateAction(createAction);
    }

    @Override
    public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener)
    {
        menuGroupHolder.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);
    }

    @Override
    public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener)
    {
        menuGroupHolder.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);
    }

    @Override
    public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener)
    {
        menuGroupHolder.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);
    }

    @Override
    public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener)
    {
        menuGroupHolder.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);
    }

    @Override
    public boolean isAddDefaultOpenMouseListener()
    {
        return menuGroupHolder.isAddDefaultOpenMouseListener();
    }

    @Override
    public boolean isAddDefaultOpenKeyListener()
    {
        return menuGroupHolder.isAddDefaultOpenKeyListener();
    }

    @Override
    public boolean isAddDefaultDeleteKeyListener()
    {
        return menuGroupHolder.isAddDefaultDeleteKeyListener();
    }

    @Override
    public boolean isAddDefaultCreateKeyListener()
    {
        return menuGroupHolder.isAddDefaultCreateKeyListener();
    }

    @Override
    public DefaultMenuGroup getDefaultMenuGroup()
    {
        return menuGroupHolder.getDefaultMenuGroup();
    }

    @Override
    public void addDefaultVerticalBarMenuGroupComponent(JComponent... components)
    {
        menuGroupHolder.addDefaultVerticalBarMenuGroupComponent(components);
    }

    @Override
    public void addDefaultVerticalBarMenuGroupAction(Action... actions)
    {
        menuGroupHolder.addDefaultVerticalBarMenuGroupAction(actions);
    }

    /**
     * The click count is passed through with no range check here.
     */
    @Override
    public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount)
    {
        menuGroupHolder.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
    }

    @Override
    public int getDefaultOpenMouseListenerClickCount()
    {
        return menuGroupHolder.getDefaultOpenMouseListenerClickCount();
    }

    /**
     * The two groups of add, remove and is methods for menu-bar types pass their varargs straight
     * to the holder and return its results.
     */
    @Override
    public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType type)
    {
        return menuGroupHolder.isAddDefaultMenuGroupToMenuBarType(type);
    }

    @Override
    public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... type)
    {
        menuGroupHolder.addAddDefaultMenuGroupToMenuBarType(type);
    }

    @Override
    public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... type)
    {
        return menuGroupHolder.removeAddDefaultMenuGroupToMenuBarType(type);
    }

    @Override
    public boolean isAddVerticalBarGroupToMenuBarType(MenuGroupType type)
    {
        return menuGroupHolder.isAddVerticalBarGroupToMenuBarType(type);
    }

    @Override
    public void addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type)
    {
        menuGroupHolder.addAddVerticalBarMenuGroupToMenuBarType(type);
    }

    @Override
    public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type)
    {
        return menuGroupHolder.removeAddVerticalBarMenuGroupToMenuBarType(type);
    }

    /**
     * Hiding affects only the selected tab's component, and only when that component is itself a
     * MenuGroupBarHolder. Bars in other tabs are left as they are.
     */
    @Override
    public void hideMenuGroupBarsOfType(MenuGroupType type)
    {
        println("HIDE menu group bars of type: " + type);
        hideMenuGroupBarsOfTypeInComponent(type);
    }

    private void hideMenuGroupBarsOfTypeInComponent(MenuGroupType type)
    {
        // With no selected tab this is null, the instanceof test fails, and the call does nothing.
        Component barHolderView = this.getSelectedComponent();
        if (barHolderView instanceof MenuGroupBarHolder)
        {
            ((MenuGroupBarHolder) barHolderView).hideMenuGroupBarsOfType(type);
        }
    }

    /**
     * Mirrors hideMenuGroupBarsOfType and reaches only the selected tab's component.
     */
    @Override
    public void showMenuGroupBarsOfType(MenuGroupType type)
    {
        println("SHOW menu group bars of type: " + type);
        showMenuGroupBarsOfTypeInComponent(type);
    }

    private void showMenuGroupBarsOfTypeInComponent(MenuGroupType type)
    {
        Component barHolderView = this.getSelectedComponent();
        println("SHOW menu group bars of type in component: " + type);
        if (barHolderView instanceof MenuGroupBarHolder)
        {
            println("component was MenuGroupBarHolder: " + barHolderView);
            ((MenuGroupBarHolder) barHolderView).showMenuGroupBarsOfType(type);
        }
    }

    @Override
    public MenuManager getMenuManager()
    {
        return this.menuManager;
    }

    /**
     * The swap fires a menu change on the new manager at once, so passing null throws a
     * NullPointerException there. Documents opened earlier keep their old manager.
     */
    @Override
    public void setMenuManager(MenuManager manager)
    {
        this.menuManager = manager;
        this.menuManager.fireMenuChanged();
    }

    /**
     * The event is forwarded to whichever manager is current at the time of the call.
     */
    @Override
    public void menuRefreshVisible(MenuEvent event)
    {
        this.menuManager.fireMenuRefreshVisible(event);
    }

    /**
     * The incoming event is not passed on, since fireMenuChanged takes no argument.
     */
    @Override
    public void menuChanged(MenuEvent event)
    {
        this.menuManager.fireMenuChanged();
    }

    // Debug output is disabled.
    private void println(String string)
    {
    }

}
