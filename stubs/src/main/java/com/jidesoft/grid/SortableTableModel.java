/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Shows the rows of its actual model sorted by one or more columns. Rows that are tree rows are
 * sorted among their siblings, so the tree stays whole. Sortable models can be linked so that
 * several tables showing columns of the same rows share one row order.
 */
package com.jidesoft.grid;

import com.jidesoft.comparator.ObjectComparatorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.table.TableModel;

public class SortableTableModel extends RowMappedTableModel implements ISortableTableModel {

    private final List<SortItem> sortItems = new ArrayList<>();
    private final Set<Integer> unsortableColumns = new HashSet<>();
    private List<SortableTableModel> linked = new ArrayList<>(Collections.singletonList(this));
    private boolean sortingPaused;
    private boolean autoResort = true;

    public SortableTableModel(TableModel model) {
        super(model);
    }

    /** Makes the two models (and all already linked to either) share one row order. */
    static void link(SortableTableModel a, SortableTableModel b) {
        if (a.linked == b.linked) {
            return;
        }
        List<SortableTableModel> all = a.linked;
        for (SortableTableModel m : b.linked) {
            all.add(m);
            m.linked = all;
        }
    }

    /** The comparator for the values of the column. */
    protected Comparator getComparator(int column) {
        return ObjectComparatorManager.getComparator(getColumnClass(column));
    }

    public boolean isColumnSortable(int column) {
        return !unsortableColumns.contains(column);
    }

    public void setColumnSortable(int column, boolean sortable) {
        if (sortable) {
            unsortableColumns.remove(column);
        } else {
            unsortableColumns.add(column);
        }
    }

    /** While paused, changes of the rows keep the current order; resuming sorts again. */
    public void setSortingPaused(boolean paused) {
        boolean was = sortingPaused;
        sortingPaused = paused;
        if (was && !paused) {
            resort();
        }
    }

    public void setAutoResort(boolean autoResort) {
        this.autoResort = autoResort;
    }

    public List<SortItem> getSortingColumns() {
        return new ArrayList<>(sortItems);
    }

    /** Sorts by the given SortItems, in order (an empty or null list unsorts). */
    public void setSortingColumns(List<SortItem> items) {
        fireSortChanging();
        sortItems.clear();
        if (items != null) {
            for (SortItem item : items) {
                if (item != null && isColumnSortable(item.getColumn()) && findItem(item.getColumn()) == null) {
                    sortItems.add(item);
                }
            }
        }
        takeOverSorting();
        fireSortChanged();
    }

    public boolean isColumnSorted(int column) {
        return findItem(column) != null;
    }

    public boolean isColumnAscending(int column) {
        SortItem item = findItem(column);
        return item == null || item.isAscending();
    }

    private SortItem findItem(int column) {
        for (SortItem item : sortItems) {
            if (item.getColumn() == column) {
                return item;
            }
        }
        return null;
    }

    /** Sorts by the column; reset drops the columns sorted before, else the column is added to them. */
    public void sortColumn(int column, boolean reset, boolean ascending) {
        if (!isColumnSortable(column)) {
            return;
        }
        fireSortChanging();
        if (reset) {
            sortItems.clear();
        }
        SortItem old = findItem(column);
        if (old != null) {
            sortItems.set(sortItems.indexOf(old), new SortItem(column, ascending));
        } else {
            sortItems.add(new SortItem(column, ascending));
        }
        takeOverSorting();
        fireSortChanged();
    }

    public void unsortColumn(int column) {
        SortItem old = findItem(column);
        if (old != null) {
            fireSortChanging();
            sortItems.remove(old);
            takeOverSorting();
            fireSortChanged();
        }
    }

    public void unsort() {
        fireSortChanging();
        sortItems.clear();
        takeOverSorting();
        fireSortChanged();
    }

    public void resort() {
        for (SortableTableModel m : linked) {
            m.invalidate();
        }
        for (SortableTableModel m : linked) {
            m.fireTableDataChanged();
        }
    }

