/*
 * Wraps a data form in a bannered view that carries overlay support and configurable menu bars.
 * Construction runs the inherited dataForm setup first. It then builds a BanneredOverlayMenuView
 * from the same configId and title and makes it the only child of the inherited tpanel. Overlay,
 * banner, menu-group and view calls are forwarded one to one to that view, so the form holds no
 * state of its own for them. The setNewMainPanel, parent and super-form overrides call the
 * inherited versions unchanged.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.BannerPanel;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.BanneredOverlayMenuView;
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

public class BanneredDataForm extends dataForm implements Overlayable {
	/**
	 * Set once by initialize during construction and never reassigned, so it is non-null whenever
	 * a constructor has returned. Every delegating method below reads it.
	 */
	private BanneredOverlayMenuView banneredView;
	
	/**
	 * The base constructor runs before initialize, so tpanel already exists when it is cleared and
	 * refilled. The title, subtitle and icon go only to the view.
	 */
	public BanneredDataForm(String configId, String title, String subTitle, ImageIcon titleIcon) {
		super(configId, title, true);
		initialize(configId, title, subTitle, titleIcon);
	}
	
	/**
	 * Each shorter constructor passes null for the part it omits. For example,
	 * BanneredDataForm("x") ends up calling this("x", null, null, null).
	 */
	public BanneredDataForm(String configId, String title, String subTitle) {
		this(configId, title, subTitle, null);
	}
	
	public BanneredDataForm(String configId, String title) {
		this(configId, title, null);
	}
	
	public BanneredDataForm(String configId) {
		this(configId, null);
	}


  /**
   * Initialize the banneredView instance and place it in tpanel.
   */
	private void initialize(String configId, String title, String subTitle, ImageIcon titleIcon) {
		// The view gets the same configId and title as the base class, along with the optional
		// subtitle and icon, any of which may be null.
		banneredView = new BanneredOverlayMenuView(configId, title, subTitle, titleIcon);
		
		// Clearing first drops whatever the base constructor placed in tpanel, so the bannered
		// view becomes its sole child and fills the CENTER area under a BorderLayout.
		tpanel.removeAll();
		tpanel.setBackground(Color.WHITE);
		tpanel.add(banneredView, BorderLayout.CENTER);
		// validate lays out the new child at once, and updateUI reapplies the look and feel to
		// tpanel after the swap.
		tpanel.validate();
		tpanel.updateUI();
	}
	
	
	
	
	/**
	 * The overrides from here down to setSuperFormValueModel only call the dataForm versions with
	 * the same arguments, so their behaviour matches the base class exactly.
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
	 * The Overlayable methods all go straight to banneredView, which owns the overlay panel, its
	 * listeners and the content pane.
	 */
	@Override
	public void showOverlay(JComponent child, String title, Icon icon) {
		banneredView.showOverlay(child, title, icon);
	}




	@Override
	public void showOverlay(JComponent child, String title) {
		banneredView.showOverlay(child, title);
	}


	/**
	 * Replaces the content inside the bannered view, not tpanel, so the banner and menu bars stay
	 * in place around it.
	 */
	@Override
	public void setContentPane(JComponent contentPane)
	{
		banneredView.setContentPane(contentPane);
	}




	/**
	 * Returns the view's own result, so whether a listener counted as removed is decided there.
	 * addOverlayListener below works the same way.
	 */
	@Override
	public boolean removeOverlayListener(OverlayListener listener) {
		return banneredView.removeOverlayListener(listener);
	}




	public OverlayPanel getOverlayPanel() {
		return banneredView.getOverlayPanel();
	}




	@Override
	public OverlayListener[] getOverLayListeners() {
		return banneredView.getOverLayListeners();
	}




	@Override
	public JComponent getContentPane() {
		return banneredView.getContentPane();
	}




	@Override
	public void closeOverlay() {
		banneredView.closeOverlay();
	}




	@Override
	public boolean addOverlayListener(OverlayListener listener) {
		return banneredView.addOverlayListener(listener);
	}




	public ImageIcon getTitleIcon() {
		return banneredView.getTitleIcon();
	}




	/**
	 * Reads the title from the view rather than from dataForm. The value passed at construction,
	 * possibly null, is what comes back.
	 */
	@Override
	public String getTitle() {
		return banneredView.getTitle();
	}




	public String getSubTitle() {
		return banneredView.getSubTitle();
	}




	public ImageIcon getSmallTitleIcon() {
		return banneredView.getSmallTitleIcon();
	}




	public JComponent getIconComponent() {
		return banneredView.getIconComponent();
	}




	public BannerPanel getBannerPanel() {
		return banneredView.getBannerPanel();
	}




	/**
	 * Showing or hiding menu group bars by type is handled entirely by the view.
	 * hideMenuGroupBarsOfType is the counterpart.
	 */
	public void showMenuGroupBarsOfType(MenuGroupType type) {
		banneredView.showMenuGroupBarsOfType(type);
	}




	/**
	 * Each bar visibility flag is stored in the view, and the matching isShow... getter reads it
	 * back from there.
	 */
	public void setShowVerticalBar(boolean showVerticalBar) {
		banneredView.setShowVerticalBar(showVerticalBar);
	}




	public void setShowToolBar(boolean showToolBar) {
		banneredView.setShowToolBar(showToolBar);
	}




	public void setShowBottomBar(boolean showBottomBar) {
		banneredView.setShowBottomBar(showBottomBar);
	}




	/**
	 * The menu manager lives in the view. menuRefreshVisible and menuChanged pass menu events
	 * straight on to it.
	 */
	public void setMenuManager(MenuManager manager) {
		banneredView.setMenuManager(manager);
	}




	public void menuRefreshVisible(MenuEvent event) {
		banneredView.menuRefreshVisible(event);
	}




	public void menuChanged(MenuEvent event) {
		banneredView.menuChanged(event);
	}




	public boolean isShowVerticalBar() {
		return banneredView.isShowVerticalBar();
	}




	public boolean isShowToolBar() {
		return banneredView.isShowToolBar();
	}




	public boolean isShowBottomBar() {
		return banneredView.isShowBottomBar();
	}




	public void hideMenuGroupBarsOfType(MenuGroupType type) {
		banneredView.hideMenuGroupBarsOfType(type);
	}




	public Component getView() {
		return banneredView.getView();
	}




	public SplitPane getVerticalSplitPane() {
		return banneredView.getVerticalSplitPane();
	}




	public List<MenuGroup> getVerticalBarMenuGroups() {
		return banneredView.getVerticalBarMenuGroups();
	}




	public List<MenuGroup> getToolBarMenuGroups() {
		return banneredView.getToolBarMenuGroups();
	}




	public SplitMenuView getSplitView() {
		return banneredView.getSplitView();
	}




	public MenuManager getMenuManager() {
		return banneredView.getMenuManager();
	}




	public List<MenuGroupBar> getMenuGroupBars() {
		return banneredView.getMenuGroupBars();
	}




	public SplitPane getHorizontalSplitPane() {
		return banneredView.getHorizontalSplitPane();
	}




	public List<MenuGroup> getBottomBarMenuGroups() {
		return banneredView.getBottomBarMenuGroups();
	}




	/**
	 * Returns whatever the view's own getBanneredMenuView returns, rather than returning the
	 * banneredView field directly.
	 */
	public BanneredOverlayMenuView getBanneredMenuView() {
		return banneredView.getBanneredMenuView();
	}




	/**
	 * Each add...Group overload takes a title, an optional icon and varargs actions or components,
	 * and leaves grouping and placement on the matching bar to the view.
	 */
	public void addVerticalBarMenuGroup(String title, Action... actions) {
		banneredView.addVerticalBarMenuGroup(title, actions);
	}




	public void addVerticalBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		banneredView.addVerticalBarMenuGroup(title, titleIcon, actions);
	}




	public void addVerticalBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		banneredView.addVerticalBarComponentGroup(title, titleIcon, components);
	}




	public void addVerticalBarComponentGroup(String title, JComponent... components) {
		banneredView.addVerticalBarComponentGroup(title, components);
	}




	public void addToolBarMenuGroup(String title, Action... actions) {
		banneredView.addToolBarMenuGroup(title, actions);
	}




	public void addToolBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		banneredView.addToolBarMenuGroup(title, titleIcon, actions);
	}




	public void addMenuGroup(MenuGroup menuGroup) {
		banneredView.addMenuGroup(menuGroup);
	}




	public void addBottomBarMenuGroup(String title, Action... actions) {
		banneredView.addBottomBarMenuGroup(title, actions);
	}




	public void addBottomBarMenuGroup(String title, Icon titleIcon, Action... actions) {
		banneredView.addBottomBarMenuGroup(title, titleIcon, actions);
	}




	public void addBottomBarComponentGroup(String title, JComponent... components) {
		banneredView.addBottomBarComponentGroup(title, components);
	}




	public void addBottomBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		banneredView.addBottomBarComponentGroup(title, titleIcon, components);
	}




	/**
	 * Sets the main view component of the bannered view. This is separate from setContentPane,
	 * which sets the overlay content pane.
	 */
	public void setView(JComponent view) {
		banneredView.setView(view);
	}




	/**
	 * The config id returned is the view's copy, which was taken from the constructor argument.
	 */
	public String getConfigId() {
		return banneredView.getConfigId();
	}




	public void addToolBarComponentMenuGroup(String title, Action... actions) {
		banneredView.addToolBarComponentMenuGroup(title, actions);
	}




	public void addToolBarComponentMenuGroup(String title, Icon titleIcon, Action... actions) {
		banneredView.addToolBarComponentMenuGroup(title, titleIcon, actions);
	}




	public void addToolBarComponentGroup(String title, Icon titleIcon, JComponent... components) {
		banneredView.addToolBarComponentGroup(title, titleIcon, components);
	}




	public void addToolBarComponentGroup(String title, JComponent... components) {
		banneredView.addToolBarComponentGroup(title, components);
	}




	public void addToolBarComponentComponentGroup(String title, JComponent... components) {
		banneredView.addToolBarComponentComponentGroup(title, components);
	}




	public void addToolBarComponentComponentGroup(String title, Icon titleIcon, JComponent... components) {
		banneredView.addToolBarComponentComponentGroup(title, titleIcon, components);
	}
	
}
