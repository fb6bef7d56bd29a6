/*
 * Supplies a tab whose component the caller creates up front. getComponent returns that same
 * component on every call and ignores the pane argument. Title, colors and icon go to
 * DefaultTabComponentConstructor, and the description stays null.
 */
package com.garrevex.gui.components.statictabbedpane;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;

public class NonLazyTabComponentConstructor extends DefaultTabComponentConstructor {

    private final Component component;

    public NonLazyTabComponentConstructor(String name, Color background, Color foreground, ImageIcon icon, Component component) {
        super(name, background, foreground, icon);
        this.component = component;
    }

    public NonLazyTabComponentConstructor(String name, ImageIcon icon, Component component) {
        super(name, icon);
        this.component = component;
    }

    public NonLazyTabComponentConstructor(String name, Component component) {
        super(name);
        this.component = component;
    }

    @Override
    public Component getComponent(StaticTabbedPane pane) {

    return component;

  }

}
