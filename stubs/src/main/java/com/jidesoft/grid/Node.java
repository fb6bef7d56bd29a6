/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A node of a tree of rows: it knows its parent and the sibling before it.
 */
package com.jidesoft.grid;

public interface Node {

    Expandable getParent();

    void setParent(Expandable parent);

    Node getPreviousSibling();

    /** How deep the node sits: 0 for the nodes right under the root (or with no parent). */
    default int getLevel() {
        int level = 0;
        for (Expandable p = getParent(); p != null && !(p instanceof RootExpandableRow); p = p.getParent()) {
            level++;
        }
        return level;
    }
}
