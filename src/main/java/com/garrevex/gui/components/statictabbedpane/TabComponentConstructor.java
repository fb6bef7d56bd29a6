/*
 * Describes one tab: a title that keys its saved settings, plus its icon, colors, description and
 * component.
 */
package com.garrevex.gui.components.statictabbedpane;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;

public interface TabComponentConstructor {

    String getTitle();

    ImageIcon getIcon();

    Color getBackground();

    Color getForeground();

    String getDescription();

    Component getComponent(StaticTabbedPane pane);
}
