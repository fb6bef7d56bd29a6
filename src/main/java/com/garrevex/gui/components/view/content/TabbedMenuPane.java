/*
 * A tabbed pane that keeps its own menu groups and shares one MenuManager with its tabs. Almost
 * every menu-group call is passed to a MenuGroupHolderImpl built from the config id. The group
 * lists are instead assembled by MenuGroupFactory, reading from this pane. Tabs added through the
 * overloads declared here receive the pane's current MenuManager if they implement MenuUpdater, so
 * the pane and its tabs report menu changes through the same manager. Whenever the selection
 * changes to a non-null tab, the pane fires a menu-changed event. Config id lookups and show/hide
 * of bars defer to the selected tab when it supports them.
 */
package com.garrevex.gui.components.view.content;

import com.garrevex.gui.components.TabbedPane;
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
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;

public class TabbedMenuPane extends TabbedPane implements Config, MenuGroupBarHolder, MenuUpdater {
	/**
	 * Fallback id returned by getConfigId when the selected tab is not a Config. setConfigId
	 * reassigns only this field, so the string already handed to the superclass and to
	 * menuGroupHolder at construction is unchanged.
	 */
	private String configId;
	/**
	 * Receives the menu-group, default-action and listener-flag calls; its getters supply the
	 * matching query results.
	 */
	private MenuGroupHolderImpl menuGroupHolder;
	/**
	 * Starts as a MenuGroupManager over this pane and can be swapped by setMenuManager; tabs
	 * already added keep the manager they were given at add time.
	 */
	private MenuManager menuManager;
	
