/*
 * A banner view whose body is a SplitMenuView built from configId and placed in the BorderLayout
 * center. Nearly every method forwards unchanged to that split view, so menu groups, bar
 * visibility, default actions, listeners and the hosted content all live there. Besides what
 * BanneredView holds, the only field is that one reference, which the five-argument constructor
 * always sets. Shorter constructors pass null for each omitted argument down to that form.
 */
package com.garrevex.gui.components.view;

import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public class BanneredMenuView extends BanneredView implements MenuUpdater,MenuGroupBarHolder{

	/**
	 * Not reassigned in this class after construction; every delegate below goes through it.
	 */
	private SplitMenuView splitView;
	
	public BanneredMenuView(){
		this(null);
	}
	
	public BanneredMenuView(String configId){
		this(configId,null);
	}
	
	public BanneredMenuView(String configId,String title) {
		this(configId,title, null);
	}
	
	public BanneredMenuView(String configId,String title,String subTitle) {
		this(configId,title, subTitle, null);
	}
	
	public BanneredMenuView(String configId,String title,String subTitle,ImageIcon icon) {
		// The one icon is passed for both icon parameters of BanneredView; with the shorter
		// constructors both are null.
		super(title, subTitle, icon, icon);
		splitView = new SplitMenuView(configId);	
		// The split view fills BorderLayout.CENTER, so adding another component to the center
		// later would replace it.
		add(splitView, BorderLayout.CENTER);
	}
	
	/**
	 * Listeners are registered on the split view, so they receive its menu changes.
	 */
	public void addMenuChangedListener(MenuChangedListener menu) {
		splitView.addMenuChangedListener(menu);
	}

	/**
	 * Gives direct access to the inner split view for anything not forwarded here.
	 */
	public SplitMenuView getSplitView() {
		return splitView;
	}

	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		splitView.showMenuGroupBarsOfType(type);
	}

	/**
	 * The content goes inside the split view, not directly into the banner; getView reads it back
	 * from there.
	 */
	public void setView(JComponent view) {
		splitView.setView(view);
		
	}

	/**
	 * These bar visibility setters and the matching is... getters all read and write the split
	 * view's flags, so the two sides always agree.
	 */
	public void setShowVerticalBar(boolean showVerticalBar) {
		splitView.setShowVerticalBar(showVerticalBar);
	}

	public void setShowToolBar(boolean showToolBar) {
		splitView.setShowToolBar(showToolBar);
	}

	public void setShowBottomBar(boolean showBottomBar) {
		splitView.setShowBottomBar(showBottomBar);
	}

	@Override
	public void setMenuManager(MenuManager menuManager) {
		splitView.setMenuManager(menuManager);
	}

	/**
	 * Returns this very instance, so callers get the banner, not the inner split view.
	 */
	public BanneredMenuView getBanneredMenuView() {
		return this;
	}
	
	/**
	 * Menu events are passed on to the split view unchanged; this class does not react to them
	 * itself.
	 */
	@Override
	public void menuRefreshVisible(MenuEvent event) {
		splitView.menuRefreshVisible(event);
	}
	
	@Override
	public void menuChanged(MenuEvent event) {
		splitView.menuChanged(event);
	}

	public boolean isShowVerticalBar() {
		return splitView.isShowVerticalBar();
	}

	public boolean isShowToolBar() {
		return splitView.isShowToolBar();
	}

	public boolean isShowBottomBar() {
		return splitView.isShowBottomBar();
	}

	@Override
	public void hideMenuGroupBarsOfType(MenuGroupType type) {
		splitView.hideMenuGroupBarsOfType(type);
	}

	public Component getView() {
		return splitView.getView();
	}

	/**
	 * Exposes the split view's SplitPane instances so callers can work on them directly;
	 * getHorizontalSplitPane below does the same.
	 */
	public SplitPane getVerticalSplitPane() {
		return splitView.getVerticalSplitPane();
	}

	@Override
	public List<MenuGroup> getVerticalBarMenuGroups() {
		return splitView.getVerticalBarMenuGroups();
	}

	@Override
	public List<MenuGroup> getToolBarMenuGroups() {
		return splitView.getToolBarMenuGroups();
	}

	@Override
	public MenuManager getMenuManager() {
		return splitView.getMenuManager();
	}

	@Override
	public List<MenuGroupBar> getMenuGroupBars() {
		return splitView.getMenuGroupBars();
	}

	public SplitPane getHorizontalSplitPane() {
		return splitView.getHorizontalSplitPane();
	}

	/**
	 * Reported by the split view, which was built from the constructor's configId; the no-arg and
	 * shorter chains pass null for it.
	 */
	@Override
	public String getConfigId() {
		return splitView.getConfigId();
	}

	@Override
	public List<MenuGroup> getBottomBarMenuGroups() {
		return splitView.getBottomBarMenuGroups();
	}

	/**
	 * All add...Group overloads pass title, icon and varargs straight through. An overload without
	 * an icon calls the split view's matching icon-less overload rather than passing null.
	 */
	@Override
	public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addVerticalBarMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addVerticalBarMenuGroup(String title, Action... actions) {
		splitView.addVerticalBarMenuGroup(title, actions);
	}

	@Override
	public void addVerticalBarComponentGroup(String title, JComponent... components) {
		splitView.addVerticalBarComponentGroup(title, components);
	}

	@Override
	public void addVerticalBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addVerticalBarComponentGroup(title, titleIcon, components);
	}

	@Override
	public void addToolBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addToolBarMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addToolBarMenuGroup(String title, Action... actions) {
		splitView.addToolBarMenuGroup(title, actions);
	}

	@Override
	public void addToolBarComponentGroup(String title, JComponent... components) {
		splitView.addToolBarComponentGroup(title, components);
	}

	@Override
	public void addToolBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addToolBarComponentGroup(title, titleIcon, components);
	}

	@Override
	public void addMenuGroup(MenuGroup menuGroup) {
	 	splitView.addMenuGroup(menuGroup);
	}

	@Override
	public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addBottomBarMenuGroup(title, titleIcon, actions);
		
	}

	@Override
	public void addBottomBarMenuGroup(String title, Action... actions) {
		splitView.addBottomBarMenuGroup(title, actions);
		
	}

	@Override
	public void addBottomBarComponentGroup(String title, JComponent... components) {
		splitView.addBottomBarComponentGroup(title, components);
		
	}

	@Override
	public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addBottomBarComponentGroup(title, titleIcon, components);
	}

	@Override
	public List<MenuGroup> getToolBarComponentMenuGroups() {
		return splitView.getToolBarComponentMenuGroups();
	}

	/**
	 * The ToolBarComponent variants are forwarded the same way, to their own group list in the
	 * split view.
	 */
	@Override
	public void addToolBarComponentMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addToolBarComponentMenuGroup(title, titleIcon, actions);
	}

	@Override
	public void addToolBarComponentMenuGroup(String title, Action... actions) {
		splitView.addToolBarComponentMenuGroup(title, actions);
	}

	@Override
	public void addToolBarComponentComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addToolBarComponentComponentGroup(title, titleIcon, components);
	}

	@Override
	public void addToolBarComponentComponentGroup(String title, JComponent... components) {
		splitView.addToolBarComponentComponentGroup(title, components);
	}

	/**
	 * Clearing and removing act on the split view's groups; removeMenuGroup returns the split
	 * view's boolean unchanged.
	 */
	@Override
	public void clearMenuGroups() {
		splitView.clearMenuGroups();
	}

	@Override
	public boolean removeMenuGroup(String title) {
		return splitView.removeMenuGroup(title);
	}

	@Override
	public boolean removeMenuGroup(MenuGroup group) {
		return splitView.removeMenuGroup(group);
	}

	@Override
	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
		return splitView.getMenuGroupsOfType(type);
	}

	@Override
	public void addMousePopupMenuGroup(Action... actions) {
		splitView.addMousePopupMenuGroup(actions);
	}

	@Override
	public void addMousePopupComponentGroup(JComponent... components) {
		splitView.addMousePopupComponentGroup(components);
	}

	@Override
	public List<MenuGroup> getMousePopupMenuGroups() {
		return splitView.getMousePopupMenuGroups();
	}

	/**
	 * The default open, delete and create actions, and the flags for their mouse and key
	 * listeners, are stored on the split view; setting them here is the same as setting them
	 * there.
	 */
	@Override
	public void setDefaultOpenAction(Action openAction) {
		splitView.setDefaultOpenAction(openAction);
	}

	@Override
	public void setDefaultDeleteAction(Action deleteAction) {
		splitView.setDefaultDeleteAction(deleteAction);
	}

	@Override
	public void setDefaultCreateAction(Action createAction) {
		splitView.setDefaultCreateAction(createAction);
	}

	@Override
	public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener) {
		splitView.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);
	}

	@Override
	public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener) {
		splitView.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);
	}

	@Override
	public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener) {
		splitView.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);
	}

	@Override
	public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener) {
		splitView.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);
	}

	@Override
	public boolean isAddDefaultOpenMouseListener() {
		return splitView.isAddDefaultOpenMouseListener();
	}

	@Override
	public boolean isAddDefaultOpenKeyListener() {
		return splitView.isAddDefaultOpenKeyListener();
	}

	@Override
	public boolean isAddDefaultDeleteKeyListener() {
		return splitView.isAddDefaultDeleteKeyListener();
	}

	@Override
	public boolean isAddDefaultCreateKeyListener() {
		return splitView.isAddDefaultCreateKeyListener();
	}

	/**
	 * Returns the split view's default group object itself, with no copy made here.
	 */
	@Override
	public DefaultMenuGroup getDefaultMenuGroup() {
		return splitView.getDefaultMenuGroup();
	}

	@Override
	public void addDefaultVerticalBarMenuGroupComponent(JComponent... components) {
		splitView.addDefaultVerticalBarMenuGroupComponent(components);
	}

	@Override
	public void addDefaultVerticalBarMenuGroupAction(Action... actions) {
		splitView.addDefaultVerticalBarMenuGroupAction(actions);
	}

	/**
	 * The click count for the default open mouse listener is held by the split view.
	 */
	@Override
	public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount) {
		splitView.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
	}

	@Override
	public int getDefaultOpenMouseListenerClickCount() {
		return splitView.getDefaultOpenMouseListenerClickCount();
	}

	/**
	 * The ...ToMenuBarType methods forward whole MenuGroupType vararg arrays and return the split
	 * view's boolean results as they are.
	 */
	@Override
	public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType type) {
		return splitView.isAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		splitView.addAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		return splitView.removeAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean isAddVerticalBarGroupToMenuBarType(MenuGroupType type) {
		return splitView.isAddVerticalBarGroupToMenuBarType(type);
	}

	@Override
	public void addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		splitView.addAddVerticalBarMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		// Like the other delegates it adds no checks, so a null array reaches the split view as
		// is.
		return splitView.removeAddVerticalBarMenuGroupToMenuBarType(type);
	}

	private void println(String string) {
	}
}
