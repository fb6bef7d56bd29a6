/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A node of a tree of rows: it knows its parent and the sibling before it.
 */
package com.jidesoft.grid;

public interface Node {

    Expandable getParent();

    void setParent(Expandable parent);

    Node getPreviousSibling();
}