	public TabbedMenuPane(String aConfigId, int aTabPlacement) {
		super(aConfigId, aTabPlacement);
		configId = aConfigId;
		
		// The manager exists before any listener or tab can ask for it via getMenuManager.
		menuManager = new MenuGroupManager(this);
		menuGroupHolder = new MenuGroupHolderImpl(aConfigId, this);
		
		// The listener reads getMenuManager() at event time, so a manager swapped in later is the
		// one that fires. A change that leaves nothing selected, such as removing the last tab,
		// fires nothing.
		addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				Component selected = getSelectedComponent();
				if (selected != null) {
					println("fyrer av menu changed");
					getMenuManager().fireMenuChanged();
				}
			}
		});
	}
	
	/**
	 * Tabs default to the top edge.
	 */
	public TabbedMenuPane(String aConfigId) {
		this(aConfigId, SwingConstants.TOP);
	}
	
	/**
	 * With a null config id, getConfigId returns null unless the selected tab is itself a Config.
	 */
	public TabbedMenuPane() {
		this(null);
	}
	
	/**
	 * Chains through the overloads below with a null icon and then a null tooltip, so every path
	 * reaches the wiring step.
	 */
	public void addTab(String title, JComponent component) {
		addTab(title, null, component);
	}

	public void addTab(String title, Icon icon, JComponent component) {
		addTab(title, icon, component, null);
	}

	/**
	 * The component gets the shared manager before super.addTab, so it is already wired if adding
	 * it changes the selection and triggers a menu-changed event. Adds that bypass these
	 * JComponent overloads skip this wiring.
	 */
	public void addTab(String title, Icon icon, JComponent component, String tip) {
		addListenersToComponent(component);		
		super.addTab(title, icon, component, tip);
	}

	public void addClosableTab(String title, JComponent component) {
		addClosableTab(title, null, component);
	}

	public void addClosableTab(String title, Icon icon, JComponent component) {
		addClosableTab(title, icon, component, null);
	}

	/**
	 * Same wiring order as addTab, applied before the closable tab is created.
	 */
	public void addClosableTab(String title, Icon icon, JComponent component, String tip) {
		addListenersToComponent(component);		
		super.addClosableTab(title, icon, component, tip);
	}
	
	/**
	 * Only MenuUpdater components are touched; any other component is added with no menu wiring.
	 */
	private void addListenersToComponent(JComponent component) {
		println("adder en component: " + component);
		if (component instanceof MenuUpdater) {
			MenuUpdater updater = (MenuUpdater) component;
			println("setter menuManager til å være: " + getMenuManager());
			updater.setMenuManager(getMenuManager());
		}
	}

	/**
	 * Per-tab config ids win: if the selected tab is a Config reporting "orders", this returns
	 * "orders"; with no Config tab selected it returns the pane's own id.
	 */
	@Override
	public String getConfigId() {
		Component selectedComponent = getSelectedComponent();
		if (selectedComponent != null && selectedComponent instanceof Config) {
			//dersom komponenten selv er en config komponent, la den bruke sin egen config id.
			Config configComponent = (Config) selectedComponent;
			return configComponent.getConfigId();
		}
		return configId;
	}

	/**
	 * Sett config id.
	 * @param configId
	 */
	public void setConfigId(String configId) {
		this.configId = configId;
	}

	/**
	 * Built by MenuGroupFactory from this pane, not read directly from menuGroupHolder as
	 * getMenuGroupsOfType and getMousePopupMenuGroups are.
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
	
	@Override
	public void addMenuGroup(MenuGroup menuGroup) {
		menuGroupHolder.addMenuGroup(menuGroup);		
	}
	
	/**
	 * Bars are found by MenuGroupBarFactory in the currently selected tab, not in this pane, so
	 * the result follows the selection.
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
	
	@Override
	public void clearMenuGroups() {
		menuGroupHolder.clearMenuGroups();
	}
	
	/**
	 * Removal by title and by instance both go to the holder, which decides the boolean result.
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
	 * Reads the holder's stored groups directly, unlike the bar getters above that go through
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

	@Override
	public List<MenuGroup> getMousePopupMenuGroups() {
		return menuGroupHolder.getMousePopupMenuGroups();
	}

	/**
	 * Affects only the selected tab, and only if it is a MenuGroupBarHolder; other tabs and
	 * non-holder tabs are left as they are.
	 */
	@Override
	public void hideMenuGroupBarsOfType(MenuGroupType type) {
		println("HIDE menu group bars of type: " + type);
		hideMenuGroupBarsOfTypeInComponent(type);
	}
	
	private void hideMenuGroupBarsOfTypeInComponent(MenuGroupType type) {
		Component barHolderView = getSelectedComponent();
		if (barHolderView instanceof MenuGroupBarHolder) {
			((MenuGroupBarHolder)barHolderView).hideMenuGroupBarsOfType(type);
		}
	}

	/**
	 * Mirror of hideMenuGroupBarsOfType: only a selected tab that is a MenuGroupBarHolder is asked
	 * to show its bars.
	 */
	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		println("SHOW menu group bars of type: " + type);		
		showMenuGroupBarsOfTypeInComponent(type);
	}
	
	private void showMenuGroupBarsOfTypeInComponent(MenuGroupType type) {
		Component barHolderView = getSelectedComponent();
		println("SHOW menu group bars of type in component: " + type);		
		if (barHolderView instanceof MenuGroupBarHolder) {
			println("component was MenuGroupBarHolder: " + barHolderView);
			((MenuGroupBarHolder)barHolderView).showMenuGroupBarsOfType(type);
		}
	}

	@Override
	public MenuManager getMenuManager()	{
		return menuManager;
	}

	/**
	 * Fires menuChanged on the new manager at once, so a null argument throws NullPointerException
	 * after the field has already been set. Tabs added earlier keep the previous manager.
	 */
	@Override
	public void setMenuManager(MenuManager manager)	{
		this.menuManager = manager;
		manager.fireMenuChanged();
	}

	/**
	 * The refresh event is passed on unchanged, whereas menuChanged below drops its event and
	 * fires a plain change.
	 */
	@Override
	public void menuRefreshVisible(MenuEvent event) {
		menuManager.fireMenuRefreshVisible(event);
	}

	@Override
	public void menuChanged(MenuEvent event)	{
		menuManager.fireMenuChanged();
	}

	/**
	 * Default open, delete and create actions, and the listener flags below, are only stored in
	 * the holder; this class never applies them itself.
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
	 * Click count for the default open mouse listener, held by the holder alongside the flag that
	 * enables that listener.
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
	 * Varargs let several bar types be enabled or disabled for the default group in one call; the
	 * holder decides what the removal result means.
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

	/**
	 * Every trace call in this class ends here and prints nothing, although each caller still
	 * builds its message string first.
	 */
	private void println(String string) {
		// debug output is disabled
	}
	
}
