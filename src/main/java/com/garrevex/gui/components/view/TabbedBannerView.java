/*
 * Wraps a TabbedView in a bannered overlay view, so that a tab strip with split menu bars fills
 * the centre of the banner's content pane. Almost every public method forwards straight to that
 * inner view. Tabs, menu groups, bar visibility and default actions all live there, and this class
 * keeps only the subtitle flag. A change listener on the inner tab pane can copy the selected
 * tab's title into the banner subtitle. The configuration id reported here follows whichever tab
 * is selected.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.TabEditingListener;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.interfaces.TitledView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;

/**
 * Banner view whose body is one inner TabbedView; it adds the optional subtitle sync on top of
 * that view.
 */
public class TabbedBannerView extends BanneredOverlayView implements MenuUpdater
																	,MenuGroupBarHolder {
	
	/**
	 * Inner view that owns the tab pane, menu groups and bars; only the constructor assigns it, so
	 * every delegate below reaches the same instance.
	 */
	private TabbedView splitView;
	
	/**
	 * When true, a selection change to a tab that is a TitledView copies that tab's title into the
	 * subtitle; false by default and read only when an event fires.
	 */
	private boolean showSelectedTabAsSubtitle=false;
	
	/**
	 * Each shorter constructor passes null for every argument it omits, ending in the constructor
	 * that takes all four.
	 */
	public TabbedBannerView() {
		this(null);
	}
	public TabbedBannerView(String configId) {
		this(configId, null);
	}
	public TabbedBannerView(String configId, String title) {
		this(configId, title, null);
	}
	public TabbedBannerView(String configId,String title, String subTitle) {
		this(configId, title, subTitle, null);
	}
	public TabbedBannerView(String configId,String title, String subTitle, ImageIcon icon) {
		// The same icon is passed for both icon parameters of the superclass.
		super(title, subTitle, icon, icon);
		// Must be assigned before the next three lines, each of which dereferences it; the config
		// id goes to the inner view, which getConfigId falls back to.
		splitView=new TabbedView(configId);
		addRefreshSubtitleListener(splitView.getTabbedPane());
		// Added under the CENTER constraint, so the inner view takes the central region of the
		// content pane.
		getContentPane().add(splitView, BorderLayout.CENTER);
		getTabbedPane().enableOneNoteColors();
	}
	
	
	
	/**
	 * The listener is registered on the inner tab pane, the same pane the subtitle listener
	 * watches.
	 */
	public void addTabbedPaneChangedListener(ChangeListener changeListener) {
		splitView.addTabbedPaneChangedListener(changeListener);
	}
	
	public void addTabEditingListener(TabEditingListener listener) {
		splitView.addTabEditingListener(listener);
	}
	
	/**
	 * The handler re-reads the pane through getTabbedPane instead of using the argument. It does
	 * nothing when no tab is selected or the flag is off, for example after removeAllTabs.
	 */
	private void addRefreshSubtitleListener(JideTabbedPane pane) {
		pane.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent event) {
				JideTabbedPane pane=getTabbedPane();
				if(pane!=null) {
					Component selected=getSelectedTab();
					if(selected!=null) {
						//Check if selected component is a titled view
						if(showSelectedTabAsSubtitle && selected instanceof TitledView) {
							TitledView selectedTab=(TitledView)selected;
							setSubTitle(selectedTab.getTitle());
							// Called after setSubTitle so that the banner's UI is refreshed with
							// the new text.
							updateUI();
						}
					}
				}
				
			}
		});
		
	}

	/**
	 * Returns null when the pane has no selected tab.
	 */
	public Component getSelectedTab() {
		return getTabbedPane().getSelectedComponent();
	}
	
	/**
	 * Shorter overloads default the icon and the tooltip to null.
	 */
	public void addTab(String title, JComponent component) {
		addTab(title, null, component);
	}
	public void addTab(String title, Icon icon, JComponent component) {
		addTab(title, icon, component, null);
	}
	public void addTab(String title, Icon icon, JComponent component, String tip) {
		splitView.addTab(title, icon, component,tip);
	}
	
	/**
	 * Same null defaults as addTab; the closing behaviour belongs to the inner pane.
	 */
	public void addClosableTab(String title, JComponent component) {
		addClosableTab(title, null, component);
	}
	public void addClosableTab(String title, Icon icon, JComponent component) {
		addClosableTab(title, icon, component, null);
	}
	public void addClosableTab(String title, Icon icon, JComponent component, String tip) {
		splitView.addClosableTab(title, icon, component, tip);
	}
	
	/**
	 * Forwards to the inner view's Component overload, which removes the component from the tab
	 * pane.
	 */
	public void removeTab(JComponent component) {
		splitView.removeTab(component);
	}
	/**
	 * Indexes count from 0; JTabbedPane throws IndexOutOfBoundsException for an index outside the
	 * tab range.
	 */
	public void removeTab(int index) {
		splitView.removeTab(index);
	}
	/**
	 * Removes every tab, which leaves no selection, so getSelectedTab returns null until a tab is
	 * added.
	 */
	public void removeAllTabs() {
		splitView.removeAllTabs();
	}
	
	/**
	 * Same pane instance the inner view created, so listeners or tabs added here act on the
	 * displayed pane.
	 */
	public TabbedPane getTabbedPane() {
		return splitView.getTabbedPane();
	}
	/**
	 * Returns the selected tab's id when that tab implements Config, otherwise the constructor's
	 * configId. For example, with no tabs and the no-argument constructor, it returns null.
	 */
	@Override
	public String getConfigId() {
		return splitView.getConfigId();
	}
	public boolean isShowSelectedTabAsSubtitle() {
		return showSelectedTabAsSubtitle;
	}
	/**
	 * Changing the flag leaves the current subtitle as is; it matters only from the next selection
	 * change on.
	 */
	public void setShowSelectedTabAsSubtitle(boolean showSelectedTabAsSubtitle) {
		this.showSelectedTabAsSubtitle = showSelectedTabAsSubtitle;
	}
	
	public TabbedBannerView getTabView() {
		return this;
	}
	
	private static void println(String s) {
		
	}
	
	//<<<<<< MenuUpdater
	
	public void addMenuChangedListener(MenuChangedListener menu) {
		// Each MenuUpdater and MenuGroupBarHolder method from here on forwards unchanged to
		// splitView, so groups, bars and actions are stored and shown by the inner view.
		splitView.addMenuChangedListener(menu);
	}
	
	/**
	 * Returns the same object the menu methods forward to, typed as its SplitMenuView superclass.
	 */
	public SplitMenuView getSplitView() {
		return splitView;
	}
	
	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		// Bar showing and hiding by type acts only on the inner view's bars.
		splitView.showMenuGroupBarsOfType(type);
	}
	public void setView(JComponent view) {
		// Forwards to the same setView the inner view used to install its tab pane in its
		// constructor.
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
	@Override
	public void setMenuManager(MenuManager manager) {
		// Sets the manager on the inner view only; its tab pane received the manager the view held
		// when it was built.
		splitView.setMenuManager(manager);
	}
	@Override
	public void menuRefreshVisible(MenuEvent menuEvent) {
		// Menu events are passed through unchanged for the inner view to handle.
		splitView.menuRefreshVisible(menuEvent);
		
	}
	@Override
	public void menuChanged(MenuEvent menuEvent) {
		splitView.menuChanged(menuEvent);
		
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
	public JComponent getView() {
		return splitView.getView();
	}
	public SplitPane getVerticalSplitPane() {
		// Both split panes belong to the inner view, not to the banner.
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
	@Override
	public List<MenuGroup> getBottomBarMenuGroups() {
		return splitView.getBottomBarMenuGroups();
	}
	@Override
	public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		// Vertical, tool and bottom bar group builders all forward with their title, icon and
		// varargs as given.
		splitView.addVerticalBarMenuGroup(title, titleIcon, actions);
		
	}
	@Override
	public void addVerticalBarMenuGroup(String title, Action... actions) {
		splitView.addVerticalBarMenuGroup(title,actions);
		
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
		// A prebuilt group goes straight to the inner view, which decides where it is placed.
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
	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
		return splitView.getMenuGroupsOfType(type);
	}
	@Override
	public boolean isAddVerticalBarGroupToMenuBarType(MenuGroupType type) {
		// These three methods manage the set of menu bar types that also receive the vertical bar
		// groups, and that set is held by the inner view.
		return splitView.isAddVerticalBarGroupToMenuBarType(type);
	}
	@Override
	public void addAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		splitView.addAddVerticalBarMenuGroupToMenuBarType(type);
	}
	@Override
	public boolean removeAddVerticalBarMenuGroupToMenuBarType(MenuGroupType... type) {
		return splitView.removeAddVerticalBarMenuGroupToMenuBarType(type);
	}
	@Override
	public void setDefaultOpenAction(Action openAction) {
		// The default open, delete and create actions and the listener flags below are all stored
		// on the inner view.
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
	@Override
	public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount) {
		// The click count used by the default open mouse listener is kept by the inner view.
		splitView.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
	}
	@Override
	public int getDefaultOpenMouseListenerClickCount() {
		return splitView.getDefaultOpenMouseListenerClickCount();
	}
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
	public void addBottomBarComponentGroup(String title, JComponent... components) {
		splitView.addBottomBarComponentGroup(title, components);
	}
	@Override
	public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		splitView.addBottomBarComponentGroup(title, titleIcon, components);
	}
	@Override
	public void clearMenuGroups() {
		// Clears the inner view's groups, the only ones this class reaches.
		splitView.clearMenuGroups();
	}
	@Override
	public boolean removeMenuGroup(String title) {
		// The boolean result is whatever the inner view reports for the removal.
		return splitView.removeMenuGroup(title);
	}
	@Override
	public boolean removeMenuGroup(MenuGroup group) {
		return splitView.removeMenuGroup(group);
	}
	@Override
	public List<MenuGroup> getToolBarComponentMenuGroups() {
		return splitView.getToolBarComponentMenuGroups();
	}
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
	@Override
	public void addMousePopupMenuGroup(Action... actions) {
		// Popup menu groups are registered on the inner view as well.
		splitView.addMousePopupMenuGroup(actions);
	}
	@Override
	public void addMousePopupComponentGroup(JComponent... components) {
		splitView.addMousePopupComponentGroup(components);
	}
	@Override
	public List<MenuGroup> getMousePopupMenuGroups() {
		// Returns the inner view's popup groups, so it reflects additions made through either
		// object.
		return splitView.getMousePopupMenuGroups();
	}
	

}
