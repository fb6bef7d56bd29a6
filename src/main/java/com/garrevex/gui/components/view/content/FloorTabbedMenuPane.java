/*
 * A tabbed pane that serves as a menu-group holder and menu updater, keeping menu groups in a
 * MenuGroupHolderImpl built with the same config id and this pane as owner. The lookups for config
 * id, group bars and bar visibility go to whichever tab is currently selected. Each tab added
 * through addTab receives this pane's current menu manager if it is a MenuUpdater, so the tabs and
 * the pane report to one manager. Selecting a tab fires a menu-changed event through that manager,
 * letting the menus be rebuilt for the newly visible content.
 */
package com.garrevex.gui.components.view.content;

import com.garrevex.gui.components.FloorPane;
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

import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;

public class FloorTabbedMenuPane extends FloorPane implements Config, MenuGroupBarHolder, MenuUpdater {

	/**
	 * Fallback id returned by getConfigId when the selected tab is not a Config; also handed to
	 * the group holder at construction.
	 */
	private String configId;

	/**
	 * Stores every menu group and default-action setting added through this pane; nearly all
	 * MenuGroupBarHolder methods below forward to it unchanged.
	 */
	private MenuGroupHolderImpl menuGroupHolder;
	/**
	 * Starts as a MenuGroupManager bound to this pane and is replaced by setMenuManager; tabs
	 * added before a replacement keep the manager they were given.
	 */
	private MenuManager menuManager;

	/**
	 * With a null config id, getConfigId yields null unless the selected tab supplies its own id.
	 */
	public FloorTabbedMenuPane() {
		this(null);
	}

