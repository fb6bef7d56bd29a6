/*
 * Abstract tree tab, built on AbstractTreeTab, whose nodes all share the type T. Selection and
 * screen-position lookups go through the JTree, while structure is read and changed on the
 * DefaultTreeModel that getSortableTreeModel().getActualModel() unwraps, so indexes count children
 * in that model's order rather than the order a sort displays. Each add, insert and remove wraps
 * its model change in the same sequence: save expanded paths and selection, change the model, then
 * restore both. Subclasses supply the model and the data loading.
 */
package com.garrevex.gui.components.view.tree;

import com.jidesoft.tree.TreeUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.tree.interfaces.TreeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/*
 * Used for displaying a tree which the nodes are of the same type
 */
public abstract class TreeTab<T extends MutableTreeNode> extends AbstractTreeTab implements TreeView<T> {
    
    public TreeTab() {
        this(null);
    }

    public TreeTab(String configId) {
        this(configId, null);
    }

    public TreeTab(String configId, String title) {
        this(configId, title, null);
    }

    public TreeTab(String configId, String title, String subTitle) {
        this(configId, title, subTitle, null);
    }

    public TreeTab(String configId, String title, String subTitle, ImageIcon titleIcon) {
        this(configId, title, subTitle, titleIcon, null);
    }

