/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows the rows of its actual model that pass its filters. A filter looks at one column, or at
 * every column when added without one (the row is then hidden when all its values are filtered
 * out). In and-mode a row must pass every filter, else any one of them. For tree rows, a parent can
 * be kept for a shown child and all children can be kept for a shown parent.
 */
package com.jidesoft.grid;

import com.jidesoft.filter.Filter;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

@SuppressWarnings({"rawtypes", "unchecked"})
public class FilterableTableModel extends RowMappedTableModel implements IFilterableTableModel {

    private final List<FilterItem> filters = new ArrayList<>();
    private boolean filtersApplied;
    private boolean andMode = true;
    private boolean keepAllChildren;
    private boolean keepParentNode;

    public FilterableTableModel(TableModel model) {
        super(model);
    }

    public boolean isColumnFilterable(int column) {
        return true;
    }

    public boolean isColumnAutoFilterable(int column) {
        return true;
    }

    /** Whether the column takes part when filters look at every column. */
    public boolean isColumnVisible(int columnModelIndex) {
        return true;
    }

    public void addFilter(int column, Filter filter) {
        filters.add(new FilterItem(column, filter));
    }

    @Override
    public void addFilter(Filter filter) {
        addFilter(-1, filter);
    }

    public void removeFilter(int column, Filter filter) {
        filters.removeIf(item -> item.getColumn() == column && item.getFilter() == filter);
    }

    @Override
    public void removeFilter(Filter filter) {
        filters.removeIf(item -> item.getFilter() == filter);
    }

    public void removeFilter(FilterItem item) {
        filters.remove(item);
    }

    public void removeAllFilters(int column) {
        filters.removeIf(item -> item.getColumn() == column);
    }

    public void removeAllFilters() {
        filters.clear();
    }

    public void clearFilters() {
        removeAllFilters();
        refresh();
    }

    public List<FilterItem> getFilterItems() {
        return new ArrayList<>(filters);
    }

    @Override
    public boolean isFiltersApplied() {
        return filtersApplied;
    }

    /** Filters take effect only while applied; refresh() shows the change. */
    @Override
    public void setFiltersApplied(boolean applied) {
        this.filtersApplied = applied;
    }

    public void setAndMode(boolean andMode) {
        this.andMode = andMode;
    }

    public void setKeepAllChildren(boolean keepAllChildren) {
        this.keepAllChildren = keepAllChildren;
    }

    public void setKeepParentNode(boolean keepParentNode) {
        this.keepParentNode = keepParentNode;
    }

    /** Filters the rows again. */
    @Override
    public void refresh() {
        invalidate();
        fireTableDataChanged();
    }

    @Override
    int[] computeRows() {
        int n = model.getRowCount();
        if (!filtersApplied || filters.isEmpty()) {
            return identity(n);
        }
        boolean[] shown = new boolean[n];
        for (int i = 0; i < n; i++) {
            shown[i] = passes(i);
        }
        TreeRows tree = treeRows();
        if (tree != null && (keepAllChildren || keepParentNode)) {
            keepTree(tree, shown);
        }
        int count = 0;
        for (boolean b : shown) {
            if (b) {
                count++;
            }
        }
        int[] r = new int[count];
        for (int i = 0, j = 0; i < n; i++) {
            if (shown[i]) {
                r[j++] = i;
            }
        }
        return r;
    }

    private boolean passes(int row) {
        boolean any = false;
        for (FilterItem item : filters) {
            boolean pass = !filteredOut(item, row);
            if (andMode && !pass) {
                return false;
            }
            any |= pass;
        }
        return andMode || any;
    }

    private boolean filteredOut(FilterItem item, int row) {
        Filter filter = item.getFilter();
        if (filter instanceof AbstractTableRowFilter) {
            return filter.isValueFiltered(rowObject(row));
        }
        int column = item.getColumn();
        if (column >= 0) {
            return column < model.getColumnCount() && isColumnFilterable(column) && filteredOut(filter, row, column);
        }
        for (int c = 0; c < model.getColumnCount(); c++) {
            if (isColumnVisible(c) && isColumnFilterable(c) && !filteredOut(filter, row, c)) {
                return false;
            }
        }
        return true;
    }

    private boolean filteredOut(Filter filter, int row, int column) {
        if (filter instanceof AbstractTableFilter) {
            ((AbstractTableFilter) filter).setCell(model, row, column);
        }
        return filter.isValueFiltered(model.getValueAt(row, column));
    }

    /** The object a row filter looks at: the tree row, or the bean of a bean table model. */
    private Object rowObject(int row) {
        TreeRows tree = treeRows();
        if (tree != null) {
            return tree.getRowAt(row);
        }
        TableModel actual = TableModelWrapperUtils.getActualTableModel(model);
        if (actual instanceof BasicTableModel) {
            int r = TableModelWrapperUtils.getActualRowAt(model, row);
            return r < 0 ? null : ((BasicTableModel) actual).getObject(r);
        }
        return null;
    }

    private void keepTree(TreeRows tree, boolean[] shown) {
        Map<Object, Integer> index = new IdentityHashMap<>();
        for (int i = 0; i < shown.length; i++) {
            index.put(tree.getRowAt(i), i);
        }
        boolean[] passed = shown.clone();
        for (int i = 0; i < shown.length; i++) {
            for (Integer p = index.get(tree.getRowAt(i).getParent()); p != null; p = index.get(tree.getRowAt(p).getParent())) {
                if (keepAllChildren && passed[p]) {
                    shown[i] = true;
                }
                if (keepParentNode && passed[i]) {
                    shown[p] = true;
                }
            }
        }
    }
}
