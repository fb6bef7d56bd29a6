/*
 * Keeps a Swing tree model of a project structure in step with its domain objects. The delete
 * methods first remove the section, activity or merchandise from the parent node's user object and
 * then remove the node with change events. The insert methods add a node, expand its parent and
 * scroll to it on the JTree given at construction. Lookup methods walk the root's children to find
 * section and activity nodes by id, or any node by object.
 */
package com.garrevex.olfi.modules.project.structure.ui;

import com.garrevex.olfi.modules.project.structure.ProjectActivity;
import com.garrevex.olfi.modules.project.structure.ProjectSection;
import com.garrevex.olfi.modules.project.structure.ProjectStructure;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandise;
import com.garrevex.olfi.modules.project.structure.ProjectStructureMerchandiseSupport;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ProjectStructureTreeModel extends DefaultTreeModel {

    private final ProjectTypeTreeNode rootNode;
    private final JTree tree;

    /**
     * asksAllowsChildren is false, so a node counts as a leaf whenever it has no children, even
     * though ProjectTypeTreeNode always allows children.
     */
    public ProjectStructureTreeModel(ProjectTypeTreeNode root, JTree tree) {
        super(root, false);
        this.rootNode = root;
        this.tree = tree;
    }

    /**
     * The parent node must hold the ProjectStructure, or the cast throws before anything changes;
     * removeNodeFromParent then fires the removal event so the JTree updates.
     */
    public void deleteSection (ProjectTypeTreeNode sectionNode) {
        ProjectSection section = (ProjectSection) sectionNode.getUserObject();
        ProjectStructure project = (ProjectStructure) ((ProjectTypeTreeNode)sectionNode.getParent()).getUserObject();
        project.removeSection(section);
        removeNodeFromParent(sectionNode);
    }

    public void deleteActivity (ProjectTypeTreeNode activityNode) {
        ProjectActivity activity = (ProjectActivity) activityNode.getUserObject();
        ProjectSection section = (ProjectSection) ((ProjectTypeTreeNode)activityNode.getParent()).getUserObject();
        section.removeActivity(activity);
        removeNodeFromParent(activityNode);
    }

    /**
     * Works for any parent node whose user object implements ProjectStructureMerchandiseSupport.
     */
    public void deleteMerchandise (ProjectTypeTreeNode merchandiseNode) {
        ProjectStructureMerchandise merchandise = (ProjectStructureMerchandise) merchandiseNode.getUserObject();
        ProjectStructureMerchandiseSupport userObject = (ProjectStructureMerchandiseSupport) ((ProjectTypeTreeNode) merchandiseNode.getParent()).getUserObject();
        userObject.removeMerchandise(merchandise);
        removeNodeFromParent(merchandiseNode);
    }

    /**
     * Changes only the tree: unlike deleteSection, no ProjectStructure is updated here. The new
     * node goes last among the root's children, and the root is expanded before scrolling so the
     * new row exists.
     */
    public ProjectTypeTreeNode insertSection (ProjectSection section) {
        ProjectTypeTreeNode sectionNode = new ProjectTypeTreeNode(section);
        insertNodeInto(sectionNode, rootNode, rootNode.getChildCount());
        sectionNode.setParent(rootNode);
        rootNode.add(sectionNode);
        TreePath treePath = new TreePath(getPathToRoot(rootNode));
        tree.expandPath(treePath);
        treePath = new TreePath(getPathToRoot(sectionNode));
        tree.scrollPathToVisible(treePath);
        return sectionNode;
    }

    public ProjectTypeTreeNode insertActivity (ProjectTypeTreeNode parentNode, ProjectActivity activity) {
        ProjectTypeTreeNode activityNode = new ProjectTypeTreeNode(activity);
        insertNodeInto(activityNode, parentNode, parentNode.getChildCount());
        parentNode.add(activityNode);
        activityNode.setParent(parentNode);
        TreePath treePath = new TreePath(getPathToRoot(parentNode));
        tree.expandPath(treePath);
        treePath = new TreePath(getPathToRoot(activityNode));
        tree.scrollPathToVisible(treePath);
        return activityNode;
    }

    /**
     * Only direct children of the root whose user object is a ProjectSection are returned, in tree
     * order; a root without children gives an empty list.
     */
    public List<ProjectTypeTreeNode> getSectionsAsNodes() {
        List<ProjectTypeTreeNode> nodes = new ArrayList<>();

        Enumeration children = rootNode.children();
        while (children.hasMoreElements()) {
            ProjectTypeTreeNode node = (ProjectTypeTreeNode) children.nextElement();
            if (node.getUserObject() instanceof ProjectSection) {
                nodes.add(node);
            }
        }

        return nodes;
    }

    /**
     * Returns the first section whose id equals sectionId, or null when none does; a section with
     * a null id throws on equals.
     */
    public ProjectTypeTreeNode getSectionAsNode(String sectionId) {
        for (ProjectTypeTreeNode node : getSectionsAsNodes()) {
            if (((ProjectSection)node.getUserObject()).getSectionObject().getAvsnittid().equals(sectionId)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Collects the activity children of every section with this id, so two sections sharing an id
     * give one merged list; no match gives an empty list.
     */
    public List<ProjectTypeTreeNode> getActivitiesForSectionAsNodes(String sectionId) {
        List<ProjectTypeTreeNode> nodes = new ArrayList<>();
        Enumeration children;

        for (ProjectTypeTreeNode section : getSectionsAsNodes()) {
            section.getUserObject();
            if (((ProjectSection)section.getUserObject()).getSectionObject().getAvsnittid().equals(sectionId)) {
                children = section.children();
                while (children.hasMoreElements()) {
                    ProjectTypeTreeNode node = (ProjectTypeTreeNode) children.nextElement();
                    if (node.getUserObject() instanceof ProjectActivity) {
                        nodes.add(node);
                    }
                }
            }
        }

        return nodes;
    }

    /**
     * Example: sectionId 2 and activityId 5 scan the activities under section 2 and return the
     * first with id 5, else null.
     */
    public ProjectTypeTreeNode getActivityForSectionAsNode(String sectionId, String activityId) {

        for (ProjectTypeTreeNode activity : getActivitiesForSectionAsNodes(sectionId)) {
            if (((ProjectActivity)activity.getUserObject()).getActivityObject().getAktivitetid().equals(activityId)) {
                return activity;
            }
        }

        return null;
    }

    /**
     * The root is matched by identity against itself or its user object; otherwise the search goes
     * depth first below it.
     */
    public ProjectTypeTreeNode getTreeNodeForObject(Object o) {
        if (rootNode == o || rootNode.getUserObject() == o) return rootNode;
        return getTreeNodeForObject(rootNode, o);
    }

    /**
     * Pre-order search: each child is tested by identity and then by equals, on the node and on
     * its user object, before its own subtree is searched. Example: with root, section A and
     * activity X, looking for X tests A, recurses into A and returns X's node. A child with a null
     * user object throws on the last test.
     */
    private ProjectTypeTreeNode getTreeNodeForObject(ProjectTypeTreeNode parent, Object o) {
        Enumeration children = parent.children();
        while (children.hasMoreElements()) {
            ProjectTypeTreeNode node = (ProjectTypeTreeNode) children.nextElement();
            if (node == o || node.getUserObject() == o || node.equals(o) || node.getUserObject().equals(o)) return node;
            ProjectTypeTreeNode treeNodeForObject = getTreeNodeForObject(node, o);
            if (treeNodeForObject != null) return treeNodeForObject;
        }
        return null;
    }

    public ProjectTypeTreeNode getRootNode() {
        return rootNode;
    }
}
