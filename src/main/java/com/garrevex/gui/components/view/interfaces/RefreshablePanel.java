package com.garrevex.gui.components.view.interfaces;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel base for Refreshable panels; the constructors only pass their arguments to JPanel, and
 * subclasses supply refresh, isRefreshable and the content that refresh puts in the panel.
 */
public abstract class RefreshablePanel extends JPanel implements Refreshable {

    public RefreshablePanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public RefreshablePanel(LayoutManager layout) {
        super(layout);
    }

    public RefreshablePanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public RefreshablePanel() {
        super();
    }

    public abstract Component initializeContent();

}
