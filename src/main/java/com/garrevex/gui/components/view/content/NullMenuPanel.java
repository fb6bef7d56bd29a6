/*
 * Provides a JIDE NullPanel that also holds menu groups and passes on menu updates, keyed by a
 * configuration id. Every constructor stores the id and then builds a MenuGroupHolderImpl from
 * that id and this panel. Nearly all menu-group operations are forwarded unchanged to that holder:
 * vertical bar, tool bar, bottom bar, tool-bar-component and mouse-popup groups, plus default
 * actions and listener flags. Menu events take a separate path: they go to a MenuManager that
 * exists only after setMenuManager is called, so the manager-backed methods need that call first.
 */
package com.garrevex.gui.components.view.content;

import com.jidesoft.swing.NullPanel;
import com.garrevex.gui.components.menu.MenuGroupHolderImpl;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupHolder;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.LayoutManager;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public class NullMenuPanel extends NullPanel implements Config, MenuUpdater, MenuGroupHolder {
	/**
	 * Fixed at construction and handed to the holder in initializePanel; each constructor assigns
	 * it before that call, so the holder is built with the id already set.
	 */
	private final String configId;
	/**
	 * Null until setMenuManager runs; addMenuChangedListener, menuRefreshVisible and menuChanged
	 * dereference it without a check and throw NullPointerException before then.
	 */
	private MenuManager menuManager;
	/**
	 * Receives nearly all MenuGroupHolder calls, and is replaced wholesale whenever
	 * initializePanel runs.
	 */
	private MenuGroupHolderImpl menuGroupHolder;

	/**
	 * Each of the four constructors keeps the same order: pass the layout and buffering choices to
	 * NullPanel, record configId, then create the holder.
	 */
	public NullMenuPanel(String configId, LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		this.configId = configId;
		initializePanel();
	}

	public NullMenuPanel(String configId, LayoutManager layout) {
		super(layout);
		this.configId = configId;
		initializePanel();
	}

	public NullMenuPanel(String configId, boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		this.configId = configId;
		initializePanel();
	}

	public NullMenuPanel(String configId) {
		super();
		this.configId = configId;
		initializePanel();
	}

	/**
	 * Public and unguarded: calling it again after construction swaps in a fresh holder, so
	 * groups, default actions and listener flags added to the old one can no longer be reached
	 * through this panel. The holder is given this panel while a constructor is still running, so
	 * a subclass's own fields are not yet initialised at that moment.
	 */
	public void initializePanel() {
		menuGroupHolder = new MenuGroupHolderImpl(configId, this);
	}

	@Override
	public List<MenuGroup> getVerticalBarMenuGroups() {
		return menuGroupHolder.getVerticalBarMenuGroups();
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
		return menuGroupHolder.getToolBarMenuGroups();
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
		return menuGroupHolder.getBottomBarMenuGroups();
	}

	@Override
	public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		menuGroupHolder.addBottomBarMenuGroup(title, titleIcon, actions);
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
	public void addBottomBarMenuGroup(String title, Action... actions) {
		menuGroupHolder.addBottomBarMenuGroup(title, actions);
	}

	@Override
	public List<MenuGroup> getToolBarComponentMenuGroups() {
		return menuGroupHolder.getToolBarComponentMenuGroups();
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
	public void addMenuGroup(MenuGroup menuGroup) {
		menuGroupHolder.addMenuGroup(menuGroup);

	}

	/**
	 * Delegates to the holder; no menu-changed event is fired from this panel here.
	 */
	@Override
	public void clearMenuGroups() {
		menuGroupHolder.clearMenuGroups();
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
	 * Both removeMenuGroup overloads return whatever the holder reports, so a false result comes
	 * from its lookup by title or by instance.
	 */
	@Override
	public boolean removeMenuGroup(String title) {
		return menuGroupHolder.removeMenuGroup(title);
	}

	@Override
	public boolean removeMenuGroup(MenuGroup group) {
		return menuGroupHolder.removeMenuGroup(group);
	}

	@SuppressWarnings("unused")
	private void println(String print) {
	}

	/**
	 * Exposes the delegate itself, letting callers change groups without going through this
	 * panel's overrides.
	 */
	public MenuGroupHolderImpl getMenuGroupHolder() {
		return menuGroupHolder;
	}

	@Override
	public String getConfigId() {
		return configId;
	}

	/**
	 * Not one of the overridden interface methods; it registers only with the current manager, so
	 * a call before setMenuManager throws, and a listener added before the manager is replaced
	 * stays with the old manager.
	 */
	public void addMenuChangedListener(MenuChangedListener menu) {
		menuManager.addMenuChangedListener(menu);
	}

	@Override
	public MenuManager getMenuManager() {
		return menuManager;
	}

	/**
	 * Stores the manager first and then fires a change on it, so listeners already registered on
	 * that manager are notified as soon as it is attached; a null argument is stored and then
	 * throws NullPointerException on the fire call.
	 */
	@Override
	public void setMenuManager(MenuManager manager) {
		this.menuManager = manager;
		manager.fireMenuChanged();
	}

	@Override
	public void menuRefreshVisible(MenuEvent event) {
		menuManager.fireMenuRefreshVisible(event);
	}

	@Override
	public void menuChanged(MenuEvent event) {
		menuManager.fireMenuChanged();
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

	/**
	 * The click count goes straight to the holder; this panel does no range check, so zero or
	 * negative values pass through as given.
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

	@Override
	public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		menuGroupHolder.addAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		return menuGroupHolder.removeAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
		return menuGroupHolder.getMenuGroupsOfType(type);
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

}