    /** This model now decides the order of all linked models. */
    private void takeOverSorting() {
        for (SortableTableModel m : linked) {
            if (m != this && !m.sortItems.isEmpty()) {
                m.sortItems.clear();
                m.fireSortChanged();
            }
        }
        resort();
    }

    private SortableTableModel owner() {
        for (SortableTableModel m : linked) {
            if (!m.sortItems.isEmpty()) {
                return m;
            }
        }
        return this;
    }

    @Override
    boolean remapOnUpdate() {
        return autoResort && !sortingPaused && !owner().sortItems.isEmpty();
    }

    /** While sorting is paused the order is kept, unless rows came or went. */
    @Override
    void invalidate() {
        if (!sortingPaused || rows().length != model.getRowCount()) {
            super.invalidate();
        }
    }

    @Override
    int[] computeRows() {
        int n = model.getRowCount();
        SortableTableModel owner = owner();
        if (owner != this) {
            int[] r = owner.rows();
            return r.length == n ? r : identity(n);
        }
        if (sortItems.isEmpty() || n == 0) {
            return identity(n);
        }
        Comparator<Integer> rowOrder = (a, b) -> {
            for (SortItem item : sortItems) {
                if (item.getColumn() >= model.getColumnCount()) {
                    continue;
                }
                int c = compareValues(model.getValueAt(a, item.getColumn()), model.getValueAt(b, item.getColumn()), item.getColumn());
                if (c != 0) {
                    return item.isAscending() ? c : -c;
                }
            }
            return Integer.compare(a, b);
        };
        TreeRows tree = treeRows();
        List<Integer> order = new ArrayList<>(n);
        if (tree == null) {
            for (int i = 0; i < n; i++) {
                order.add(i);
            }
            order.sort(rowOrder);
        } else {
            sortTree(tree, n, rowOrder, order);
        }
        int[] r = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = order.get(i);
        }
        return r;
    }

    /** Sorts the children of each row among themselves and lists them under their parent. */
    private static void sortTree(TreeRows tree, int n, Comparator<Integer> rowOrder, List<Integer> out) {
        Map<Row, Integer> index = new IdentityHashMap<>();
        for (int i = 0; i < n; i++) {
            index.put(tree.getRowAt(i), i);
        }
        Map<Integer, List<Integer>> children = new HashMap<>();
        for (int i = 0; i < n; i++) {
            Object parent = tree.getRowAt(i).getParent();
            Integer p = parent instanceof Row ? index.get(parent) : null;
            children.computeIfAbsent(p == null ? -1 : p, k -> new ArrayList<>()).add(i);
        }
        for (List<Integer> list : children.values()) {
            list.sort(rowOrder);
        }
        addSorted(-1, children, out);
    }

    private static void addSorted(int parent, Map<Integer, List<Integer>> children, List<Integer> out) {
        List<Integer> list = children.get(parent);
        if (list != null) {
            for (int i : list) {
                out.add(i);
                addSorted(i, children, out);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private int compareValues(Object a, Object b, int column) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        Comparator c = getComparator(column);
        try {
            if (c != null) {
                return c.compare(a, b);
            }
        } catch (ClassCastException e) {
            // values of another type than the column's: compared by their text below
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    public void addSortListener(SortListener l) {
        listenerList.add(SortListener.class, l);
    }

    public void removeSortListener(SortListener l) {
        listenerList.remove(SortListener.class, l);
    }

    private void fireSortChanging() {
        SortEvent e = new SortEvent(this);
        for (SortListener l : listenerList.getListeners(SortListener.class)) {
            l.sortChanging(e);
        }
    }

    private void fireSortChanged() {
        SortEvent e = new SortEvent(this);
        for (SortListener l : listenerList.getListeners(SortListener.class)) {
            l.sortChanged(e);
        }
    }
}
