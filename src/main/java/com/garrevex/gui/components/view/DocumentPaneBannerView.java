/*
 * Wraps a tabbed document pane in a bannered view so the banner can follow the selected tab, and
 * exposes the inner view's tab, bar and menu-group operations as its own. Each constructor funnels
 * into the four-argument one, which builds a DocumentPaneView, hooks a property listener onto its
 * DocumentPane and places that view in the centre of the content pane. Whenever the pane reports a
 * property change while a tab is selected, the listener can copy the tab title into the subtitle,
 * and it asks the menu manager to fire a menu change. Almost every other method forwards unchanged
 * to the single DocumentPaneView held in splitView, which owns the tabs, bars and menu groups.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public class DocumentPaneBannerView extends BanneredOverlayView
		implements MenuUpdater, MenuGroupBarHolder{
	/**
	 * The one inner view that every delegating method forwards to. It is assigned once in the
	 * four-argument constructor and never replaced, so the listener added there stays attached to
	 * the pane that callers reach through getDocumentPane.
	 */
	private DocumentPaneView splitView;

	/**
	 * The property listener reads this at each event rather than when it is set. It starts false,
	 * and changing it only affects the subtitle from the next pane property change on.
	 */
	private boolean showSelectedTabAsSubtitle = false;
	
	/**
	 * The shorter constructors pass null for every omitted argument and end in the four-argument
	 * form. With no configId, the inner DocumentPaneView is built with a null id.
	 */
	public DocumentPaneBannerView() {
		this(null);
	}
	
	public DocumentPaneBannerView(String configId) {
		this(configId, null);
	}
	
	public DocumentPaneBannerView(String configId, String title) {
		this(configId, title, null);
	}
	
	public DocumentPaneBannerView(String configId, String title, String subTitle) {
		this(configId, title, subTitle, null);
	}
	
	public DocumentPaneBannerView(String configId, String title, String subTitle, ImageIcon icon) {
		// The same icon is passed for both icon arguments of BanneredOverlayView, so one image
		// serves both.
		super(title, subTitle, icon, icon);
		
		// The inner view must exist before the listener is attached, because the listener is
		// registered on the DocumentPane that this view creates.
		splitView = new DocumentPaneView(configId);
		
		
		// The listener is registered on the pane returned by splitView.getDocumentPane(). That is
		// the same DocumentMenuPane that getDocumentPane() later returns to callers.
		addRefreshSubtitleListener(splitView.getDocumentPane());
		
		getContentPane().add(splitView, BorderLayout.CENTER);
	}

	/**
	 * Attaches an anonymous listener that reacts to every property change on pane, whatever the
	 * property name. The pane argument is only used for registration; the handler looks the pane
	 * up again through getDocumentPane().
	 */
	private void addRefreshSubtitleListener(DocumentPane pane) {
		pane.addPropertyChangeListener(new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				println("propertychange");
				// The handler shadows the outer pane parameter and re-reads it. With no pane or no
				// selected tab, nothing happens, not even a menu change.
				DocumentPane pane = getDocumentPane();
				if (pane != null) {
					DocumentComponent selected = getSelectedDocumentComponent();
					if (selected != null) {
						if (showSelectedTabAsSubtitle) {
							// Example: with the flag on, selecting a tab titled Report sets the
							// banner subtitle to Report. updateUI then re-applies the look and
							// feel so the new text shows.
							DocumentPaneBannerView.this.setSubTitle(selected.getTitle());
							DocumentPaneBannerView.this.updateUI();
						}
						// This runs for any selected tab whether or not the subtitle flag is on.
						// Listeners of the menu manager therefore hear of every pane property
						// change that happens while a tab is selected.
						DocumentPaneBannerView.this.getMenuManager().fireMenuChanged();
					}
				}
			}
		});
	}
	
	public DocumentComponent getSelectedDocumentComponent() {
		return splitView.getSelectedDocumentComponent();
	}

	public void addDocumentTab(String title, Icon icon, JComponent component) {
		splitView.addDocumentTab(title, icon, component);
	}
	
	public void addDocumentTab(String title, JComponent component) {
		splitView.addDocumentTab(title, component);
	}

	public void addDocumentComponentTab(DocumentComponent document) {
		splitView.addDocumentComponentTab(document);
	}

	public void addClosableDocumentTab(String title, Icon icon, JComponent component) {
		splitView.addClosableDocumentTab(title, icon, component);
	}
	
	public void addClosableDocumentTab(String title, JComponent component) {
		splitView.addClosableDocumentTab(title, component);
	}
	
	/**
	 * Unlike DocumentPaneView.removeDocumentTab, this path calls DocumentPane.removePane directly
	 * on the inner pane. removeTab(int) takes the same route, and removeAllTabs also goes through
	 * the DocumentPane API.
	 */
	public void removeTab(JComponent component) {
		splitView.removeTab(component);
	}
	
	public void removeTab(int index) {
		splitView.removeTab(index);
	}

	public void removeAllTabs() {
		splitView.removeAllTabs();
	}

	public DocumentPane getDocumentPane() {
		return splitView.getDocumentPane();
	}

	/**
	 * This is not a fixed id. DocumentPaneView answers with the selected tab's own config id when
	 * that tab or its component implements Config, and otherwise with its own id, so the value
	 * changes with the selection.
	 */
	@Override
	public String getConfigId() {
		return splitView.getConfigId();
	}

	public boolean isShowSelectedTabAsSubtitle() {
		return showSelectedTabAsSubtitle;
	}

	public void setShowSelectedTabAsSubtitle(boolean showSelectedTabAsSubtitle) {
		this.showSelectedTabAsSubtitle = showSelectedTabAsSubtitle;
	}

	/**
	 * Returns this instance itself, typed as this class.
	 */
	public DocumentPaneBannerView getDocumentPaneBannerView() {
		return this;
	}
	
	/**
	 * Discards its argument, so the trace call in the listener prints nothing.
	 */
	private static void println(String s) {
	}

	/**
	 * Registration is handled by splitView rather than by this view.
	 */
	public void addMenuChangedListener(MenuChangedListener menu) {
		splitView.addMenuChangedListener(menu);
	}

	/**
	 * Exposes the inner view under its SplitMenuView supertype. Callers who need the document-tab
	 * methods must use the delegates here or getDocumentPane.
	 */
	public SplitMenuView getSplitView() {
		return splitView;
	}

	@Override
	public void showMenuGroupBarsOfType(MenuGroupType type) {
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

	/**
	 * The manager is stored by splitView. The listener fetches it through getMenuManager at each
	 * event, so it fires on whichever manager is current at that time.
	 */
	@Override
	public void setMenuManager(MenuManager manager) {
		splitView.setMenuManager(manager);
	}

	/**
	 * Menu events are passed straight to splitView, which does the refreshing.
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

	public JComponent getView() {
		return splitView.getView();
	}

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

	@Override
	public List<MenuGroup> getBottomBarMenuGroups() {
		return splitView.getBottomBarMenuGroups();
	}

	/**
	 * From here on, the menu-group and default-action methods forward unchanged with the same
	 * arguments. Which bar a group lands in, and how duplicate or unknown titles are handled, is
	 * decided by splitView.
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
	 * The boolean is splitView's own result, returned as is.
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
	 * The default open, delete and create actions and the listener flags below are stored and
	 * applied by splitView; this view keeps no copy.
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

	@Override
	public DefaultMenuGroup getDefaultMenuGroup() {
		return splitView.getDefaultMenuGroup();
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
		return splitView.removeAddVerticalBarMenuGroupToMenuBarType(type);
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
	 * The click count is passed through as given, with no range check here.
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
