/*
 * Named toolbar menu group with a small icon, passed unchanged to ExtensionActionGroup.
 */
package com.garrevex.cms.ui2.viewer.toolbar.cms;

import com.garrevex.cms.ui2.actions.ExtensionActionGroup;

import javax.swing.Icon;

public class ToolbarGroup extends ExtensionActionGroup {

    public ToolbarGroup(String groupName, Icon groupSmallIcon) {
        super(groupName, groupSmallIcon);
    }
}
