/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model wrapper that sorts the rows of its actual model by one or more columns.
 */
package com.jidesoft.grid;


public interface ISortableTableModel extends TableModelWrapper {

    /** One column of the sorting and its direction. */
    class SortItem {
        private final int column;
        private final boolean ascending;

        public SortItem(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }

        public int getColumn() {
            return column;
        }

        public boolean isAscending() {
            return ascending;
        }
    }
}
