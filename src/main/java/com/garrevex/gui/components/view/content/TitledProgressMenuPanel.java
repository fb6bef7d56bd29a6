/*
 * Provides an abstract titled progress panel that also acts as a menu group holder and menu
 * updater. Its constructor stores a config id and builds a MenuGroupHolderImpl from that id and
 * the panel itself. Almost every holder method then forwards straight to that object. A
 * MenuManager is absent until setMenuManager is called; it receives menu-changed and refresh
 * notifications and listener registrations, and before one is set those calls do nothing.
 * Subclasses supply the visible body through createContent.
 */
package com.garrevex.gui.components.view.content;

import com.garrevex.gui.components.menu.MenuGroupHolderImpl;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupHolder;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public abstract class TitledProgressMenuPanel extends TitledFocusRequestProgressPanel
        implements MenuUpdater, MenuGroupHolder {

    /**
     * Identifier handed to the group holder at construction and returned by getConfigId; it may be
     * null, since the no-argument constructor passes null down the chain.
     */
    private final String configId;

    /**
     * Null until setMenuManager runs; the forwarding methods below skip their work while it is
     * null, and getMenuManager may return null.
     */
    private MenuManager menuManager;

    /**
     * Receives nearly all MenuGroupHolder calls; it is built during construction, so it already
     * exists when any subclass constructor body runs.
     */
    private MenuGroupHolderImpl menuGroupHolder;

    /**
     * Each shorter constructor fills its missing trailing arguments with null and delegates to the
     * next, ending in the five-argument form.
     */
    public TitledProgressMenuPanel() {
        this(null);
    }

    public TitledProgressMenuPanel(String configId) {
        this(configId, null);
    }

    public TitledProgressMenuPanel(String configId, String title) {
        this(configId, title, null);
    }

    public TitledProgressMenuPanel(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public TitledProgressMenuPanel(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    public TitledProgressMenuPanel(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        // Passes the small icon ahead of the large one, the reverse of this constructor's own
        // parameter order.
        super(title, subTitle, smallTitleIcon, titleIcon);
        this.configId = configId;
        // Runs after the superclass constructor and before any subclass field initializers, so a
        // subclass constructor can register menu groups at once.
        initializePanel();
    }

    /**
     * Public and overridable; calling it again replaces the holder with a new one, after which
     * groups and settings kept by the earlier holder are no longer reached through this panel.
     */
    public void initializePanel() {

        menuGroupHolder = new MenuGroupHolderImpl(configId, this);

    }

    /**
     * Registers the listener on the current manager only; with no manager set, the call is dropped
     * and not kept for a later setMenuManager, so register after a manager is installed.
     */
    public void addMenuChangedListener(MenuChangedListener menu) {
        if (menuManager != null) {
            menuManager.addMenuChangedListener(menu);
        }
    }

    @Override
    public abstract Component createContent();

    @Override
    public MenuManager getMenuManager() {
        return menuManager;
    }

    /**
     * Stores the manager and fires a menu-changed notification on it straight away; passing null
     * throws a NullPointerException after the field has already been set to null.
     */
    @Override
    public void setMenuManager(MenuManager menuManager) {
        println("setter ny menu manager");
        this.menuManager = menuManager;
        menuManager.fireMenuChanged();
    }

    /**
     * Forwards as a plain fireMenuChanged, so the incoming event object is not passed on; does
     * nothing while no manager is set.
     */
    @Override
    public void menuChanged(MenuEvent e) {
        println("skal fikse menu changed sak!");
        println("menuManager: " + menuManager);
        if (menuManager != null) {
            println("--fyrer menuChanged");
            menuManager.fireMenuChanged();
        }
    }

    /**
     * Unlike menuChanged, this passes the original event through to the manager.
     */
    @Override
    public void menuRefreshVisible(MenuEvent e) {
        println("skal fikse menu refresh sak!");
        println("menuManager: " + menuManager);
        if (menuManager != null) {
            println("--fyrer av menu refresh");
            menuManager.fireMenuRefreshVisible(e);
        }
    }

    /**
     * This method and most of those that follow delegate to the holder unchanged; their results
     * and their handling of empty or null arguments are the holder's.
     */
    @Override
    public List<MenuGroup> getVerticalBarMenuGroups() {
        return menuGroupHolder.getVerticalBarMenuGroups();
    }

    @Override
    public void addVerticalBarMenuGroup(String title, Icon icon, Action... actions) {
        menuGroupHolder.addVerticalBarMenuGroup(title, icon, actions);
    }

    @Override
    public void addVerticalBarMenuGroup(String title, Action... actions) {
        menuGroupHolder.addVerticalBarMenuGroup(title, actions);
    }

    @Override
    public void addVerticalBarComponentGroup(String title, JComponent... component) {
        menuGroupHolder.addVerticalBarComponentGroup(title, component);
    }

    @Override
    public void addVerticalBarComponentGroup(String title, Icon icon, JComponent... component) {
        menuGroupHolder.addVerticalBarComponentGroup(title, icon, component);
    }

    @Override
    public List<MenuGroup> getToolBarMenuGroups() {
        return menuGroupHolder.getToolBarMenuGroups();
    }

    @Override
    public void addToolBarMenuGroup(String title, Icon icon, Action... actions) {
        menuGroupHolder.addToolBarMenuGroup(title, icon, actions);
    }

    @Override
    public void addToolBarMenuGroup(String title, Action... actions) {
        menuGroupHolder.addToolBarMenuGroup(title, actions);
    }

    @Override
    public void addToolBarComponentGroup(String title, JComponent... component) {
        menuGroupHolder.addToolBarComponentGroup(title, component);
    }

    @Override
    public void addToolBarComponentGroup(String title, Icon icon, JComponent... component) {
        menuGroupHolder.addToolBarComponentGroup(title, icon, component);
    }

    @Override
    public List<MenuGroup> getBottomBarMenuGroups() {
        return menuGroupHolder.getBottomBarMenuGroups();
    }

    @Override
    public void addBottomBarMenuGroup(String title, Icon icon, Action... actions) {
        menuGroupHolder.addBottomBarMenuGroup(title, icon, actions);
    }

    @Override
    public void addBottomBarMenuGroup(String title, Action... actions) {
        menuGroupHolder.addBottomBarMenuGroup(title, actions);
    }

    @Override
    public void addBottomBarComponentGroup(String title, JComponent... component) {
        menuGroupHolder.addBottomBarComponentGroup(title, component);
    }

    @Override
    public void addBottomBarComponentGroup(String title, Icon icon, JComponent... component) {
        menuGroupHolder.addBottomBarComponentGroup(title, icon, component);
    }

    @Override
    public List<MenuGroup> getToolBarComponentMenuGroups() {
        return menuGroupHolder.getToolBarComponentMenuGroups();
    }

    @Override
    public void addToolBarComponentMenuGroup(String title, Icon icon, Action... actions) {
        menuGroupHolder.addToolBarComponentMenuGroup(title, icon, actions);
    }

    /**
     * Goes through this class's three-argument overload rather than straight to the holder, so a
     * subclass override of that overload also handles the icon-less call; the icon passed on is
     * null.
     */
    @Override
    public void addToolBarComponentMenuGroup(String title, Action... actions) {
        this.addToolBarComponentMenuGroup(title, null, actions);
    }

    @Override
    public void addToolBarComponentComponentGroup(String title, Icon icon, JComponent... component) {
        menuGroupHolder.addToolBarComponentComponentGroup(title, icon, component);
    }

    /**
     * Same routing as above: the icon-less form reaches the holder through the overridable
     * three-argument overload with a null icon.
     */
    @Override
    public void addToolBarComponentComponentGroup(String title, JComponent... component) {
        this.addToolBarComponentComponentGroup(title, null, component);
    }

    @Override
    public boolean removeMenuGroup(String title) {
        return menuGroupHolder.removeMenuGroup(title);
    }

    @Override
    public boolean removeMenuGroup(MenuGroup menuGroup) {
        return menuGroupHolder.removeMenuGroup(menuGroup);
    }

    @Override
    public void addMenuGroup(MenuGroup menuGroup) {
        menuGroupHolder.addMenuGroup(menuGroup);
    }

    /**
     * Exposes the holder itself; changes made through it bypass any overrides of the forwarding
     * methods in this class or its subclasses.
     */
    public MenuGroupHolderImpl getMenuGroupHolder() {
        return menuGroupHolder;
    }

    @Override
    public void addMousePopupMenuGroup(Action... actions) {
        menuGroupHolder.addMousePopupMenuGroup(actions);
    }

    @Override
    public void addMousePopupComponentGroup(JComponent... components) {
        menuGroupHolder.addMousePopupComponentGroup(components);
    }

    @Override
    public List<MenuGroup> getMousePopupMenuGroups() {
        return menuGroupHolder.getMousePopupMenuGroups();
    }

    @Override
    public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
        return menuGroupHolder.getMenuGroupsOfType(type);
    }

    @Override
    public void clearMenuGroups() {
        menuGroupHolder.clearMenuGroups();
    }

    @Override
    public String getConfigId() {
        return configId;
    }

    @Override
    public void setDefaultOpenAction(Action openAction) {
        menuGroupHolder.setDefaultOpenAction(openAction);
    }

    @Override
    public void setDefaultDeleteAction(Action deleteAction) {
        menuGroupHolder.setDefaultDeleteAction(deleteAction);
    }

    @Override
    public void setDefaultCreateAction(Action createAction) {
        menuGroupHolder.setDefaultCreateAction(createAction);
    }

    @Override
    public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener) {
        menuGroupHolder.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);
    }

    @Override
    public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener) {
        menuGroupHolder.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);
    }

    @Override
    public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener) {
        menuGroupHolder.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);
    }

    @Override
    public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener) {
        menuGroupHolder.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);
    }

    @Override
    public boolean isAddDefaultOpenMouseListener() {
        return menuGroupHolder.isAddDefaultOpenMouseListener();
    }

    @Override
    public boolean isAddDefaultOpenKeyListener() {
        return menuGroupHolder.isAddDefaultOpenKeyListener();
    }

    @Override
    public boolean isAddDefaultDeleteKeyListener() {
        return menuGroupHolder.isAddDefaultDeleteKeyListener();
    }

    @Override
    public boolean isAddDefaultCreateKeyListener() {
        return menuGroupHolder.isAddDefaultCreateKeyListener();
    }

    @Override
    public DefaultMenuGroup getDefaultMenuGroup() {
        return menuGroupHolder.getDefaultMenuGroup();
    }

    @Override
    public void addDefaultVerticalBarMenuGroupComponent(JComponent... components) {
        menuGroupHolder.addDefaultVerticalBarMenuGroupComponent(components);
    }

    @Override
    public void addDefaultVerticalBarMenuGroupAction(Action... actions) {
        menuGroupHolder.addDefaultVerticalBarMenuGroupAction(actions);
    }

    @Override
    public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount) {
        menuGroupHolder.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
    }

    @Override
    public int getDefaultOpenMouseListenerClickCount() {
        return menuGroupHolder.getDefaultOpenMouseListenerClickCount();
    }

    @Override
    public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType defaultMenuGroup) {
        return menuGroupHolder.isAddDefaultMenuGroupToMenuBarType(defaultMenuGroup);
    }

    @Override
    public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... defaultMenuGroupTypes) {
        menuGroupHolder.addAddDefaultMenuGroupToMenuBarType(defaultMenuGroupTypes);
    }

    @Override
    public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... defaultMenuGroupTypes) {
        return menuGroupHolder.removeAddDefaultMenuGroupToMenuBarType(defaultMenuGroupTypes);
    }

    /**
     * Turns a boolean into adding or removing MenuGroupType.verticalBar from the types that
     * receive the default group: true calls addAddDefaultMenuGroupToMenuBarType(verticalBar), and
     * false calls the remove form, whose boolean result is discarded. Both go through this class's
     * overridable methods.
     */
    public void setAddDefaultMenuGroupToVerticalBar(boolean addDefaultMenuGroupToVerticalBar) {
        if (addDefaultMenuGroupToVerticalBar) {
            addAddDefaultMenuGroupToMenuBarType(MenuGroupType.verticalBar);
        } else {
            removeAddDefaultMenuGroupToMenuBarType(MenuGroupType.verticalBar);
        }
    }

    @Override
    public boolean isAddVerticalBarGroupToMenuBarType(MenuGroupType type) {
        return menuGroupHolder.isAddVerticalBarGroupToMenuBarType(type);
    }

    @Override
    public void addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
        menuGroupHolder.addAddVerticalBarMenuGroupToMenuBarType(type);
    }

    @Override
    public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... types) {
        return menuGroupHolder.removeAddVerticalBarMenuGroupToMenuBarType(types);
    }

    /**
     * Same pattern for vertical-bar groups and the mousePopup type: true adds it, false removes
     * it, ignoring whether anything was removed.
     */
    public void setAddVerticalBarMenuGroupsToMousePopup(boolean addVerticalBarMenuGroupsToMousePopup) {
        if (addVerticalBarMenuGroupsToMousePopup) {
            addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType.mousePopup);
        } else {
            removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType.mousePopup);
        }
    }

    /**
     * Same pattern again, toggling whether the default group is also offered to the mousePopup
     * type.
     */
    public void setAddDefaultMenuGroupsToMousePopup(boolean addDefaultMenuGroupsToMousePopup) {
        if (addDefaultMenuGroupsToMousePopup) {
            addAddDefaultMenuGroupToMenuBarType(MenuGroupType.mousePopup);
        } else {
            removeAddDefaultMenuGroupToMenuBarType(MenuGroupType.mousePopup);
        }
    }

    /**
     * Returns this panel itself under its declared type.
     */
    public TitledProgressMenuPanel getAbstractProgressMenuView() {
        return this;
    }

    /**
     * Discards its argument, so the trace messages in the menu methods produce no output.
     */
    private void println(String s) {
    }

}
