package com.garrevex.creno.ui.views;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Creno collection screen: one tab for the active and one for the archived cases.
 */
public class CrenoPurreView extends JPanel {

    private final JTabbedPane tabs = new JTabbedPane();

    public CrenoPurreView() {
        super(new BorderLayout());
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Tabs appear in the order they are added.
     */
    public void addTab(String title, Component component) {
        tabs.addTab(title, component);
    }
}
