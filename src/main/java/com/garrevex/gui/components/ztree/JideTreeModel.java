/*
 * Keeps the expanded paths and selection of an attached JTree across model change notifications.
 * Each overridden notifier snapshots both from the tree, lets DefaultTreeModel fire its event,
 * then reapplies the snapshot, so a node update or insertion does not leave the user's tree
 * collapsed or deselected. The tree can be left null by the two constructors without a JTree and
 * attached later with setTree.
 */
package com.garrevex.gui.components.ztree;

import com.jidesoft.tree.TreeUtils;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class JideTreeModel extends DefaultTreeModel {

    private JTree tree;

    public JideTreeModel(JTree tree, TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
        this.tree = tree;
    }

    public JideTreeModel(JTree tree, TreeNode root) {
        // Defaults asksAllowsChildren to true, unlike DefaultTreeModel's single-argument
        // constructor, which defaults it to false.
        this(tree, root, true);
    }

    public JideTreeModel(TreeNode root, boolean asksAllowsChildren) {
        this(null, root, asksAllowsChildren);
    }

    public JideTreeModel(TreeNode root) {
        // The cast picks the (JTree, TreeNode) constructor, so this form also defaults
        // asksAllowsChildren to true.
        this((JTree) null, root);
    }

    public JTree getTree() {
        return tree;
    }

    public void setTree(JTree tree) {
        this.tree = tree;
    }

    @Override
    public void nodeChanged(TreeNode node) {
        // The snapshot must come before super, because the event fired there is what lets a
        // listening JTree reset its expanded and selected paths.
        Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
        TreePath[] selection = TreeUtils.saveSelection(tree);
        super.nodeChanged(node);
        TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
        TreeUtils.loadSelection(tree, selection);
    }

    @Override
    public void nodeStructureChanged(TreeNode node) {
        Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
        TreePath[] selection = TreeUtils.saveSelection(tree);
        // A structure change makes JTree collapse the node's descendants, so restoring the
        // expansion state afterwards matters most here.
        super.nodeStructureChanged(node);
        TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
        TreeUtils.loadSelection(tree, selection);
    }

    @Override
    public void nodesChanged(TreeNode node, int[] childIndices) {
        Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
        TreePath[] selection = TreeUtils.saveSelection(tree);
        super.nodesChanged(node, childIndices);
        TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
        TreeUtils.loadSelection(tree, selection);
    }

    @Override
    public void nodesWereInserted(TreeNode node, int[] childIndices) {
        Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
        TreePath[] selection = TreeUtils.saveSelection(tree);
        super.nodesWereInserted(node, childIndices);
        TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
        TreeUtils.loadSelection(tree, selection);
    }

    @Override
    public void nodesWereRemoved(TreeNode node, int[] childIndices, Object[] removedChildren) {
        Enumeration<TreePath> saveExpansionStateByTreePath = TreeUtils.saveExpansionStateByTreePath(tree);
        TreePath[] selection = TreeUtils.saveSelection(tree);
        // Saved paths that pointed into removedChildren no longer exist in the model after this
        // call.
        super.nodesWereRemoved(node, childIndices, removedChildren);
        TreeUtils.loadExpansionStateByTreePath(tree, saveExpansionStateByTreePath);
        TreeUtils.loadSelection(tree, selection);
    }

}
