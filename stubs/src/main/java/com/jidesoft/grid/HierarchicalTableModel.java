/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * The model of a hierarchical table: which rows have a child component and the value it shows.
 */
package com.jidesoft.grid;

public interface HierarchicalTableModel {

    boolean hasChild(int row);

    boolean isHierarchical(int row);

    Object getChildValueAt(int row);

    boolean isExpandable(int row);
}
