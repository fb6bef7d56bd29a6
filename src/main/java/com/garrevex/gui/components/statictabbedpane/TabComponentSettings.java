package com.garrevex.gui.components.statictabbedpane;

import java.awt.Color;

/**
 * The stored settings of one tab in a StaticTabbedPane: which tab (by title), whether it is shown,
 * and its colours. Saved in the client config as a bean.
 */
public class TabComponentSettings {

    private String tabName;
    private boolean visible = true;
    private Color foreground;
    private Color background;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }
}
