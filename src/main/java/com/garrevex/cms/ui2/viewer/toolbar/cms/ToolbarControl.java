/*
 * Contract for a toolbar holder that collects loose components or actions and named menu groups,
 * and can clear and list each kind separately.
 */
package com.garrevex.cms.ui2.viewer.toolbar.cms;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Action;

public interface ToolbarControl {

    void clearToolbarComponents();

    void clearToolbarGroups();

    void addToolbarComponent(Component... component);

    void addToolbarComponent(Action... action);

    void addToolbarMenuGroup(ToolbarGroup... group);

    ArrayList<Component> getToolbarComponents();

    ArrayList<ToolbarGroup> getToolbarGroups();
}
