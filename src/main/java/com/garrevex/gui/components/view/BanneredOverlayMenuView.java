/*
 * Wraps a SplitMenuView inside a bannered overlay panel, so one component shows a title banner
 * above a split layout with menu bars. The constructors chain down, filling any missing argument
 * with null, to the four-argument constructor. That constructor lets the superclass build the
 * banner, then creates the split view from the config id and places it in the center of the
 * content pane. Almost every public method passes its arguments straight to that split view and
 * returns its result unchanged, so all menu groups, bar visibility flags and default actions live
 * in the split view and not here. Calls are valid only once construction has assigned the split
 * view.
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

public class BanneredOverlayMenuView extends BanneredOverlayView implements MenuUpdater, MenuGroupBarHolder {
	
	
	/**
	 * The one SplitMenuView this wrapper forwards to; it is set once in the constructor and never
	 * replaced in this class, so results read through it stay consistent over the object's life.
	 */
	private SplitMenuView splitView;
		
	/**
	 * With no config id, the null passes through every shorter constructor, so the title, subtitle
	 * and icon all reach the superclass as null.
	 */
	public BanneredOverlayMenuView() {
		this(null);
	}
	
	public BanneredOverlayMenuView(String configId) {
		this(configId, null);
	}

	public BanneredOverlayMenuView(String configId, String title) {
		this(configId, title, null);
	}
	
	public BanneredOverlayMenuView(String configId, String title, String subTitle) {
		this(configId, title, subTitle, null);
	}
	
	/**
	 * The one icon serves as both the large banner icon and the small title icon, so
	 * getSmallTitleIcon returns this same instance; the superclass call has to come first because
	 * it creates the content pane that the split view is then added to.
	 */
	public BanneredOverlayMenuView(String configId, String title, String subTitle, ImageIcon icon) {
		super(title, subTitle, icon, icon);
		splitView = new SplitMenuView(configId);
		// CENTER is the region the banner's north panel leaves free, so the split view fills the
		// space below the banner.
		getContentPane().add(splitView, BorderLayout.CENTER);
	}
	
	public void addMenuChangedListener(MenuChangedListener menu) {
		splitView.addMenuChangedListener(menu);
	}

	/**
	 * Gives callers the split view itself, for members of SplitMenuView that this class does not
	 * forward.
	 */
	public SplitMenuView getSplitView() {
		return splitView;
	}

	/**
	 * The fully qualified parameter type is the same MenuGroupType imported above, so callers pass
	 * the same enum to show and to hide.
	 */
	public void showMenuGroupBarsOfType(com.garrevex.gui.components.menu.menugroup.MenuGroupType type) {
		splitView.showMenuGroupBarsOfType(type);
	}

	public void setView(JComponent view) {
		splitView.setView(view);
	}

	public void setShowVerticalBar(boolean showVerticalBar) {
		splitView.setShowVerticalBar(showVerticalBar);
	}

	public void setShowToolBar(boolean showToolBar) {
		splitView.setShowToolBar(showToolBar);
	}

	public void setShowBottomBar(boolean showBottomBar) {
		splitView.setShowBottomBar(showBottomBar);
	}

	public void setMenuManager(MenuManager manager) {
		splitView.setMenuManager(manager);
	}

	/**
	 * The MenuUpdater callbacks do nothing here themselves; a menu event sent to this wrapper is
	 * handled only by the split view's refresh and change logic.
	 */
	public void menuRefreshVisible(MenuEvent event) {
		splitView.menuRefreshVisible(event);
	}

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

	public void hideMenuGroupBarsOfType(com.garrevex.gui.components.menu.menugroup.MenuGroupType type) {
		splitView.hideMenuGroupBarsOfType(type);
	}

	public Component getView() {
		return splitView.getView();
	}

	public SplitPane getVerticalSplitPane() {
		return splitView.getVerticalSplitPane();
	}

	public List<MenuGroup> getVerticalBarMenuGroups() {
		return splitView.getVerticalBarMenuGroups();
	}

	public List<MenuGroup> getToolBarMenuGroups() {
		return splitView.getToolBarMenuGroups();
	}

	public MenuManager getMenuManager() {
		return splitView.getMenuManager();
	}

	public List<MenuGroupBar> getMenuGroupBars() {
		return splitView.getMenuGroupBars();
	}

	public SplitPane getHorizontalSplitPane() {
		return splitView.getHorizontalSplitPane();
	}

	public String getConfigId() {
		return splitView.getConfigId();
	}

	public List<MenuGroup> getBottomBarMenuGroups() {
		return splitView.getBottomBarMenuGroups();
	}

	/**
	 * The varargs array goes through unchanged, so calling with no actions passes a zero-length
	 * array on to the split view.
	 */
	public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addVerticalBarMenuGroup(title, titleIcon, actions);
	}

	public void addVerticalBarMenuGroup(String title, Action... actions) {
		splitView.addVerticalBarMenuGroup(title, actions);
	}

	public void addVerticalBarComponentGroup(String title, JComponent... components) {
		splitView.addVerticalBarComponentGroup(title, components);
	}

	public void addVerticalBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addVerticalBarComponentGroup(title, titleIcon, components);
	}

	public void addToolBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addToolBarMenuGroup(title, titleIcon, actions);
	}

	/**
	 * Apart from the call on the next line, this overload does the same as the others: it hands
	 * the title and actions to the split view.
	 */
	public void addToolBarMenuGroup(String title, Action... actions) {
		
		println("adder en toolbar group: " + title);
		
		splitView.addToolBarMenuGroup(title, actions);
	}
	
	private void println(String string) {
	}

	public void addToolBarComponentGroup(String title, JComponent... components) {
		splitView.addToolBarComponentGroup(title, components);
	}

	public void addToolBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addToolBarComponentGroup(title, titleIcon, components);
	}

	/**
	 * Accepts a prebuilt group whose MenuGroupType, not the method name, decides where the split
	 * view places it.
	 */
	public void addMenuGroup(MenuGroup menuGroup) {
		splitView.addMenuGroup(menuGroup);
	}

	public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addBottomBarMenuGroup(title, titleIcon, actions);
	}

	public void addBottomBarMenuGroup(String title, Action... actions) {
		splitView.addBottomBarMenuGroup(title, actions);
	}

	public void addBottomBarComponentGroup(String title, JComponent... components) {
		splitView.addBottomBarComponentGroup(title, components);
	}

	public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addBottomBarComponentGroup(title, titleIcon, components);
	}

	public List<MenuGroup> getToolBarComponentMenuGroups() {
		return splitView.getToolBarComponentMenuGroups();
	}

	public void addToolBarComponentMenuGroup(String title, Icon titleIcon, Action... actions) {
		splitView.addToolBarComponentMenuGroup(title, titleIcon, actions);
	}

	public void addToolBarComponentMenuGroup(String title, Action... actions) {
		splitView.addToolBarComponentMenuGroup(title, actions);
	}

	public void addToolBarComponentComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addToolBarComponentComponentGroup(title, titleIcon, components);
	}

	public void addToolBarComponentComponentGroup(String title, JComponent... components) {
		splitView.addToolBarComponentComponentGroup(title, components);
	}

	public void clearMenuGroups() {
		splitView.clearMenuGroups();
	}

	/**
	 * The boolean comes straight from the split view; removal by title depends on how it matches
	 * titles when several groups share one.
	 */
	public boolean removeMenuGroup(String title) {
		return splitView.removeMenuGroup(title);
	}

	/**
	 * Removal by object reference, in contrast to the title-based overload above.
	 */
	public boolean removeMenuGroup(MenuGroup group) {
		return splitView.removeMenuGroup(group);
	}

	public void addMousePopupMenuGroup(Action... actions) {
		splitView.addMousePopupMenuGroup(actions);
	}

	public void addMousePopupComponentGroup(JComponent... components) {
		splitView.addMousePopupComponentGroup(components);
	}

	public List<MenuGroup> getMousePopupMenuGroups() {
		return splitView.getMousePopupMenuGroups();
	}

	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
		return splitView.getMenuGroupsOfType(type);
	}

	public void setDefaultOpenAction(Action openAction) {
		splitView.setDefaultOpenAction(openAction);
	}

	public void setDefaultDeleteAction(Action deleteAction) {
		splitView.setDefaultDeleteAction(deleteAction);
	}

	public void setDefaultCreateAction(Action createAction) {
		splitView.setDefaultCreateAction(createAction);
	}

	public void setAddDefaultOpenMouseListener(boolean addDefaultOpenMouseListener) {
		splitView.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);
	}

	public void setAddDefaultOpenKeyListener(boolean addDefaultOpenKeyListener) {
		splitView.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);
	}

	public void setAddDefaultDeleteKeyListener(boolean addDefaultDeleteKeyListener) {
		splitView.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);
	}

	public void setAddDefaultCreateKeyListener(boolean addDefaultCreateKeyListener) {
		splitView.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);
	}

	public boolean isAddDefaultOpenMouseListener() {
		return splitView.isAddDefaultOpenMouseListener();
	}

	public boolean isAddDefaultOpenKeyListener() {
		return splitView.isAddDefaultOpenKeyListener();
	}

	public boolean isAddDefaultDeleteKeyListener() {
		return splitView.isAddDefaultDeleteKeyListener();
	}

	public boolean isAddDefaultCreateKeyListener() {
		return splitView.isAddDefaultCreateKeyListener();
	}

	public DefaultMenuGroup getDefaultMenuGroup() {
		return splitView.getDefaultMenuGroup();
	}

	public void addDefaultVerticalBarMenuGroupComponent(JComponent... components) {
		splitView.addDefaultVerticalBarMenuGroupComponent(components);
	}

	public void addDefaultVerticalBarMenuGroupAction(Action... actions) {
		splitView.addDefaultVerticalBarMenuGroupAction(actions);
	}

	/**
	 * The click count is stored in the split view and read back by the getter below.
	 */
	public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount) {
		splitView.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
	}

	public int getDefaultOpenMouseListenerClickCount() {
		return splitView.getDefaultOpenMouseListenerClickCount();
	}

	public boolean isAddDefaultMenuGroupToMenuBarType(MenuGroupType type) {
		return splitView.isAddDefaultMenuGroupToMenuBarType(type);
	}

	/**
	 * The varargs lets several bar types be enabled for the default menu group in one call.
	 */
	public void addAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		splitView.addAddDefaultMenuGroupToMenuBarType(type);
	}

	/**
	 * Returns the split view's boolean for removing the listed types.
	 */
	public boolean removeAddDefaultMenuGroupToMenuBarType(MenuGroupType... type) {
		return splitView.removeAddDefaultMenuGroupToMenuBarType(type);
	}

	public boolean isAddVerticalBarGroupToMenuBarType(MenuGroupType type) {
		return splitView.isAddVerticalBarGroupToMenuBarType(type);
	}

	/**
	 * Matches the default-group methods above, but for vertical-bar groups.
	 */
	public void addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		splitView.addAddVerticalBarMenuGroupToMenuBarType(type);
	}

	public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		return splitView.removeAddVerticalBarMenuGroupToMenuBarType(type);
	}
	
	/**
	 * Returns this wrapper rather than the split view, so a holder gets the full bannered
	 * component with its banner and overlay.
	 */
	public BanneredOverlayMenuView getBanneredMenuView() {
		return this;
	}
	
	

}
