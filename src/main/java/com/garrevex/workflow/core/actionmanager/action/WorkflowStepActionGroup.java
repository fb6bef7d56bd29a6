package com.garrevex.workflow.core.actionmanager.action;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * A named group of document actions for a workflow step. Menus show a group as a submenu with its
 * title, description and small icon (the large icon is kept for toolbars); the actions of the default group go straight into the menu.
 */
public class WorkflowStepActionGroup {

    /**
     * Fixed at construction; only the action list and the default flag change afterwards.
     */
    private final String title;
    private final String description;
    private final Icon smallIcon;
    private final Icon largeIcon;
    /**
     * Kept in insertion order and duplicates are allowed; getActions hands out this same list, so
     * changes made through it change the group.
     */
    private final List<Action> actions = new ArrayList<>();
    /**
     * False until set, so a new group is shown as a submenu.
     */
    private boolean defaultGroup = false;

    public WorkflowStepActionGroup(String title, String description, Icon smallIcon, Icon largeIcon) {
        this.title = title;
        this.description = description;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Icon getSmallIcon() {
        return smallIcon;
    }

    public List<Action> getActions() {
        return actions;
    }

    /**
     * Always true, as ArrayList.add is; a null action is stored like any other.
     */
    public boolean addAction(Action action) {
        return actions.add(action);
    }

    public boolean isDefaultGroup() {
        return defaultGroup;
    }

    public void setDefaultGroup(boolean defaultGroup) {
        this.defaultGroup = defaultGroup;
    }
}
