/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A node that holds children and can be shown expanded or collapsed.
 */
package com.jidesoft.grid;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface Expandable extends Node {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    boolean isExpandable();

    boolean hasChildren();

    List getChildren();

    void setChildren(List children);

    Object getChildAt(int index);

    int getChildIndex(Object child);

    /** Tells the tree that the child was taken out of this node's children. */
    void notifyChildDeleted(Object child);

    /** How deep the node sits: 0 for the nodes directly under the root. */
    int getLevel();
}
