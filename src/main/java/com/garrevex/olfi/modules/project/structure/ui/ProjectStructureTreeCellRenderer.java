/*
 * Renders nodes of a project-structure JTree as an icon plus text. The icon depends on whether the
 * editor's checks classify the node as activity, section or project. The text comes from the
 * static getObjectAsString, which other code can call to label a node the same way.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ui.editor.ProjectStructureTreeNodeEditor;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class ProjectStructureTreeCellRenderer extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // DefaultTreeCellRenderer is itself a JLabel and returns itself, so the cast holds; the
        // super call has already applied selection colours and the default leaf or folder icon.
        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        ProjectTypeTreeNode valueNode = (ProjectTypeTreeNode)value;
        // The first matching check wins; a node that matches none keeps the default icon set by
        // the super call.
        if (ProjectStructureTreeNodeEditor.isNodeActivity(value)) {
            label.setIcon(GarrevexIcons.getIcon("images/16/component_yellow.png"));
        } else if (ProjectStructureTreeNodeEditor.isNodeSection(value)) {
            label.setIcon(GarrevexIcons.getIcon("images/16/component.png"));
        } else if (ProjectStructureTreeNodeEditor.isNodeProject(value)) {
            label.setIcon(GarrevexIcons.getIcon("images/16/project.png"));
        }
        // Replaces the text set by the super call with the id and name label.
        label.setText(getObjectAsString(value));
        return label;
    }

    /**
     * Value must be a ProjectTypeTreeNode or the cast below throws ClassCastException; every
     * branch sets id, and name stays null unless a stored object supplies one.
     */
    public static String getObjectAsString(Object value) {
        String id = "ukjent", name = null;
        ProjectTypeTreeNode valueNode = (ProjectTypeTreeNode)value;
        if (ProjectStructureTreeNodeEditor.isNodeActivity(value)) {
            ProjectActivity activity = (ProjectActivity) valueNode.getUserObject();
            id = activity.getActivityObject().getAktivitetid();
            name = activity.getActivityObject().getNavn();
        } else if (ProjectStructureTreeNodeEditor.isNodeSection(value)) {
            ProjectSection section = (ProjectSection) valueNode.getUserObject();
            id = section.getSectionObject().getAvsnittid();
            name = section.getSectionObject().getNavn();
        } else if (ProjectStructureTreeNodeEditor.isNodeProject(value)) {
            ProjectStructure project = (ProjectStructure) valueNode.getUserObject();
            prosjektObject projectObject = project.getProjectObject();
            // A project with no project object or no database key is shown by its name alone, with
            // no name suffix.
            if (projectObject == null || projectObject.getDbkey() == null) {
                id = project.getName();
            } else {
                id = project.getProjectObject().getProsjektid();
                name = project.getProjectObject().getNavn();
            }
        } else {
            id = value.toString();
        }
        // Example: id 12 and name Grunnarbeid give "12 - Grunnarbeid", while a null name gives
        // just "12".
        return id + (name==null?"":" - "+name);
    }
}
