/*
 * Tree node for project-structure objects that builds its whole subtree when created. A
 * ProjectStructure gets one child per section and each section one child per activity, while
 * activities and any other user object get no children.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;

import javax.swing.tree.DefaultMutableTreeNode;

public class ProjectTypeTreeNode extends DefaultMutableTreeNode {
    public ProjectTypeTreeNode(Object userObject) {
        super(userObject);
        // Every node allows children, so a node without any, such as an activity, can still take
        // inserted ones.
        setAllowsChildren(true);
        if (userObject instanceof ProjectStructure) { // Prosjekt
            for (ProjectSection s : ((ProjectStructure) userObject).getSections()) {
                add(new ProjectTypeTreeNode(s));
            }
        } else if (userObject instanceof ProjectSection) { // Avsnitt
            for (ProjectActivity s : ((ProjectSection) userObject).getActivities()) {
                add(new ProjectTypeTreeNode(s));
            }
        } else if (userObject instanceof ProjectActivity) { // Aktivitet
            // Legg til her for barn nested

        }
    }
}