	public FloorTabbedMenuPane(String configId) {
		super();
		this.configId = configId;
		// The manager is created before the listener is registered, and the listener reads it
		// through getMenuManager when an event arrives, so a later setMenuManager call is picked
		// up by selection changes.
		this.menuManager = new MenuGroupManager(this);
		this.menuGroupHolder = new MenuGroupHolderImpl(configId, this);
		this.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				Component selected = getSelectedComponent();
				// A change with no selected tab fires nothing, so clearing the selection does not
				// trigger a menu rebuild.
				if(selected != null) {
					println("fyrer av menu changed");
					FloorTabbedMenuPane.this.getMenuManager().fireMenuChanged();
				}
			}
		});
	}

	/**
	 * Delegates with a null icon; all addTab overloads end in the four-argument form.
	 */
	public void addTab(String title, JComponent component) {
		addTab(title, null, component);
	}

	/**
	 * Delegates with a null tooltip.
	 */
	public void addTab(String title, Icon icon, JComponent component) {
		addTab(title, icon, component, null);
	}

	public void addTab(String title, Icon icon, JComponent component, String tip) {
		// The manager is handed to the component before the superclass adds it. If adding the tab
		// changes the selection, the listener's menu rebuild then runs with the component already
		// wired.
		addListenersToComponent(component);
		super.addTab(title, icon, component, tip);
	}

	/**
	 * Passes this pane's menu manager on to the incoming component if it
	 * implements the MenuUpdater interface.
	 */
	private void addListenersToComponent(JComponent component) {
		println("adder en component: " + component);
		// Components that are not MenuUpdater are added without any menu wiring.
		if(component instanceof MenuUpdater) {
			MenuUpdater updater = (MenuUpdater) component;
			println("setter menuManager til å være: " + getMenuManager());
			updater.setMenuManager(getMenuManager());
		}
	}

	/**
	 * The selected tab's id takes precedence over the field. For example, if configId is "y" and
	 * the selected tab is a Config returning "x", the result is "x". If that tab returns null, the
	 * result is null, not "y".
	 */
	@Override
	public String getConfigId() {
		// sjekk om subview har config id
		Component selectedComponent = getSelectedComponent();
		if(selectedComponent != null && (selectedComponent instanceof Config)) {
			Config configComponent = (Config) selectedComponent;
			return configComponent.getConfigId();
		}
		return configId;
	}

	/**
	 * Only this field changes; the holder was given the value at construction.
	 */
	public void setConfigId(String configId) {
		this.configId = configId;
	}

	/**
	 * Built through MenuGroupFactory from this pane, not read straight from the holder; the
	 * toolbar, bottom-bar and toolbar-component getters follow the same pattern.
	 */
	@Override
	public List<MenuGroup> getVerticalBarMenuGroups() {
		return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.verticalBar);
	}

	@Override
	public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		menuGroupHolder.addVerticalBarMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addVerticalBarMenuGroup(String title, Action... actions) {
		menuGroupHolder.addVerticalBarMenuGroup(title, actions);
	}

	@Override
	public void addVerticalBarComponentGroup(String title, JComponent... components) {
		menuGroupHolder.addVerticalBarComponentGroup(title, components);
	}

	@Override
	public void addVerticalBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		menuGroupHolder.addVerticalBarComponentGroup(title, titleIcon, components);
	}

	@Override
	public List<MenuGroup> getToolBarMenuGroups() {
		return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.toolBar);
	}

	@Override
	public void addToolBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		menuGroupHolder.addToolBarMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addToolBarMenuGroup(String title, Action... actions) {
		menuGroupHolder.addToolBarMenuGroup(title, actions);
	}

	@Override
	public void addToolBarComponentGroup(String title, JComponent... components) {
		menuGroupHolder.addToolBarComponentGroup(title, components);
	}

	@Override
	public void addToolBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		menuGroupHolder.addToolBarComponentGroup(title, titleIcon, components);
	}

	@Override
	public List<MenuGroup> getBottomBarMenuGroups() {
		return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.bottomBar);
	}

	@Override
	public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		menuGroupHolder.addBottomBarMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addBottomBarMenuGroup(String title, Action... actions) {
		menuGroupHolder.addBottomBarMenuGroup(title, actions);
	}

	@Override
	public void addBottomBarComponentGroup(String title, JComponent... components) {
		menuGroupHolder.addBottomBarComponentGroup(title, components);
	}

	@Override
	public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		menuGroupHolder.addBottomBarComponentGroup(title, titleIcon, components);
	}

	/**
	 * Adds a prebuilt group to the holder, the general form behind the title-based add methods.
	 */
	@Override
	public void addMenuGroup(MenuGroup menuGroup) {
		menuGroupHolder.addMenuGroup(menuGroup);
	}

	/**
	 * Bars come from the selected tab only. With no tab selected, null is passed to the factory.
	 */
	@Override
	public List<MenuGroupBar> getMenuGroupBars() {
		return MenuGroupBarFactory.getMenuGroupBarsFrom(getSelectedComponent());
	}

	@Override
	public List<MenuGroup> getToolBarComponentMenuGroups() {
		return MenuGroupFactory.getMenuGroupsFrom(this, MenuGroupType.toolBarComponent);
	}

	@Override
	public void addToolBarComponentMenuGroup(String title, Icon titleIcon, Action... actions) {
		menuGroupHolder.addToolBarComponentMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addToolBarComponentMenuGroup(String title, Action... actions) {
		menuGroupHolder.addToolBarComponentMenuGroup(title, actions);
	}

	@Override
	public void addToolBarComponentComponentGroup(String title, Icon titleIcon, JComponent... components) {
		menuGroupHolder.addToolBarComponentComponentGroup(title, titleIcon, components);
	}

	@Override
	public void addToolBarComponentComponentGroup(String title, JComponent... components) {
		menuGroupHolder.addToolBarComponentComponentGroup(title, components);
	}

	/**
	 * Clears only the groups held by this pane's holder; groups belonging to the tabs are not
	 * touched.
	 */
	@Override
	public void clearMenuGroups() {
		menuGroupHolder.clearMenuGroups();
	}

	/**
	 * Returns the holder's result, which reports whether a group with that title was removed.
	 */
	@Override
	public boolean removeMenuGroup(String title) {
		return menuGroupHolder.removeMenuGroup(title);
	}

	@Override
	public boolean removeMenuGroup(MenuGroup group) {
		return menuGroupHolder.removeMenuGroup(group);
	}

	/**
	 * Unlike the bar getters above, this reads the holder directly, without going through
	 * MenuGroupFactory.
	 */
	@Override
	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
		return menuGroupHolder.getMenuGroupsOfType(type);
	}

	@Override
	public void addMousePopupMenuGroup(Action... actions) {
		menuGroupHolder.addMousePopupMenuGroup(actions);
	}

	@Override
	public void addMousePopupComponentGroup(JComponent... components) {
		menuGroupHolder.addMousePopupComponentGroup(components);
	}

	/**
	 * Also read straight from the holder, not through MenuGroupFactory.
	 */
	@Override
	public List<MenuGroup> getMousePopupMenuGroups() {
		return menuGroupHolder.getMousePopupMenuGroups();
	}

	/**
	 * This pane has no bars of its own to hide; the request is passed only to the selected tab.
	 */
	@Override
	public void hideMenuGroupBarsOfType(MenuGroupType type) {
		println("HIDE menu group bars of type: " + type);
		hideMenuGroupBarsOfTypeInComponent(type);
	}

	private void hideMenuGroupBarsOfTypeInComponent(MenuGroupType type) {
		// gå nedover i MenuGroupBars
		Component barHolderView = getSelectedComponent();
		// If the selected tab is not a MenuGroupBarHolder, or no tab is selected, the call does
		// nothing.
		if(barHolderView instanceof MenuGroupBarHolder) {
			((MenuGroupBarHolder) barHolderView).hideMenuGroupBarsOfType(type);
		}
	}

	/**
	 * Mirrors hideMenuGroupBarsOfType: the request is passed only to the selected tab.
	 */
	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		println("SHOW menu group bars of type: " + type);
		showMenuGroupBarsOfTypeInComponent(type);
	}

	private void showMenuGroupBarsOfTypeInComponent(MenuGroupType type) {
		// gå nedover i MenuGroupBars
		Component barHolderView = getSelectedComponent();
		println("SHOW menu group bars of type in component: " + type);
		// Nothing is shown when the selected tab cannot hold bars or when nothing is selected.
		if(barHolderView instanceof MenuGroupBarHolder) {
			println("component was MenuGroupBarHolder: " + barHolderView);
			((MenuGroupBarHolder) barHolderView).showMenuGroupBarsOfType(type);
		}
	}

	/**
	 * The default open, delete and create actions are kept in the holder together with the flags
	 * that control whether their listeners are added.
	 */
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

	/**
	 * The number of clicks the default open mouse listener waits for is stored in the holder.
	 */
	@Override
	public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount) {
		menuGroupHolder.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
	}

	@Override
	public int getDefaultOpenMouseListenerClickCount() {
		return menuGroupHolder.getDefaultOpenMouseListenerClickCount();
	}

	@Override
	public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType type) {
		return menuGroupHolder.isAddDefaultMenuGroupToMenuBarType(type);
	}

	/**
	 * Varargs, so a single call can register several bar types to receive the default menu group.
	 */
	@Override
	public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		menuGroupHolder.addAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		return menuGroupHolder.removeAddDefaultMenuGroupToMenuBarType(type);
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
	public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		return menuGroupHolder.removeAddVerticalBarMenuGroupToMenuBarType(type);
	}

	@Override
	public MenuManager getMenuManager() {
		return menuManager;
	}

	/**
	 * The new manager is stored first and then fired at once, so the menus update right away. A
	 * null argument throws NullPointerException after the field has already been overwritten.
	 */
	@Override
	public void setMenuManager(MenuManager manager) {
		menuManager = manager;
		manager.fireMenuChanged();
	}

	/**
	 * Forwards the event to whichever manager is current at the time of the call.
	 */
	@Override
	public void menuRefreshVisible(MenuEvent event) {
		menuManager.fireMenuRefreshVisible(event);
	}

	/**
	 * The event argument is not passed on; the manager is only told that the menu changed.
	 */
	@Override
	public void menuChanged(MenuEvent event) {
		menuManager.fireMenuChanged();
	}

	// Debug output is disabled.
	private void println(String string) {
	}

}
