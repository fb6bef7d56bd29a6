/*
 * A banner-topped view that shows a floor-style tabbed pane inside a split layout with menu bars
 * around it, passing nearly every call on to one inner FloorTabbedView held in splitView. The
 * constructor builds that inner view, attaches a change listener to its tabbed pane, and puts the
 * inner view in the center of the content pane inherited from BanneredOverlayView. Tab,
 * menu-group, bar-visibility and default-action calls go straight to the inner view, so state such
 * as the menu manager, the menu groups and the tabs lives there. The only state kept here is the
 * flag that decides whether a tab selection change rewrites the banner subtitle.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.pane.FloorTabbedPane;
import com.garrevex.gui.components.SplitPane;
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
 * Implements MenuUpdater and MenuGroupBarHolder only by forwarding each interface method to
 * splitView, so this class adds no behavior to them.
 */
public class FloorTabbedBannerView extends BanneredOverlayView implements MenuUpdater, MenuGroupBarHolder
{
	/**
	 * Created once in the five-argument constructor and never reassigned here; every delegating
	 * method dereferences it.
	 */
	private FloorTabbedView splitView;
	/**
	 * Read by the change listener on each selection change; it starts false, so the subtitle stays
	 * as given to the constructor until this is enabled.
	 */
	private boolean showSelectedTabAsSubtitle;

	/**
	 * Each shorter constructor passes null for its missing trailing argument, and the chain ends
	 * at the five-argument form.
	 */
	public FloorTabbedBannerView()
	{
		this(null);
	}

	public FloorTabbedBannerView(String configId)
	{
		this(configId, null);
	}

	public FloorTabbedBannerView(String configId, String title)
	{
		this(configId, title, null);
	}

	public FloorTabbedBannerView(String configId, String title, String subTitle)
	{
		this(configId, title, subTitle, null);
	}
	
	public FloorTabbedBannerView(String configId, String title, String subTitle, ImageIcon icon)
	{
		// The single icon argument fills both icon parameters of BanneredOverlayView.
		super(title, subTitle, icon, icon);
		showSelectedTabAsSubtitle = false;
		// A null configId is passed through as well, and FloorTabbedView then names itself
		// "TabbedView: null".
		splitView = new FloorTabbedView(configId);
		// getFloorTabbedPane returns the same object as getTabbedPane, so the listener watches the
		// pane that later tab calls modify.
		addRefreshSubtitleListener(splitView.getFloorTabbedPane());
		// BorderLayout.CENTER gives the inner view whatever space the other regions of the content
		// pane leave.
		getContentPane().add(splitView, BorderLayout.CENTER);
	}
	
