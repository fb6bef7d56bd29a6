/*
 * A refreshable editor that can be handed a project tree node to edit.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.gui.components.view.interfaces.Refreshable;

public interface ProjectTypeTreeNodeEditor extends Refreshable{
    void editProjectTypeTreeNode (ProjectTypeTreeNode node);
}
