package com.garrevex.gui.components.view.interfaces;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * JPanel base for Refreshable panels; the constructors only pass their arguments to JPanel, and
 * subclasses supply refresh and isRefreshable.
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

}
