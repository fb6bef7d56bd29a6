/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table model over a tree of rows: the table shows the rows under the root, and the children of
 * each expanded row right below it. Subclasses give the columns.
 */
package com.jidesoft.grid;

import com.jidesoft.converter.ConverterContext;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class TreeTableModel<T extends Row> extends AbstractTableModel implements ContextSensitiveTableModel, TreeRows {

    private final RootExpandableRow root = new RootExpandableRow(this);
    private List<Row> visible;
    private Map<Row, Integer> visibleIndex;

    public TreeTableModel() {
    }

    public TreeTableModel(List<T> rows) {
        if (rows != null) {
            setRowsQuietly(rows);
        }
    }

    /** Replaces all rows without telling the listeners. */
    void setOriginalRowsQuietly(List<? extends Row> rows) {
        setRowsQuietly(rows);
    }

    private void setRowsQuietly(List<? extends Row> rows) {
        List children = new ArrayList(rows);
        root.setChildren(children);
        visible = null;
    }

    public Expandable getRoot() {
        return root;
    }

    /** The rows right under the root. */
    public List<T> getRows() {
        return (List<T>) root.getChildren();
    }

    /** The rows right under the root, or every row of the tree when includeChildren. */
    public List<T> getRows(boolean includeChildren) {
        if (!includeChildren) {
            return getRows();
        }
        List<T> all = new ArrayList<>();
        collect(root, all, false);
        return all;
    }

    private static void collect(Expandable parent, List out, boolean onlyExpanded) {
        List children = parent.getChildren();
        if (children == null) {
            return;
        }
        for (Object child : children) {
            out.add(child);
            if (child instanceof Expandable) {
                Expandable e = (Expandable) child;
                if (!onlyExpanded || e.isExpanded() && e.hasChildren()) {
                    collect(e, out, onlyExpanded);
                }
            }
        }
    }

    /** Replaces all rows. */
    public void setOriginalRows(List<T> rows) {
        setRowsQuietly(rows == null ? new ArrayList<T>() : rows);
        fireTableDataChanged();
    }

    List<Row> visible() {
        if (visible == null) {
            List<Row> v = new ArrayList<>();
            collect(root, v, true);
            Map<Row, Integer> index = new IdentityHashMap<>();
            for (int i = 0; i < v.size(); i++) {
                index.put(v.get(i), i);
            }
            visible = v;
            visibleIndex = index;
        }
        return visible;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getRowAt(int rowIndex) {
        List<Row> v = visible();
        return rowIndex >= 0 && rowIndex < v.size() ? (T) v.get(rowIndex) : null;
    }

    /** The row index at which the row shows, or -1 when it does not show. */
    @Override
    public int getRowIndex(Row row) {
        visible();
        Integer i = visibleIndex.get(row);
        return i == null ? -1 : i;
    }

    @Override
    public int getRowCount() {
        return visible().size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);
        return row == null ? null : row.getValueAt(columnIndex);
    }

    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);
        if (row != null) {
            row.setValueAt(value, columnIndex);
            fireTableCellUpdated(rowIndex, columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);
        return row != null && row.isCellEditable(columnIndex);
    }

    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);
        Class<?> c = row == null ? null : row.getCellClassAt(columnIndex);
        return c == null ? getColumnClass(columnIndex) : c;
    }

    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);
        return row == null ? null : row.getConverterContextAt(columnIndex);
    }

    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        Row row = getRowAt(rowIndex);
        return row == null ? null : row.getEditorContextAt(columnIndex);
    }

    /** Shows the rows again after changes of the tree. */
    public void refresh() {
        visible = null;
        fireTableDataChanged();
    }

    void rowUpdated(Row row) {
        int i = getRowIndex(row);
        if (i >= 0) {
            fireTableRowsUpdated(i, i);
        }
    }

    /** A row was expanded or collapsed: its shown descendants come or go below it. */
    void expansionChanged(Expandable row) {
        if (!(row instanceof Row)) {
            refresh();
            return;
        }
        int before = visible().size();
        int at = getRowIndex((Row) row);
        visible = null;
        int after = visible().size();
        if (at < 0) {
            if (before != after) {
                fireTableDataChanged();
            }
        } else if (after > before) {
            fireTableRowsInserted(at + 1, at + after - before);
        } else if (after < before) {
            fireTableRowsDeleted(at + 1, at + before - after);
        }
    }

    public void expandRow(T row, boolean expand) {
        if (row instanceof Expandable) {
            ((Expandable) row).setExpanded(expand);
        }
    }

    /** Expands the rows right under the root. */
    public void expandFirstLevel() {
        for (Object child : root.getChildren()) {
            if (child instanceof Expandable) {
                setExpandedQuietly((Expandable) child, true, false);
            }
        }
        refresh();
    }

    /** Expands the collapsed rows of the first level, from the root down, that has any. */
    public void expandNextLevel() {
        List level = new ArrayList(root.getChildren());
        while (!level.isEmpty()) {
            List next = new ArrayList();
            boolean expanded = false;
            for (Object row : level) {
                if (row instanceof Expandable && ((Expandable) row).hasChildren()) {
                    if (((Expandable) row).isExpanded()) {
                        next.addAll(((Expandable) row).getChildren());
                    } else {
                        setExpandedQuietly((Expandable) row, true, false);
                        expanded = true;
                    }
                }
            }
            if (expanded) {
                refresh();
                return;
            }
            level = next;
        }
    }

    public void expandAll() {
        setExpandedQuietly(root, true, true);
        refresh();
    }

    static void setExpandedQuietly(Expandable row, boolean expanded, boolean deep) {
        if (row instanceof AbstractExpandableRow && !(row instanceof RootExpandableRow)) {
            ((AbstractExpandableRow) row).setExpandedQuietly(expanded);
        }
        if (deep && row.getChildren() != null) {
            for (Object child : row.getChildren()) {
                if (child instanceof Expandable) {
                    setExpandedQuietly((Expandable) child, expanded, true);
                }
            }
        }
    }

    public void addRow(T parent, T row) {
        Expandable p = parent instanceof Expandable ? (Expandable) parent : root;
        List children = p.getChildren();
        if (children == null) {
            children = new ArrayList();
            p.setChildren(children);
        }
        children.add(row);
        row.setParent(p);
        refresh();
    }

    public void addRows(List<T> rows) {
        addRows((T) null, rows);
    }

    public void addRows(T parent, List<T> rows) {
        Expandable p = parent instanceof Expandable ? (Expandable) parent : root;
        addRows(parent, p.getChildren() == null ? 0 : p.getChildren().size(), rows);
    }

    /** Adds the rows under the parent (the root when null), from the position among its children. */
    public void addRows(T parent, int position, List<T> rows) {
        Expandable p = parent instanceof Expandable ? (Expandable) parent : root;
        List children = p.getChildren();
        if (children == null) {
            children = new ArrayList();
            p.setChildren(children);
        }
        int at = Math.max(0, Math.min(position, children.size()));
        for (T row : rows) {
            children.add(at++, row);
            row.setParent(p);
        }
        refresh();
    }

    /** Adds the rows before the row shown at the index, as its siblings; at the end when past the last. */
    public void addRows(int rowIndex, List<T> rows) {
        addRows(rowIndex, rows, true);
    }

    /** Adds the rows before or after the row shown at the index, as its siblings. */
    public void addRows(int rowIndex, List<T> rows, boolean before) {
        Row at = getRowAt(rowIndex);
        if (at == null || at.getParent() == null) {
            addRows(rows);
            return;
        }
        Expandable p = at.getParent();
        int position = p.getChildIndex(at) + (before ? 0 : 1);
        addRows(p == root ? null : (T) p, position, rows);
    }

    public void removeRow(T row) {
        Expandable p = row.getParent();
        if (p != null && p.getChildren() != null) {
            int i = p.getChildIndex(row);
            if (i >= 0) {
                p.getChildren().remove(i);
            }
        }
        refresh();
    }

    public void removeRow(int rowIndex) {
        Row row = getRowAt(rowIndex);
        if (row != null) {
            removeRow((T) row);
        }
    }

    @Override
    public abstract int getColumnCount();
}
