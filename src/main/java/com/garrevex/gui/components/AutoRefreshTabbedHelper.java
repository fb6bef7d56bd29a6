/*
 * Wraps a TabbedPane so that a tab implementing Refreshable is refreshed whenever it becomes
 * selected, and optionally on F5 as well. A static call refreshes every such tab at once. Tabs
 * added through addTab are progress panels whose content comes from a caller-supplied constructor
 * object.
 */
package com.garrevex.gui.components;

import com.garrevex.gui.components.progress.RefreshableProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AutoRefreshTabbedHelper {

    public final TabbedPane pane;

    public AutoRefreshTabbedHelper(final TabbedPane pane) {
        this.pane = pane;
        // Fires on every selection change, so switching back to a tab refreshes it again; tabs
        // that are not Refreshable are left alone.
        pane.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                Component selectedTab = pane.getSelectedTab();
                if (selectedTab instanceof Refreshable) {
                    Refreshable p = (Refreshable) pane.getSelectedTab();
                    p.refresh();
                }
            }
        });
    }

    public TabbedPane getPane() {
        return pane;
    }

    public void addTab(String title, final TabComponentConstructor tab) {
        // The instance initializer runs init right after the panel's own constructor, before the
        // tab is added; createComponent waits until the panel asks for its content through
        // initializeContent.
        pane.addTab(title, new RefreshableProgressPanel() {

            {
                tab.init(pane, this);
            }

            @Override
            public Component initializeContent() {

                return tab.createComponent(pane, this);
            }
        });
    }

    public interface TabComponentConstructor {

        public void init(TabbedPane pane, RefreshableProgressPanel panel);
        public Component createComponent(TabbedPane pane, RefreshableProgressPanel panel);
    }

    public void addF5RefreshShortcut() {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F5 work while focus is anywhere inside the
        // pane, not only on the tab strip.
        pane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "refreshSelectedTab");
        pane.getActionMap().put("refreshSelectedTab", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                Component selectedTab = pane.getSelectedTab();
                if (selectedTab instanceof Refreshable) {
                    Refreshable p = (Refreshable) pane.getSelectedTab();
                    p.refresh();
                }
            }
        });
    }

    /**
     * Refreshes every Refreshable tab in index order, whether it is selected or not.
     */
    public static void refreshAllTabs(TabbedPane pane) {
        int tabCount = pane.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            Component component = pane.getComponentAt(i);
            if (component instanceof Refreshable) {
                ((Refreshable) component).refresh();
            }
        }
    }

}
