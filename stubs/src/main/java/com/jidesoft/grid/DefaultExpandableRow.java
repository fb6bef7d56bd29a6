/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A tree-table row that keeps its children in a list of its own.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DefaultExpandableRow extends AbstractExpandableRow {

    private List children = new ArrayList();

    public DefaultExpandableRow() {
    }

    @Override
    public Object getValueAt(int columnIndex) {
        return null;
    }

    @Override
    public List getChildren() {
        return children;
    }

    @Override
    public void setChildren(List children) {
        this.children = children == null ? new ArrayList() : children;
        for (Object child : this.children) {
            if (child instanceof Node) {
                ((Node) child).setParent(this);
            }
        }
    }
}
