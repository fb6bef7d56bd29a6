/*
 * Provides a data form whose whole visible area is one DocumentPaneBannerView: a banner with
 * title, subtitle and icon above a pane of document tabs, with optional vertical, tool and bottom
 * menu bars. Each constructor ends in the four-argument one, which passes the config id and title
 * to the superclass and builds the view from the same values. That view then replaces everything
 * in the inherited tpanel. After that, almost every public method forwards to the view, so the
 * overlay, banner, menu and tab state all live there, while the main-panel and parent/super-form
 * methods just call the superclass.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.DocumentPaneBannerView;
import com.garrevex.gui.components.view.SplitMenuView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.text.JTextComponent;

public class DocumentPaneDataForm extends dataForm implements Overlayable{

	/**
	 * The one view behind this form; it is assigned in initialize, which every constructor
	 * reaches, and every forwarding method below reads it.
	 */
	private DocumentPaneBannerView tabbedView;

	/**
	 * Gives configId and title both to the superclass and to the view, so the superclass and the
	 * view start with the same title and id.
	 */
	public DocumentPaneDataForm(String configId, String title, String subTitle, ImageIcon titleIcon) {
		super(configId, title, true);
		initialize(configId, title, subTitle, titleIcon);
	}
	/**
	 * Each shorter constructor fills the missing trailing arguments with null, so new
	 * DocumentPaneDataForm("x") ends as ("x", null, null, null): no title, subtitle or icon.
	 */
	public DocumentPaneDataForm(String configId, String title, String subTitle) {
		this(configId, title, subTitle, null);
	}
	public DocumentPaneDataForm(String configId, String title) {
		this(configId, title, null);
	}
	public DocumentPaneDataForm(String configId) {
		this(configId, null);
	}

	/**
	 * Builds the view from the constructor arguments and makes it the only content of tpanel,
	 * placed in the BorderLayout center so it fills the panel.
	 */
	private void initialize(String configId, String title, String subTitle, ImageIcon titleIcon) {
		this.tabbedView = new DocumentPaneBannerView(configId, title, subTitle, titleIcon);
		
		// Clears whatever the superclass had put into tpanel, so the view does not sit beside
		// older components.
		tpanel.removeAll();
		tpanel.setBackground(Color.WHITE);
		tpanel.add(tabbedView, BorderLayout.CENTER);
		// validate lays the panel out again after the child swap, and updateUI reapplies the
		// look-and-feel to the panel.
		tpanel.validate();
		tpanel.updateUI();
		
	}
	
	

	/**
	 * This override and the ones down to setSuperFormValueModel only call the superclass, so their
	 * behavior is exactly the inherited one.
	 */
	@Override
	public void setNewMainPanel(JPanel jp) {
		super.setNewMainPanel(jp);
	}
	@Override
	public void setNewMainPanel(dataForm jp, String returnField) {
		super.setNewMainPanel(jp, returnField);
	}
	@Override
	public void setNewMainPanel(JPanel jp, String returnField) {
		super.setNewMainPanel(jp, returnField);
	}
	@Override
	public void setNewMainPanel(JPanel jp, String returnField, boolean addDash) {
		super.setNewMainPanel(jp, returnField, addDash);
	}
	@Override
	public void setNewMainPanel(JTextComponent comp, dataForm dform) {
		super.setNewMainPanel(comp, dform);
	}
	@Override
	public void setOldMainPanel() {
		super.setOldMainPanel();
	}
	@Override
	public void setParentDataForm(dataForm parentDataForm) {
		super.setParentDataForm(parentDataForm);
	}
	@Override
	public void setParentId(String id) {
		super.setParentId(id);
	}
	@Override
	public void setSuperForm(dataForm superform, String returnField) {
		super.setSuperForm(superform, returnField);
	}
	@Override
	public void setSuperFormValueModel(dataForm form, ValueModel model, String returnField) {
		super.setSuperFormValueModel(form, model, returnField);
	}
	/**
	 * The Overlayable methods from here on forward to the view, so overlays, their listeners and
	 * the content pane all belong to the view and not to this form's own panel.
	 */
	@Override
	public void showOverlay(JComponent child, String title, Icon icon) {
		this.tabbedView.showOverlay(child, title, icon);
	}
	@Override
	public void showOverlay(JComponent child, String title) {
		this.tabbedView.showOverlay(child, title);
	}
	@Override
	public void setContentPane(JComponent contentPane) {
		this.tabbedView.setContentPane(contentPane);
	}
	@Override
	public boolean removeOverlayListener(OverlayListener listener) {
		return this.tabbedView.removeOverlayListener(listener);
	}
	
	public OverlayPanel getOverlayPanel() {
		return tabbedView.getOverlayPanel();
	}
	@Override
	public OverlayListener[] getOverLayListeners() {
		return this.tabbedView.getOverLayListeners();
	}
	@Override
	public JComponent getContentPane() {
		return this.tabbedView.getContentPane();
	}
	@Override
	public void closeOverlay() {
		this.tabbedView.closeOverlay();
	}
	@Override
	public boolean addOverlayListener(OverlayListener listener) {
		return this.tabbedView.addOverlayListener(listener);
	}
	
	public ImageIcon getTitleIcon() {
		return this.tabbedView.getTitleIcon();
	}
	/**
	 * Overrides the inherited title with the view's title; both start from the same constructor
	 * argument.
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
	 * The menu-bar methods from here on, through the add...Group methods, only change or read the
	 * view's bars and menu manager.
	 */
	public void showMenuGroupBarsOfType(MenuGroupType type) {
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
	/**
	 * Both menu-event methods hand the event on unchanged, so the view decides how the bars react.
	 */
	public void menuRefreshVisible(MenuEvent e) {
		tabbedView.menuRefreshVisible(e);
	}
	public void menuChanged(MenuEvent e) {
		tabbedView.menuChanged(e);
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
	public List<MenuGroup> getToolBarMenuGroups() {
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
	 * Asks the view for its banner view instead of returning the field directly, so the result is
	 * whatever the view reports about itself.
	 */
	public DocumentPaneBannerView getDocumentPaneBannerView() {
		return tabbedView.getDocumentPaneBannerView();
	}
	/**
	 * Each add...Group overload passes its varargs array through unchanged; an empty actions or
	 * component list reaches the view as an empty array.
	 */
	public void addVerticalBarMenuGroup(String title, Action...actions) {
		tabbedView.addVerticalBarMenuGroup(title, actions);
	}
	public void addVerticalBarMenuGroup(String title, Icon icon, Action...actions) {
		tabbedView.addVerticalBarMenuGroup(title, icon, actions);
	}
	public void addVerticalBarComponentGroup(String title, Icon icon, JComponent... component) {
		tabbedView.addVerticalBarComponentGroup(title, icon, component);
	}
	public void addVerticalBarComponentGroup(String title, JComponent... component) {
		tabbedView.addVerticalBarComponentGroup(title, component);
	}
	public void addToolBarMenuGroup(String title, Action...actions) {
		tabbedView.addToolBarMenuGroup(title, actions);
	}
	public void addToolBarMenuGroup(String title, Icon icon, Action...actions) {
		tabbedView.addToolBarMenuGroup(title, icon, actions);
	}
	public void addMenuGroup(MenuGroup menuGroup) {
		tabbedView.addMenuGroup(menuGroup);
	}
	public void addBottomBarMenuGroup(String title, Action...actions) {
		tabbedView.addBottomBarMenuGroup(title, actions);
	}
	public void addBottomBarMenuGroup(String title, Icon icon, Action...actions) {
		tabbedView.addBottomBarMenuGroup(title, icon, actions);
	}
	public void addBottomBarComponentGroup(String title, JComponent... component) {
		tabbedView.addBottomBarComponentGroup(title, component);
	}
	public void addBottomBarComponentGroup(String title, Icon icon, JComponent... component) {
		tabbedView.addBottomBarComponentGroup(title, icon, component);
	}
	/**
	 * Only switches the view's flag; the subtitle that shows follows from how the view uses it
	 * when the selected tab changes.
	 */
	public void setShowSelectedTabAsSubtitle(boolean showSelectedTabAsSubtitle) {
		tabbedView.setShowSelectedTabAsSubtitle(showSelectedTabAsSubtitle);
	}
	/**
	 * Removes by index or by component; range and not-found handling are left to the view.
	 */
	public void removeTab(int tabIndex) {
		tabbedView.removeTab(tabIndex);
	}
	public void removeTab(JComponent tabComponent) {
		tabbedView.removeTab(tabComponent);
	}
	public void removeAllTabs() {
		tabbedView.removeAllTabs();
	}
	public boolean isShowSelectedTabAsSubtitle() {
		return tabbedView.isShowSelectedTabAsSubtitle();
	}
	/**
	 * Gives direct access to the view's document pane and selected document, so callers can change
	 * tabs without going through this form.
	 */
	public DocumentPane getDocumentPane() {
		return tabbedView.getDocumentPane();
	}
	public DocumentComponent getSelectedDocumentComponent() {
		return tabbedView.getSelectedDocumentComponent();
	}
	/**
	 * Reads the id back from the view, which received the same configId as the superclass at
	 * construction.
	 */
	public String getConfigId() {
		return tabbedView.getConfigId();
	}
	/**
	 * The addTab overloads map to the view's addDocumentTab; a null icon is passed on as given.
	 */
	public void addTab(String title, Icon icon, JComponent component) {
		tabbedView.addDocumentTab(title, icon, component);
	}
	public void addTab(String title, JComponent component) {
		tabbedView.addDocumentTab(title, component);
	}
	/**
	 * Closable tabs go through addClosableDocumentTab, a different call from the addTab overloads.
	 */
	public void addClosableTab(String title, Icon icon, JComponent component) {
		tabbedView.addClosableDocumentTab(title, icon, component);
		
	}
	public void addClosableTab(String title, JComponent component) {
		tabbedView.addClosableDocumentTab(title, component);
	}
	
}
