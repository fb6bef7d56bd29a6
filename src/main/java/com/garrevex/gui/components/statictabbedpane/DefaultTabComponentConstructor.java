/*
 * Holds a tab's title, colors, icon and description as plain fields and returns them from the
 * TabComponentConstructor getters, leaving getComponent to subclasses. Each constructor sets more
 * of the fields than the one before it. Any field not passed stays null, so a tab's foreground,
 * background, icon or description may be null. Only the five-argument constructor sets the
 * description.
 */
package com.garrevex.gui.components.statictabbedpane;

import java.awt.Color;

import javax.swing.ImageIcon;

public abstract class DefaultTabComponentConstructor implements TabComponentConstructor {
    private String name;
    private Color background;
    private Color foreground;
    private ImageIcon icon;
    private String description;

    public DefaultTabComponentConstructor(String name) {
        this.name = name;
    }

    public DefaultTabComponentConstructor(String name, ImageIcon icon) {
        this.name = name;
        this.icon = icon;
    }

    public DefaultTabComponentConstructor(String name, Color background, Color foreground, ImageIcon icon) {
        this.name = name;
        this.background = background;
        this.foreground = foreground;
        this.icon = icon;
    }

    public DefaultTabComponentConstructor(String name, Color background, Color foreground, ImageIcon icon, String description) {
        this.name = name;
        this.background = background;
        this.foreground = foreground;
        this.icon = icon;
        this.description = description;
    }

    /**
     * StaticTabbedPane and its editor match this title against saved tab names, so it acts as the
     * tab's key.
     */
    @Override
    public String getTitle() {

    return name;

  }

    @Override
    public ImageIcon getIcon() {

    return icon;

  }

    @Override
    public Color getBackground() {

    return background;

  }

    @Override
    public Color getForeground() {

    return foreground;

  }

    @Override
    public String getDescription() {

    return description;

  }

}