    /**
     * All shorter constructors funnel here, passing null for each omitted argument.
     */
    public TreeTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
    }

    @Override
    public abstract DefaultTreeModel getTreeModel();

    @Override
    public abstract void initializeData();

    @Override
    public JTree createTree(TreeModel model) {
        // The default factory gives a plain JTree on the model it is handed.
        return new JTree(model);
    }

    @Override
    public int getIndexOfNode(T parent, T node) {
        // The index is taken in the underlying DefaultTreeModel, so it can differ from the node's
        // displayed position when sorting is on; getIndexOfChild gives -1 when node is not a child
        // of parent.
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        return model.getIndexOfChild(parent, node);
    }

    @Override
    public T getSelectedNode() throws NotFoundException {
        JTree tree = getTree();
        if(tree != null) {
            // getSelectionPath gives the first selected path, or null when nothing is selected,
            // which leads to the NotFoundException below.
            TreePath selection = tree.getSelectionPath();
            if(selection != null) {
                return (T) selection.getLastPathComponent();
            }
        }
        throw new NotFoundException("Could not find the selected node");
    }

    @Override
    public List<T> getSelectedNodes() {
        JTree tree = getTree();
        List<T> nodes = new ArrayList<T>();
        if(tree != null) {
            // getSelectionPaths returns null rather than an empty array when nothing is selected,
            // hence the check.
            TreePath[] selections = tree.getSelectionPaths();
            if(selections != null) {
                for(TreePath selection : selections) {
                    T node = (T) selection.getLastPathComponent();
                    nodes.add(node);
                }
            }
        }
        return nodes;
    }

    @Override
    public T getRoot() {
        // The cast requires the unwrapped model to be a DefaultTreeModel; any other model type
        // fails with ClassCastException here and in each method that does the same.
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        return (T) model.getRoot();
    }

    @Override
    public T getNodeAt(int index) throws NotFoundException {
        T root = getRoot();
        return getNodeAt(root, index);
    }

    //return the node at the location requested
    public T getNodeForLocation(int x, int y) throws NotFoundException {
        JTree tree = getTree();
        if(tree != null) {
            // getPathForLocation returns null when the point is not on a row, so clicks in empty
            // space throw.
            TreePath row = tree.getPathForLocation(x, y);
            if(row != null) {
                return (T) row.getLastPathComponent();
            }
        }
        throw new NotFoundException("Could not find the node for location: (" + x + ", " + y + ")");
    }

    //return the node closest to the location requested
    public T getClosestNodeForLocation(int x, int y) throws NotFoundException {
        JTree tree = getTree();
        if(tree != null) {
            // Unlike getPathForLocation this picks the nearest row, so it is null only when the
            // tree has no viewable rows.
            TreePath row = tree.getClosestPathForLocation(x, y);
            if(row != null) {
                return (T) row.getLastPathComponent();
            }
        }
        throw new NotFoundException("Could not find the node near the location: (" + x + ", " + y + ")");
    }

    //return the parent of the node closest to the location requested
    public T getClosestNodesParentForLocation(int x, int y) throws NotFoundException {
        T node = getClosestNodeForLocation(x, y);
        if(node != null) {
            // The root has no parent, so a point nearest the root row ends in NotFoundException.
            T parent = (T) node.getParent();
            if(parent != null) {
                return parent;
            }
        }
        throw new NotFoundException("Could not find the parent node near the location: (" + x + ", " + y + ")");
    }

    @Override
    public T getNodeAt(T parent, int index) throws NotFoundException {
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        int children = model.getChildCount(parent);
        
        // Valid indexes run from 0 to children-1; with 3 children, index 2 returns the last child
        // while 3 or -1 throws.
        if(index > -1 && index < children) {
            return (T) model.getChild(parent, index);
        }
        
        throw new NotFoundException("Could not find the selected node: " + index);
    }

    //inserts the node under the parent at the given index
    @Override
    public void insertNode(T parent, T object, int indice) {
        JTree tree = getTree();

        // Expansion and selection are captured before the insert and reapplied after it, so the
        // tree comes back with the same paths expanded and selected.
        Enumeration<TreePath> enumeration = saveExpansionState(tree);
        TreePath[] paths = saveSelection(tree);

        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        // insertNodeInto places object at position indice among parent's children and fires the
        // insert event to the model's listeners.
        model.insertNodeInto(object, parent, indice);

        loadTreeState(tree, enumeration, paths);
    }

    //save the expanded tree paths
    public static Enumeration<TreePath> saveExpansionState(final JTree tree) {
        return TreeUtils.saveExpansionStateByTreePath(tree);
    } 

    //save the selected tree paths
    public static TreePath[] saveSelection(final JTree tree) {
        return TreeUtils.saveSelection(tree);
    }

    //load the pre saved tree states
    public static void loadTreeState(final JTree tree, Enumeration<TreePath> enumeration, TreePath[] paths) {
        // Expansion is reapplied first, then the saved selection.
        TreeUtils.loadExpansionStateByTreePath(tree, enumeration);
        TreeUtils.loadSelection(tree, paths);
    }

    @Override
    public void addNodes(T parent, T... objects) {
        JTree tree = getTree();

        Enumeration<TreePath> enumeration = saveExpansionState(tree);
        TreePath[] paths = saveSelection(tree);

        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        for(T node: objects) {
            // Child count is read again for each node because the previous insert grew it; with 2
            // existing children, three objects land at indexes 2, 3 and 4.
            int childCount = model.getChildCount(parent);
            // insertNode saves and restores state on its own as well; the outer save here brings
            // back the state from before the whole batch.
            insertNode(parent, node, childCount);
        }

        loadTreeState(tree, enumeration, paths);
    }

    @Override
    public void addNodes(List<T> objects) {
        JTree tree = getTree();

        Enumeration<TreePath> enumeration = saveExpansionState(tree);
        TreePath[] paths = saveSelection(tree);
        
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        // Nodes from the list always become children of the root, appended in list order.
        T parent = getRoot();
        for(T node: objects) {
            int childCount = model.getChildCount(parent);
            insertNode(parent, node, childCount);
        }

        loadTreeState(tree, enumeration, paths);
    }

    @Override
    public void addNode(T node) {
        JTree tree = getTree();

        Enumeration<TreePath> enumeration = saveExpansionState(tree);
        TreePath[] paths = saveSelection(tree);
        
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        T parent = getRoot();
        int childCount = model.getChildCount(parent);
        insertNode(parent, node, childCount);

        loadTreeState(tree, enumeration, paths);
    }

    @Override
    public void removeNode(Integer... rows) {
        JTree tree = getTree();

        Enumeration<TreePath> enumeration = saveExpansionState(tree);
        TreePath[] paths = saveSelection(tree);
        
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        T parent = getRoot();
        //remove from the highest row down so earlier removals don't shift the later rows
        Integer[] sortedRows = rows.clone();
        Arrays.sort(sortedRows, Collections.reverseOrder());
        for(Integer row: sortedRows) {
            // Each index is read as a child of the root in the unwrapped model.
            T node = (T) model.getChild(parent, row);
            removeNode(node);
        }

        loadTreeState(tree, enumeration, paths);
    }

    @Override
    public void removeNodes(T... nodes) {
        for(T node: nodes) {
            removeNode(node);
        }
    }

    public void removeNode(T node) {
        JTree tree = getTree();

        Enumeration<TreePath> enumeration = saveExpansionState(tree);
        TreePath[] paths = saveSelection(tree);

        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        // removeNodeFromParent detaches node from its current parent and fires the removal event;
        // node must have a parent.
        model.removeNodeFromParent(node);

        loadTreeState(tree, enumeration, paths);
    }

    public void reloadNode(T node) {
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        // reload(node) tells listeners the subtree under node changed, without the save and
        // restore of expansion and selection that the edit methods do.
        model.reload(node);
    }

    public void reload() {
        DefaultTreeModel model = (DefaultTreeModel) getSortableTreeModel().getActualModel();
        // Reloads from the root, again without restoring expansion or selection.
        model.reload();
    }
}
