/*
 * Collects toolbar components under a group name and a small icon, wrapping plain Actions in
 * JideButtons, and can turn the collected list into a JideMenu. The list keeps insertion order,
 * and getToolbarComponents hands out the live list, so changes made by callers appear in later
 * menus.
 */
package com.garrevex.cms.ui2.actions;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideMenu;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.Icon;

public class ExtensionActionGroup {

    private final String groupName;
    private final Icon groupSmallIcon;
    private final ArrayList<Component> toolbarComponents = new ArrayList<>();

    public ExtensionActionGroup(String groupName, Icon groupSmallIcon) {
        this.groupName = groupName;
        this.groupSmallIcon = groupSmallIcon;
    }

    public int size() {
        return toolbarComponents.size();
    }

    public void clear() {
        toolbarComponents.clear();
    }

    public boolean addToolbarComponent(Component component) {
        return toolbarComponents.add(component);
    }

    public boolean addToolbarAction(Action action) {
        // The button takes its text, icon and enabled state from the Action, so later changes to
        // the Action show on the button.
        return toolbarComponents.add(createToolbarButton(action));
    }

    public Collection<Component> getToolbarComponents() {
        return toolbarComponents;
    }

    public Component createToolbarMenu() {
        JideMenu menu = new JideMenu(groupName);
        menu.setIcon(groupSmallIcon);
        // A Swing component has only one parent, so adding it here moves it out of any menu built
        // by an earlier call.
        for (Component c : toolbarComponents) {
            menu.add(c);
        }
        return menu;
    }

    public String getGroupName() {
        return groupName;
    }

    public Icon getGroupSmallIcon() {
        return groupSmallIcon;
    }

    private static JideButton createToolbarButton(Action action) {
        return new JideButton(action);
    }
}
