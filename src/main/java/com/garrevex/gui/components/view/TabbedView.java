/*
 * Builds a split menu view whose central content is one tabbed menu pane, created in the
 * constructor and handed the view's menu manager. Tab add, remove and listener methods forward to
 * that pane. getConfigId reports the selected tab's own id when the tab has one, and otherwise the
 * view's configured id.
 */
package com.garrevex.gui.components.view;

import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.TabEditingListener;
import com.garrevex.gui.components.view.content.TabbedMenuPane;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

public class TabbedView extends SplitMenuView implements Config{
	
	/**
	 * Null until createContent runs in the constructor, then never reassigned.
	 */
	private TabbedMenuPane tabbedPane;
	
	public TabbedView(String configId) {
		super(configId);
		// A null configId gives the name "TabbedView: null".
		setName("TabbedView: " + configId);
		setView(createContent());
		
	}
	public TabbedView() {
		this(null);
	}

	/**
	 * Assigns the field as a side effect and passes the pane the menu manager the view holds at
	 * this point of construction.
	 */
	private TabbedMenuPane createContent() {
		 tabbedPane = new TabbedMenuPane();
		tabbedPane.setMenuManager(getMenuManager());
		return tabbedPane;
	}
	
	public void addTab(String title, JComponent component) {
		addTab(title, null, component);
	}
	public void addTab(String title, Icon icon, JComponent component) {
		addTab(title, icon, component, null);
	}
	public void addTab(String title, Icon icon, JComponent component, String tip) {
		tabbedPane.addTab(title, icon, component,tip);
	}
	
	public void addClosableTab(String title, JComponent component) {
		addClosableTab(title, null, component);
	}
	public void addClosableTab(String title, Icon icon, JComponent component) {
		addClosableTab(title, icon, component, null);
	}
	public void addClosableTab(String title, Icon icon, JComponent component, String tip) {
		tabbedPane.addClosableTab(title, icon, component, tip);
	}
	
	/**
	 * Removes the tab whose content is this component.
	 */
	public void removeTab(Component component) {
		getTabbedPane().remove(component);
	}
	public void removeTab(int index) {
		getTabbedPane().remove(index);
	}
	public void removeAllTabs() {
		getTabbedPane().removeAll();
	}
	
	public TabbedMenuPane getTabbedPane() {
		return tabbedPane;
	}
	public void addTabEditingListener(TabEditingListener listener) {
		tabbedPane.addTabEditingListener(listener);
	}
	public void addTabbedPaneChangedListener(ChangeListener changeListener) {
		tabbedPane.addChangeListener(changeListener);
	}
	
	@Override
	public String getConfigId() {
		// The null check covers any call made before createContent has assigned the pane.
		JideTabbedPane pane=getTabbedPane();
		if(pane!=null) {
			Component selectedComponent=getTabbedPane().getSelectedComponent();
			// For example, if the selected tab implements Config with id "a", "a" is returned
			// instead of this view's own id.
			if(selectedComponent!=null && selectedComponent instanceof Config) {
				Config configComponent=(Config)selectedComponent;
				return configComponent.getConfigId();
			}
		}
		// Reached when there is no pane, no selected tab, or a selected tab that is not a Config.
		return super.getConfigId();
	}
	
	
	
	
	public TabbedView getTabView() {
		return this;
	}
	
	private static void println(String s) {
		
	}

	

	
}
