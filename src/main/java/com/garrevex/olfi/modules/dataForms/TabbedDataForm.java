/*
 * A dataForm whose visible content is a TabbedBannerView, with tab, banner, menu-bar and overlay
 * operations forwarded to that view. Every constructor chains to the four-argument one, which
 * calls initialize to build the view and put it in the center of the inherited tpanel. The
 * main-panel, parent and super-form overrides only call dataForm's versions, so the form keeps its
 * parent behaviour while the view owns the layout. Nearly all other methods pass their arguments
 * to the view unchanged.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.swing.TabEditingListener;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.TabbedBannerView;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.text.JTextComponent;

public class TabbedDataForm extends dataForm implements Overlayable	{

	/**
	 * Assigned only in initialize, which every constructor reaches; each delegating method below
	 * depends on it.
	 */
	private TabbedBannerView tabbedView;
	
	/**
	 * The shorter constructors pass null for the missing title, subtitle or icon, so the view is
	 * built in every case; super receives true as its third argument.
	 */
	public TabbedDataForm(String configId, String title, String subTitle, ImageIcon titleIcon) {
		super(configId, title, true);
		initialize(configId,title,subTitle,titleIcon);
	}

	public TabbedDataForm(String configId, String title, String subTitle) {
		this(configId, title, subTitle, null);
	}

	public TabbedDataForm(String configId, String title) {
		this(configId, title, null);
	}

	public TabbedDataForm(String configId) {
		this(configId, null);
	}

	/**
	 * tpanel is emptied before the view is added, so anything dataForm placed there is discarded;
	 * validate and updateUI then refresh its layout and look.
	 */
	private void initialize(String configId, String title, String subTitle,ImageIcon titleIcon) {
		tabbedView = new TabbedBannerView(configId, title, subTitle, titleIcon);
		tpanel.removeAll();
		tpanel.setBackground(Color.WHITE);
		tpanel.add(tabbedView, "Center");
		tpanel.validate();
		tpanel.updateUI();
	}

	/**
	 * These overrides only call dataForm's versions, so main-panel switching, parent and
	 * super-form handling work exactly as in the parent class.
	 */
	@Override
	public void setNewMainPanel(JPanel panel) {
		super.setNewMainPanel(panel);
	}

	@Override
	public void setNewMainPanel(dataForm panel, String name) {
		super.setNewMainPanel(panel, name);
	}

	@Override
	public void setNewMainPanel(JPanel panel, String name) {
		super.setNewMainPanel(panel, name);
	}

	@Override
	public void setNewMainPanel(JPanel panel, String name, boolean nullen) {
		super.setNewMainPanel(panel, name, nullen);
	}

	@Override
	public void setNewMainPanel(JTextComponent subComp, dataForm newSubData) {
		super.setNewMainPanel(subComp, newSubData);
	}

	@Override
	public void setOldMainPanel() {
		super.setOldMainPanel();
	}

	@Override
	public void setParentDataForm(dataForm parent) {
		super.setParentDataForm(parent);
	}

	@Override
	public void setParentId(String parentid) {
		super.setParentId(parentid);
	}

	@Override
	public void setSuperForm(dataForm superForm, String fromField) {
		super.setSuperForm(superForm, fromField);
	}

	@Override
	public void setSuperFormValueModel(dataForm superForm, ValueModel valueModel, String returfield) {
		super.setSuperFormValueModel(superForm, valueModel, returfield);
	}

	
	/**
	 * The content is handed to the view rather than added to tpanel.
	 */
	public void addNorthernContent(Component content) {
		tabbedView.addNorthernContent(content);
	}

	/**
	 * The Overlayable methods forward to the view, so overlays, their listeners and the content
	 * pane belong to the tabbed view and not to this form's own panels.
	 */
	@Override
    public void showOverlay(JComponent child, String message, Icon icon){
		tabbedView.showOverlay(child, message, icon);
	}

	@Override
	public void showOverlay(JComponent child, String message) {
		tabbedView.showOverlay(child, message);
	}

	public void addTabbedPaneChangedListener(ChangeListener changeListener) {
		tabbedView.addTabbedPaneChangedListener(changeListener);
	}

	/**
	 * Sets the view's content pane, not a pane of dataForm.
	 */
	@Override
	public void setContentPane(JComponent contentPane) {
		tabbedView.setContentPane(contentPane);
	}

	@Override
	public boolean removeOverlayListener(OverlayListener listener) {
		return tabbedView.removeOverlayListener(listener);
	}

	public OverlayPanel getOverlayPanel() {
		return tabbedView.getOverlayPanel();
	}

	@Override
	public OverlayListener[] getOverLayListeners() {
		return tabbedView.getOverLayListeners();
	}

	@Override
	public JComponent getContentPane() {
		return tabbedView.getContentPane();
	}

	@Override
	public void closeOverlay() {
		tabbedView.closeOverlay();
	}

	@Override
	public boolean addOverlayListener(OverlayListener listener) {
		return tabbedView.addOverlayListener(listener);
	}

	public ImageIcon getTitleIcon() {
		return tabbedView.getTitleIcon();
	}

	/**
	 * Overrides dataForm's getTitle, so callers get the view's title rather than the one given to
	 * super.
	 */
	@Override
	public String getTitle() {
		return tabbedView.getTitle();
	}

	public String getSubTitle() {
		return tabbedView.getSubTitle();
	}

	public ImageIcon getSmallTitleIcon() {
		return tabbedView.getSmallTitleIcon();
	}

	public JComponent getIconComponent() {
		return tabbedView.getIconComponent();
	}

	public BannerPanel getBannerPanel() {
		return tabbedView.getBannerPanel();
	}

	/**
	 * Bar visibility and menu groups are held by the view; the show, hide and add methods only
	 * forward.
	 */
	public void showMenuGroupBarsOfType(MenuGroupType type){
		tabbedView.showMenuGroupBarsOfType(type);
	}

	public void setShowVerticalBar(boolean showVerticalBar) {
		tabbedView.setShowVerticalBar(showVerticalBar);
	}

	public void setShowToolBar(boolean showToolBar) {
		tabbedView.setShowToolBar(showToolBar);
	}

	public void setShowBottomBar(boolean showBottomBar) {
		tabbedView.setShowBottomBar(showBottomBar);
	}

	public void setMenuManager(MenuManager menuManager) {
		tabbedView.setMenuManager(menuManager);
	}

	public void menuRefreshVisible(MenuEvent event) {
		tabbedView.menuRefreshVisible(event);
	}

	public void menuChanged(MenuEvent event) {
		tabbedView.menuChanged(event);
	}

	public boolean isShowVerticalBar() {
		return tabbedView.isShowVerticalBar();
	}

	public boolean isShowToolBar() {
		return tabbedView.isShowToolBar();
	}

	public boolean isShowBottomBar() {
		return tabbedView.isShowBottomBar();
	}

	public void hideMenuGroupBarsOfType(MenuGroupType type) {
		tabbedView.hideMenuGroupBarsOfType(type);
	}

	public Component getView() {
		return tabbedView.getView();
	}

	public SplitPane getVerticalSplitPane() {
		return tabbedView.getVerticalSplitPane();
	}

	public List<MenuGroup> getVerticalBarMenuGroups() {
		return tabbedView.getVerticalBarMenuGroups();
	}

	public List<MenuGroup> getToolBarMenuGroups(){
		return tabbedView.getToolBarMenuGroups();
	}
	
	public SplitMenuView getSplitView() {
		return tabbedView.getSplitView();
	}


	public MenuManager getMenuManager() {
		return tabbedView.getMenuManager();
	}

	public List<MenuGroupBar> getMenuGroupBars() {
		return tabbedView.getMenuGroupBars();
	}

	public SplitPane getHorizontalSplitPane() {
		return tabbedView.getHorizontalSplitPane();
	}

	public List<MenuGroup> getBottomBarMenuGroups() {
		return tabbedView.getBottomBarMenuGroups();
	}

	/**
	 * Returns the view's getTabView result under a different name.
	 */
	public TabbedBannerView getBanneredMenuView() {
		return tabbedView.getTabView();
	}

	/**
	 * The overloads without an icon call the view's matching icon-less overloads instead of
	 * passing a null icon.
	 */
	public void addVerticalBarMenuGroup(String groupName,Action... actions) {
		tabbedView.addVerticalBarMenuGroup(groupName, actions);
	}

	public void addVerticalBarMenuGroup(String groupName, Icon groupIcon,Action... actions) {
		tabbedView.addVerticalBarMenuGroup(groupName,groupIcon, actions);
	}

	public void addVerticalBarComponentGroup(String groupName, Icon groupIcon, JComponent... components){
		tabbedView.addVerticalBarComponentGroup(groupName, groupIcon, components);
	}
	
	public void addVerticalBarComponentGroup(String groupName, JComponent... components){
		tabbedView.addVerticalBarComponentGroup(groupName, components);
	}
	
	public void addToolBarMenuGroup(String groupName,Action... actions) {
		tabbedView.addToolBarMenuGroup(groupName, actions);
	}

	public void addToolBarMenuGroup(String groupName, Icon groupIcon,Action... actions) {
		tabbedView.addToolBarMenuGroup(groupName,groupIcon, actions);
	}

	public void addMenuGroup(MenuGroup menuGroup) {
		tabbedView.addMenuGroup(menuGroup);
	}

	public void addBottomBarMenuGroup(String groupName,Action... actions) {
		tabbedView.addBottomBarMenuGroup(groupName,actions);
	}

	public void addBottomBarMenuGroup(String groupName, Icon groupIcon,Action... actions) {
		tabbedView.addBottomBarMenuGroup(groupName, groupIcon, actions);
	}

	public void setShowSelectedTabAsSubtitle(boolean showSelectedTabAsSubtitle) {
		tabbedView.setShowSelectedTabAsSubtitle(showSelectedTabAsSubtitle);
	}

	/**
	 * Removal by index and by component both forward, so index range rules are the view's own.
	 */
	public void removeTab(int index) {
		tabbedView.removeTab(index);
	}

	public void removeTab(JComponent component) {
		tabbedView.removeTab(component);
	}

	public void removeAllTabs(){
		tabbedView.removeAllTabs();
	}

	public boolean isShowSelectedTabAsSubtitle() {
		return tabbedView.isShowSelectedTabAsSubtitle();
	}

	public TabbedPane getTabbedPane() {
		return tabbedView.getTabbedPane();
	}

	public Component getSelectedTab() {
		return tabbedView.getSelectedTab();
	}

	/**
	 * Read back from the view, which received the config id in initialize.
	 */
	public String getConfigId() {
		return tabbedView.getConfigId();
	}

	public void addTabEditingListener(TabEditingListener tabEditingListener) {
		tabbedView.addTabEditingListener(tabEditingListener);
	}

	/**
	 * addTab and addClosableTab forward their arguments unchanged; the shorter forms rely on the
	 * view's own overloads for the missing tip and icon.
	 */
	public void addTab(String title, Icon icon, JComponent component, String tip) {
		tabbedView.addTab(title, icon, component, tip);
	}

	public void addTab(String title, Icon icon, JComponent component) {
		tabbedView.addTab(title, icon, component);
	}

	public void addTab(String title, JComponent component) {
		tabbedView.addTab(title, component);
	}

	public void addClosableTab(String title, Icon icon, JComponent component, String tip) {
		tabbedView.addClosableTab(title, icon, component, tip);
	}

	public void addClosableTab(String title, Icon icon, JComponent component) {
		tabbedView.addClosableTab(title, icon, component);
	}

	public void addClosableTab(String title, JComponent component) {
		tabbedView.addClosableTab(title, component);
	}

	/**
	 * The toolbar component-group overloads forward in the same way, with or without a group icon.
	 */
	public void addToolBarComponentMenuGroup(String groupName, Action... actions) {
		tabbedView.addToolBarComponentMenuGroup(groupName, actions);
	}

	public void addToolBarComponentMenuGroup(String groupName, Icon groupIcon, Action... actions) {
		tabbedView.addToolBarComponentMenuGroup(groupName, groupIcon, actions);
	}

	public void addToolBarComponentGroup(String groupName, Icon groupIcon, JComponent... components) {
		tabbedView.addToolBarComponentGroup(groupName, groupIcon, components);
	}

	public void addToolBarComponentGroup(String groupName, JComponent... components) {
		tabbedView.addToolBarComponentGroup(groupName, components);
	}

	public void addToolBarComponentComponentGroup(String groupName, JComponent... components) {
		tabbedView.addToolBarComponentComponentGroup(groupName, components);
	}

	public void addToolBarComponentComponentGroup(String groupName, Icon groupIcon, JComponent... components) {
		tabbedView.addToolBarComponentComponentGroup(groupName, groupIcon, components);
	}


}
