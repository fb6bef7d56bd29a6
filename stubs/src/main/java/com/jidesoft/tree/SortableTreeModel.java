/*
 * Stand-in for JIDE's commercial trees (com.jidesoft.tree), which no registry serves.
 * Shows a tree model with the children of every node sorted: ascending (order 1), descending
 * (order 2) or as they are (order 0).
 */
package com.jidesoft.tree;

import com.jidesoft.list.ListModelWrapper;
import com.jidesoft.list.SortableListModel;

import javax.swing.ListModel;
import javax.swing.tree.TreeModel;

public class SortableTreeModel extends TreeModelWrapper {

    private int sortOrder;

    public SortableTreeModel(TreeModel model) {
        super(model);
    }

    @Override
    ListModelWrapper createListModelWrapper(ListModel<?> children, Object parent) {
        SortableListModel sorted = new SortableListModel(children);
        sorted.sort(sortOrder);
        return sorted;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int order) {
        this.sortOrder = order;
        refresh();
    }

    public void sort() {
        setSortOrder(1);
    }

    public void sort(int order) {
        setSortOrder(order);
    }

    public void unsort() {
        setSortOrder(0);
    }
}