	// Shows the title of the newly selected tab as subtitle, if enabled
	private void addRefreshSubtitleListener(FloorTabbedPane pane)
	{
		pane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e)
			{
				// The listener ignores the pane it was registered on and looks the pane up again
				// through getTabbedPane.
				FloorTabbedPane pane = getTabbedPane();
				if(pane != null){
					// Null when no tab is selected, for example after removeAllTabs, and then the
					// subtitle is left untouched.
					Component selected = getSelectedTab();
					if(selected != null){
						// Only a selected component that implements TitledView supplies a title;
						// selecting any other component keeps the previous subtitle.
						if(showSelectedTabAsSubtitle && selected instanceof TitledView){
							TitledView selectedTab = (TitledView) selected;
							setSubTitle(selectedTab.getTitle());
							// updateUI re-applies the look-and-feel delegate to this view after
							// the subtitle text changes.
							updateUI();
						}
					}
				}
			}
		});
	}
	
	public Component getSelectedTab(){
		// Gives null when no tab is selected.
		return getTabbedPane().getSelectedComponent();
	}
	
	/**
	 * The shorter addTab overloads set the icon and the tip to null and end at the four-argument
	 * form.
	 */
	public void addTab(String title,
			JComponent component)
	{
		addTab(title, null, component);
	}
	
	public void addTab(String title,
					   Icon icon,
					   JComponent component)
	{		
		addTab(title, icon, component, null);
	}
	
	public void addTab(String title,
			   Icon icon,
			   JComponent component,
			   String tip)
	{		
		// The tab goes into the FloorTabbedMenuPane that FloorTabbedView created in createContent.
		splitView.addTab(title, icon, component, tip);
	}
	
	public void removeTab(JComponent component){
		splitView.removeTab(component);
	}
	
	/**
	 * Index-based removal goes to the pane's remove(int), which counts tabs from zero in insertion
	 * order.
	 */
	public void removeTab(int index){
		splitView.removeTab(index);
	}
	
	public void removeAllTabs()
	{
		// Clears every tab but does not reset the subtitle, since the listener skips the update
		// when nothing is selected.
		splitView.removeAllTabs();
	}
	

	/**
	 * @return the tabbedPane
	 */
	public FloorTabbedPane getTabbedPane()
	{
		// The same pane instance that the subtitle listener observes.
		return splitView.getTabbedPane();
	}

	@Override
	public String getConfigId()
	{
		// Follows the current selection: if the selected tab implements Config, its id is
		// returned, otherwise the inner view's own id. For example, a selected Config tab with id
		// "a" gives "a", while a selected plain panel gives the configId passed to the
		// constructor.
		return splitView.getConfigId();
	}

	/**
	 * @return the showSelectedTabAsSubtitle
	 */
	public boolean isShowSelectedTabAsSubtitle()
	{
		return showSelectedTabAsSubtitle;
	}

	/**
	 * @param showSelectedTabAsSubtitle
	 *            the showSelectedTabAsSubtitle to set
	 */
	public void setShowSelectedTabAsSubtitle(boolean showSelectedTabAsSubtitle)
	{
		// Changes no subtitle at once; the flag only takes effect at the next selection change.
		this.showSelectedTabAsSubtitle = showSelectedTabAsSubtitle;
	}

	/**
	 * @return the floorTabbedBannerView
	 */
	public FloorTabbedBannerView getFloorTabbedBannerView()
	{
		return this;
	}

	private static void println(String x) {
	}

	/**
	 * @param menu the menu to add
	 */
	public void addMenuChangedListener(MenuChangedListener menu) {
		splitView.addMenuChangedListener(menu);
	}

	/**
	 * Returns the inner FloorTabbedView, typed as its superclass.
	 */
	public SplitMenuView getSplitView() {
		return splitView;
	}

	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		splitView.showMenuGroupBarsOfType(type);
	}

	/**
	 * During construction the inner view's content was set to the tabbed pane through this same
	 * setter; the tab methods here keep addressing that pane whatever view is passed in.
	 */
	public void setView(JComponent view){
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
		// Only the inner view receives the manager here; the tabbed pane was given the inner
		// view's manager once, when createContent built it.
		splitView.setMenuManager(manager);
	}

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

	public JComponent getView() {
		return splitView.getView();
	}

	public SplitPane getVerticalSplitPane() {
		return splitView.getVerticalSplitPane();
	}

	/**
	 * The menu-group getters return whatever lists the inner view holds, so their contents reflect
	 * groups added through either object.
	 */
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

	/**
	 * Each pair of add overloads differs only in the title icon; both forward their varargs array
	 * unchanged.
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
	public void clearMenuGroups() {
		splitView.clearMenuGroups();
	}

	/**
	 * The boolean result comes straight from the inner view, whether the group is removed by title
	 * or by reference.
	 */
	@Override
	public boolean removeMenuGroup(String title) {
		return splitView.removeMenuGroup(title);
	}

	@Override
	public boolean removeMenuGroup(MenuGroup group) {
		return splitView.removeMenuGroup(group);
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

	@Override
	public List<MenuGroup> getMenuGroupsOfType(MenuGroupType type) {
		return splitView.getMenuGroupsOfType(type);
	}

	/**
	 * The default open, delete and create actions and the listener flags below are stored on the
	 * inner view, not here.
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
	 * The MenuGroupType lookups and the add and remove methods for the vertical-bar and default
	 * menu groups work on the inner view's type sets.
	 */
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
		return splitView.removeAddVerticalBarMenuGroupToMenuBarType(type);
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

	/**
	 * The click count for the default open mouse listener is kept by the inner view and read back
	 * by the matching getter.
	 */
	@Override
	public void setDefaultOpenMouseListenerClickCount(int defaultOpenMouseListenerClickCount) {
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
}
