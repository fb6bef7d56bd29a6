/*
 * Gathers a viewer's toolbar content into two insertion-ordered lists: one of components and one
 * of menu groups. Actions are wrapped into buttons, so both component add paths feed the same
 * list. Each clear method empties only its own list.
 */
package com.garrevex.cms.ui2.viewer.toolbar.cms;

import com.jidesoft.swing.JideButton;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;

/**
 * Both getters return the live lists, so anything a caller changes in them affects this object.
 */
public class ToolbarControlImplementation implements ToolbarControl {

    private final ArrayList<Component> toolbarComponents = new ArrayList<>();
    private final ArrayList<ToolbarGroup> toolbarGroups = new ArrayList<>();

    @Override
    public void clearToolbarComponents() {
        toolbarComponents.clear();
    }

    @Override
    public void clearToolbarGroups() {
        toolbarGroups.clear();
    }

    @Override
    public void addToolbarComponent(Component... component) {
        // Varargs components are appended in the order given. Duplicates are kept.
        toolbarComponents.addAll(Arrays.asList(component));
    }

    @Override
    public void addToolbarComponent(Action... action) {
        for (Action element : action) {
            // Each action gets a new button, so adding the same action twice gives two buttons
            // that share one action.
            toolbarComponents.add(createToolbarButton(element));
        }
    }

    @Override
    public void addToolbarMenuGroup(ToolbarGroup... group) {
        // Groups keep call order and are not deduplicated.
        toolbarGroups.addAll(Arrays.asList(group));
    }

    @Override
    public ArrayList<Component> getToolbarComponents() {
        return toolbarComponents;
    }

    @Override
    public ArrayList<ToolbarGroup> getToolbarGroups() {
        return toolbarGroups;
    }

    private static JideButton createToolbarButton(Action action) {
        // The button takes its display properties from the action and fires it when clicked.
        return new JideButton(action);
    }

}
