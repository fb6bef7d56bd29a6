/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The base of tree-table rows: parent, expansion and the child list that subclasses keep. A row
 * finds its table model through the root of its tree and tells it when it changes.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class AbstractExpandableRow implements ExpandableRow {

    private Expandable parent;
    private boolean expanded;
    private boolean expandable = true;

    @Override
    public abstract Object getValueAt(int columnIndex);

    @Override
    public abstract List getChildren();

    @Override
    public abstract void setChildren(List children);

    @Override
    public Expandable getParent() {
        return parent;
    }

    @Override
    public void setParent(Expandable parent) {
        this.parent = parent;
    }

    @Override
    public Node getPreviousSibling() {
        if (parent == null) {
            return null;
        }
        int i = parent.getChildIndex(this);
        Object sibling = i > 0 ? parent.getChildAt(i - 1) : null;
        return sibling instanceof Node ? (Node) sibling : null;
    }

    @Override
    public void setValueAt(Object value, int columnIndex) {
    }

    @Override
    public boolean isCellEditable(int columnIndex) {
        return false;
    }

    /** Null: the model then uses the column's class. */
    @Override
    public Class<?> getCellClassAt(int columnIndex) {
        return null;
    }

    @Override
    public ConverterContext getConverterContextAt(int columnIndex) {
        return null;
    }

    @Override
    public EditorContext getEditorContextAt(int columnIndex) {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            TreeTableModel<?> model = getTreeTableModel();
            if (model != null) {
                model.expansionChanged(this);
            }
        }
    }

    void setExpandedQuietly(boolean expanded) {
        this.expanded = expanded;
    }

    /** Whether the row can be expanded: it is allowed to and has children. */
    @Override
    public boolean isExpandable() {
        return expandable && hasChildren();
    }

    @Override
    public boolean hasChildren() {
        List children = getChildren();
        return children != null && !children.isEmpty();
    }

    public int getChildrenCount() {
        List children = getChildren();
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getChildAt(int index) {
        List children = getChildren();
        return children == null || index < 0 || index >= children.size() ? null : children.get(index);
    }

    @Override
    public int getChildIndex(Object child) {
        List children = getChildren();
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) == child) {
                    return i;
                }
            }
        }
        return -1;
    }

    public Object addChild(Object child) {
        List children = getChildren();
        if (children == null) {
            children = new ArrayList();
            setChildren(children);
        }
        children.add(child);
        if (child instanceof Node) {
            ((Node) child).setParent(this);
        }
        structureChanged();
        return child;
    }

    /** Puts the rows among the children from the index on, in their order. */
    public void addChildren(int index, List rows) {
        List children = getChildren();
        if (children == null) {
            children = new ArrayList();
            setChildren(children);
        }
        children.addAll(index, rows);
        for (Object child : rows) {
            if (child instanceof Node) {
                ((Node) child).setParent(this);
            }
        }
        structureChanged();
    }

    /** Tells the tree table model (if any) that the child was put among the children. */
    public void notifyChildInserted(Object child, int childIndex) {
        structureChanged();
    }

    /** Tells the tree table model (if any) that the child was taken out of the children. */
    @Override
    public void notifyChildDeleted(Object child) {
        structureChanged();
    }

    /** The depth of the row: 0 for the rows right under the root of the tree. */
    @Override
    public int getLevel() {
        int level = 0;
        for (Expandable p = parent; p != null && !(p instanceof RootExpandableRow); p = p.getParent()) {
            level++;
        }
        return level;
    }

    /** The model of the tree the row is in, found through the root; null when in none. */
    public TreeTableModel<?> getTreeTableModel() {
        Node n = this;
        while (n.getParent() != null) {
            n = n.getParent();
        }
        return n instanceof RootExpandableRow ? ((RootExpandableRow) n).model : null;
    }

    /** Tells the table model that a cell of the row changed. */
    public void cellUpdated(int columnIndex) {
        TreeTableModel<?> model = getTreeTableModel();
        if (model != null) {
            model.rowUpdated(this);
        }
    }

    /** Tells the table model that the row changed. */
    public void rowUpdated() {
        cellUpdated(-1);
    }

    private void structureChanged() {
        TreeTableModel<?> model = getTreeTableModel();
        if (model != null) {
            model.refresh();
        }
    }
}
