/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * A tree model that shows another tree model with the children of each node changed: sorted or
 * filtered. Each node's children are kept in a list model wrapper made for that node.
 */
package com.jidesoft.tree;

import com.jidesoft.list.ListModelWrapper;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ListModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

abstract class TreeModelWrapper implements TreeModel, TreeModelListener {

    protected final TreeModel model;
    private final Map<Object, ListModelWrapper> children = new HashMap<>();
    private final EventListenerList listeners = new EventListenerList();

    TreeModelWrapper(TreeModel model) {
        this.model = model;
        model.addTreeModelListener(this);
    }

    /** The children of a node of the actual model, as a list model. */
    private static final class ChildList extends AbstractListModel<Object> {
        private final TreeModel model;
        private final Object parent;

        ChildList(TreeModel model, Object parent) {
            this.model = model;
            this.parent = parent;
        }

        @Override
        public int getSize() {
            return model.getChildCount(parent);
        }

        @Override
        public Object getElementAt(int index) {
            return model.getChild(parent, index);
        }
    }

    /** The wrapper that shows the children of the node. */
    abstract ListModelWrapper createListModelWrapper(ListModel<?> children, Object parent);

    /** Adjusts the wrapper made for the children of the node. */
    protected void configureListModelWrapper(ListModelWrapper wrapper, Object parent) {
    }

    ListModelWrapper childrenOf(Object parent) {
        ListModelWrapper w = children.get(parent);
        if (w == null) {
            w = createListModelWrapper(new ChildList(model, parent), parent);
            configureListModelWrapper(w, parent);
            children.put(parent, w);
        }
        return w;
    }

    public TreeModel getActualModel() {
        return model;
    }

    /** Works every node's children out again and tells the listeners the whole tree changed. */
    public void refresh() {
        children.clear();
        fireStructureChanged(new TreeModelEvent(this, new Object[]{getRoot()}));
    }

    @Override
    public Object getRoot() {
        return model.getRoot();
    }

    @Override
    public Object getChild(Object parent, int index) {
        return childrenOf(parent).getElementAt(index);
    }

    @Override
    public int getChildCount(Object parent) {
        return childrenOf(parent).getSize();
    }

    @Override
    public boolean isLeaf(Object node) {
        return model.isLeaf(node);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue) {
        model.valueForPathChanged(path, newValue);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child) {
        ListModelWrapper w = childrenOf(parent);
        for (int i = 0; i < w.getSize(); i++) {
            if (w.getElementAt(i) == child) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void addTreeModelListener(TreeModelListener l) {
        listeners.add(TreeModelListener.class, l);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l) {
        listeners.remove(TreeModelListener.class, l);
    }

    void fireStructureChanged(TreeModelEvent e) {
        for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
            l.treeStructureChanged(e);
        }
    }

    @Override
    public void treeNodesChanged(TreeModelEvent e) {
        children.clear();
        TreeModelEvent mine = new TreeModelEvent(this, e.getTreePath());
        for (TreeModelListener l : listeners.getListeners(TreeModelListener.class)) {
            l.treeNodesChanged(mine);
        }
    }

    @Override
    public void treeNodesInserted(TreeModelEvent e) {
        children.clear();
        fireStructureChanged(new TreeModelEvent(this, e.getTreePath()));
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent e) {
        children.clear();
        fireStructureChanged(new TreeModelEvent(this, e.getTreePath()));
    }

    @Override
    public void treeStructureChanged(TreeModelEvent e) {
        children.clear();
        fireStructureChanged(new TreeModelEvent(this, e.getTreePath()));
    }
}
