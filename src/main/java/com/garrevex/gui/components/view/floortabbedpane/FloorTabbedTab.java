/*
 * Provides a titled progress panel whose content is a floor-style tabbed pane, so several menu tab
 * panels can share one floor tab. createContent creates the FloorTabbedMenuPane and passes it the
 * panel's menu manager; the addTab, removeTab and listener methods then delegate to that pane. The
 * tabbedPane field stays null until createContent has run, so adding tabs or change listeners
 * before then fails with a NullPointerException. getConfigId defers to the selected tab when it
 * implements Config.
 */
package com.garrevex.gui.components.view.floortabbedpane;

import com.jidesoft.pane.FloorTabbedPane;
import com.garrevex.gui.components.view.content.FloorTabbedMenuPane;
import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * 
 * FloorTabbedTab is a TitledProgressMenuPanel with a Component (FloorTabbedPane)
 * as content to put multiple menuTabPanels into single FloorTab.
 * 
 * 
 */
public class FloorTabbedTab extends TitledProgressMenuPanel {

    private FloorTabbedMenuPane tabbedPane;

    public FloorTabbedTab(String configId) {
        super(configId);
        setName("TabbedView: " + configId);
    }

    public FloorTabbedTab() {
        this(null);
    }

    @Override
    public Component createContent() {
        // Each call builds a fresh pane and replaces the field, so tabs and change listeners added
        // to an earlier pane are not carried over.
        tabbedPane = new FloorTabbedMenuPane();
        tabbedPane.setMenuManager(getMenuManager());
        return tabbedPane;
    }

    public Component getSelectedTab() {
        return getTabbedPane().getSelectedComponent();
    }

    public void addTab(String title, JComponent component) {
        // Shorter overloads pass null for the missing icon and tooltip down to the four-argument
        // form.
        addTab(title, null, component);
    }

    public void addTab(String title, Icon icon, JComponent component) {
        addTab(title, icon, component, null);
    }

    public void addTab(String title, Icon icon, JComponent component, String tip) {
        tabbedPane.addTab(title, icon, component, tip);
    }

    public void removeTab(JComponent component) {
        getTabbedPane().remove(component);
    }

    public void removeTab(int index) {
        getTabbedPane().remove(index);
    }

    public void removeAllTabs() {
        getTabbedPane().removeAll();
    }

    public FloorTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    public void addTabbedPaneChangedListener(ChangeListener changeListener) {
        tabbedPane.addChangeListener(changeListener);
    }

    private static void println(String s) {
    }

    /**
     * Returns the selected tab's configId when that tab implements Config; for example, with a
     * selected tab whose id is "orders" this returns "orders". With no pane yet, no selection, or
     * a selected tab that is not Config, it falls back to the id given to the constructor.
     */
    @Override
    public String getConfigId() {
        FloorTabbedPane pane = getTabbedPane();
        if (pane != null) {
            Component selectedComponent = getTabbedPane().getSelectedComponent();
            if (selectedComponent != null && selectedComponent instanceof Config) {
                Config configComponent = (Config) selectedComponent;
                return configComponent.getConfigId();
            }
        }
        return super.getConfigId();
    }

    public FloorTabbedTab getFloorTabbedView() {
        return this;
    }

}
