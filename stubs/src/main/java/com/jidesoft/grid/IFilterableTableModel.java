/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model wrapper that hides the rows of its actual model that its filters filter out.
 */
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

public interface IFilterableTableModel extends TableModelWrapper {

    /** A filter and the column it looks at; a negative column means every column. */
    class FilterItem {
        private final int column;
        private final Filter filter;

        public FilterItem(int column, Filter filter) {
            this.column = column;
            this.filter = filter;
        }

        public int getColumn() {
            return column;
        }

        public Filter getFilter() {
            return filter;
        }
    }

    void addFilter(Filter filter);

    void removeFilter(Filter filter);

    boolean isFiltersApplied();

    void setFiltersApplied(boolean applied);

    void refresh();
}
