/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Groups the rows of its actual model by the values of one or more columns: each distinct value
 * becomes an expandable group row over the rows that have it. Grouped columns can be hidden, a
 * separate first column and a count column can show the group, and group rows can show summaries
 * of the rows in them.
 */
package com.jidesoft.grid;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.converter.ConverterContext;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DefaultGroupTableModel extends AbstractGroupTableModel<Row> implements IndexMapping, MultiTableModel, TableModelListener {

    private static final int GROUP_COLUMN = -1;
    private static final int COUNT_COLUMN = -2;

    private final TableModel model;
    private final List<Integer> groupColumns = new ArrayList<>();
    private final Map<Integer, Boolean> groupAscending = new HashMap<>();
    private final Map<Integer, Integer> summaryTypes = new HashMap<>();
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private List<Integer> columns = new ArrayList<>();
    private ReferenceRow[] leaves = new ReferenceRow[0];
    private boolean displayGroupColumns;
    private boolean displaySeparateGroupColumn = true;
    private boolean displayGroupValueOnFirstColumn;
    private boolean displayCountColumn;
    private boolean singleLevelGrouping;
    private boolean removeNullGrouper;
    private boolean keepGroupingOnStructureChange;
    private boolean summaryMode;
    private DefaultGroupTableSummaryCalculator summaryCalculator = new DefaultGroupTableSummaryCalculator();

    public DefaultGroupTableModel(TableModel model) {
        this.model = model;
        model.addTableModelListener(this);
        regroup(Collections.emptyMap());
    }

    /** A row of the grouped table that stands for one row of the actual model. */
    private final class ReferenceRow extends DefaultExpandableRow implements IndexReferenceRow {
        private final int rowIndex;

        ReferenceRow(int rowIndex) {
            this.rowIndex = rowIndex;
        }

        @Override
        public int getRowIndex() {
            return rowIndex;
        }

        @Override
        public TableModel getTableModel() {
            return model;
        }

        @Override
        public Object getValueAt(int columnIndex) {
            int actual = getActualColumnAt(columnIndex);
            return actual < 0 ? null : model.getValueAt(rowIndex, actual);
        }

        @Override
        public boolean isExpandable() {
            return false;
        }
    }

    @Override
    public TableModel getActualModel() {
        return model;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    // ---- grouping

    /** Groups by the column of the actual model, after the columns grouped already. */
    public void addGroupColumn(int column) {
        addGroupColumn(column, 1);
    }

    /** Groups by the column; a negative sort order puts its groups in descending order. */
    public void addGroupColumn(int column, int sortOrder) {
        List<Integer> old = new ArrayList<>(groupColumns);
        if (singleLevelGrouping) {
            groupColumns.clear();
        }
        if (!groupColumns.contains(column)) {
            groupColumns.add(column);
        }
        groupAscending.put(column, sortOrder >= 0);
        changes.firePropertyChange("groupColumns", old, new ArrayList<>(groupColumns));
    }

    public void removeGroupColumn(int column) {
        List<Integer> old = new ArrayList<>(groupColumns);
        if (groupColumns.remove(Integer.valueOf(column))) {
            changes.firePropertyChange("groupColumns", old, new ArrayList<>(groupColumns));
        }
    }

    public void clearGroupColumns() {
        List<Integer> old = new ArrayList<>(groupColumns);
        groupColumns.clear();
        changes.firePropertyChange("groupColumns", old, new ArrayList<>(groupColumns));
    }

    public int getGroupColumnCount() {
        return groupColumns.size();
    }

    /** The column of the actual model grouped at the level. */
    public int getGroupColumnAt(int level) {
        return level >= 0 && level < groupColumns.size() ? groupColumns.get(level) : -1;
    }

    public boolean isColumnGrouped(int column) {
        return groupColumns.contains(column);
    }

    /** Groups the rows again by the current group columns and shows them. */
    public void groupAndRefresh() {
        int oldColumns = columns.size();
        List<Integer> oldMap = columns;
        regroup(getExpansionState());
        if (oldColumns != columns.size() || !oldMap.equals(columns)) {
            fireTableStructureChanged();
        } else {
            fireTableDataChanged();
        }
    }

    @Override
    public void refresh() {
        groupAndRefresh();
    }

    private List<Integer> activeGroupColumns() {
        List<Integer> g = new ArrayList<>();
        for (int c : groupColumns) {
            if (c >= 0 && c < model.getColumnCount()) {
                g.add(c);
                if (singleLevelGrouping) {
                    break;
                }
            }
        }
        return g;
    }

    private void regroup(Map<Object, Boolean> expansion) {
        List<Integer> active = activeGroupColumns();
        List<Integer> cols = new ArrayList<>();
        if (!active.isEmpty()) {
            if (displaySeparateGroupColumn) {
                cols.add(GROUP_COLUMN);
            }
            if (displayCountColumn) {
                cols.add(COUNT_COLUMN);
            }
        }
        for (int c = 0; c < model.getColumnCount(); c++) {
            if (displayGroupColumns || !active.contains(c)) {
                cols.add(c);
            }
        }
        columns = cols;
        int n = model.getRowCount();
        leaves = new ReferenceRow[n];
        List<Integer> all = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            leaves[i] = new ReferenceRow(i);
            all.add(i);
        }
        List<Row> top = new ArrayList<>();
        DefaultExpandableRow holder = new DefaultExpandableRow();
        build(active, 0, all, new ArrayList<>(), holder, expansion);
        top.addAll(holder.getChildren());
        super.setOriginalRowsQuietly(top);
        if (summaryMode) {
            for (Object child : top) {
                summarize(child);
            }
        }
    }

    private void build(List<Integer> active, int level, List<Integer> rows, List<Object> path, Expandable parent, Map<Object, Boolean> expansion) {
        if (level >= active.size()) {
            for (int r : rows) {
                parent.getChildren().add(leaves[r]);
                leaves[r].setParent(parent);
            }
            return;
        }
        int column = active.get(level);
        Map<Object, List<Integer>> groups = new LinkedHashMap<>();
        for (int r : rows) {
            groups.computeIfAbsent(model.getValueAt(r, column), k -> new ArrayList<>()).add(r);
        }
        List<Object> keys = new ArrayList<>(groups.keySet());
        Comparator comparator = ObjectComparatorManager.getComparator(model.getColumnClass(column));
        boolean ascending = groupAscending.getOrDefault(column, true);
        keys.sort((a, b) -> {
            int c;
            if (a == null || b == null) {
                c = a == b ? 0 : a == null ? -1 : 1;
            } else {
                try {
                    c = comparator.compare(a, b);
                } catch (ClassCastException e) {
                    c = a.toString().compareTo(b.toString());
                }
            }
            return ascending ? c : -c;
        });
        for (Object key : keys) {
            List<Object> keyPath = new ArrayList<>(path);
            keyPath.add(key);
            if (key == null && removeNullGrouper) {
                build(active, level + 1, groups.get(key), keyPath, parent, expansion);
                continue;
            }
            DefaultGroupRow group = new DefaultGroupRow(key, column, model.getColumnCount());
            group.setExpandedQuietly(expansion.getOrDefault(keyPath, Boolean.TRUE));
            parent.getChildren().add(group);
            group.setParent(parent);
            build(active, level + 1, groups.get(key), keyPath, group, expansion);
        }
    }

    private List<ReferenceRow> leavesUnder(Object row) {
        List<ReferenceRow> out = new ArrayList<>();
        collectLeaves(row, out);
        return out;
    }

    private static void collectLeaves(Object row, List<ReferenceRow> out) {
        if (row instanceof ReferenceRow) {
            out.add((ReferenceRow) row);
        } else if (row instanceof Expandable && ((Expandable) row).getChildren() != null) {
            for (Object child : ((Expandable) row).getChildren()) {
                collectLeaves(child, out);
            }
        }
    }

    private void summarize(Object row) {
        if (!(row instanceof DefaultGroupRow)) {
            return;
        }
        DefaultGroupRow group = (DefaultGroupRow) row;
        List<ReferenceRow> rows = leavesUnder(group);
        for (Map.Entry<Integer, Integer> e : summaryTypes.entrySet()) {
            int column = e.getKey();
            if (e.getValue() < 0 || column < 0 || column >= model.getColumnCount()) {
                continue;
            }
            summaryCalculator.clear();
            for (ReferenceRow r : rows) {
                summaryCalculator.addValue(model, r, column, model.getValueAt(r.getRowIndex(), column));
            }
            group.setSummary(column, summaryCalculator.calculateSummary(e.getValue()));
        }
        for (Object child : group.getChildren()) {
            summarize(child);
        }
    }

    /** What a group row shows in the column. */
    Object getGroupRowValueAt(DefaultGroupRow group, int column) {
        if (column < 0 || column >= columns.size()) {
            return null;
        }
        int actual = columns.get(column);
        if (actual == GROUP_COLUMN) {
            return group.getGroupValue();
        }
        if (actual == COUNT_COLUMN) {
            return leavesUnder(group).size();
        }
        if (displayGroupValueOnFirstColumn && isFirstColumn(column)) {
            return groupText(group);
        }
        return summaryMode ? group.getSummary(actual) : null;
    }

    private String groupText(DefaultGroupRow group) {
        return model.getColumnName(group.getGroupColumn()) + ": " + (group.getGroupValue() == null ? "" : group.getGroupValue())
                + " (" + leavesUnder(group).size() + ")";
    }

    /** Whether the column is the first one shown, where the group's text goes. */
    public boolean isFirstColumn(int column) {
        return column == firstDataColumn();
    }

    private int firstDataColumn() {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i) >= 0) {
                return i;
            }
        }
        return -1;
    }

    // ---- expansion

    /** The expansion of every group, keyed by the list of group values from the top down. */
    public Map<Object, Boolean> getExpansionState() {
        Map<Object, Boolean> state = new HashMap<>();
        for (Object row : getRows()) {
            saveState(row, new ArrayList<>(), state);
        }
        return state;
    }

    private static void saveState(Object row, List<Object> path, Map<Object, Boolean> state) {
        if (row instanceof DefaultGroupRow) {
            DefaultGroupRow g = (DefaultGroupRow) row;
            List<Object> p = new ArrayList<>(path);
            p.add(g.getGroupValue());
            state.put(p, g.isExpanded());
            for (Object child : g.getChildren()) {
                saveState(child, p, state);
            }
        }
    }

    public void setExpansionState(Map<Object, Boolean> state) {
        regroup(state == null ? Collections.emptyMap() : state);
        fireTableDataChanged();
    }

    @Override
    public void expandAll() {
        for (Object row : getRows()) {
            if (row instanceof Expandable) {
                setExpandedQuietly((Expandable) row, true, true);
            }
        }
        super.refresh();
    }

    /** Collapses every group made at the level. */
    public void collapseGroupColumn(int level) {
        for (Object row : getRows()) {
            collapseLevel(row, level);
        }
        super.refresh();
    }

    private static void collapseLevel(Object row, int level) {
        if (row instanceof DefaultGroupRow) {
            DefaultGroupRow g = (DefaultGroupRow) row;
            if (g.getLevel() == level) {
                g.setExpandedQuietly(false);
            } else {
                for (Object child : g.getChildren()) {
                    collapseLevel(child, level);
                }
            }
        }
    }

    // ---- settings

    public void setDisplayGroupColumns(boolean display) {
        this.displayGroupColumns = display;
    }

    public void setDisplaySeparateGroupColumn(boolean display) {
        this.displaySeparateGroupColumn = display;
    }

    public void setDisplayGroupValueOnFirstColumn(boolean display) {
        this.displayGroupValueOnFirstColumn = display;
    }

    public void setDisplayCountColumn(boolean display) {
        this.displayCountColumn = display;
    }

    public void setSingleLevelGrouping(boolean single) {
        this.singleLevelGrouping = single;
    }

    public void setRemoveNullGrouper(boolean remove) {
        this.removeNullGrouper = remove;
    }

    public void setKeepGroupingOnStructureChange(boolean keep) {
        this.keepGroupingOnStructureChange = keep;
    }

    public void setSummaryMode(boolean summaryMode) {
        this.summaryMode = summaryMode;
    }

    public void setSummaryCalculator(DefaultGroupTableSummaryCalculator calculator) {
        this.summaryCalculator = calculator;
    }

    /** The summary a group row shows in the column of the actual model; see the calculator's types. */
    public void setSummaryType(int column, int type) {
        summaryTypes.put(column, type);
    }

    // ---- the table model

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    public String getColumnName(int column) {
        int actual = columns.get(column);
        if (actual == GROUP_COLUMN) {
            StringBuilder name = new StringBuilder();
            for (int c : activeGroupColumns()) {
                name.append(name.length() == 0 ? "" : " / ").append(model.getColumnName(c));
            }
            return name.toString();
        }
        return actual == COUNT_COLUMN ? "Antall" : model.getColumnName(actual);
    }

    @Override
    public Class<?> getColumnClass(int column) {
        int actual = columns.get(column);
        if (actual == GROUP_COLUMN) {
            return Object.class;
        }
        return actual == COUNT_COLUMN ? Integer.class : model.getColumnClass(actual);
    }

    @Override
    public Class<?> getCellClassAt(int row, int column) {
        Row r = getRowAt(row);
        int actual = getActualColumnAt(column);
        if (r instanceof ReferenceRow && actual >= 0) {
            int a = ((ReferenceRow) r).getRowIndex();
            return model instanceof ContextSensitiveTableModel ? ((ContextSensitiveTableModel) model).getCellClassAt(a, actual) : model.getColumnClass(actual);
        }
        if (r instanceof DefaultGroupRow && displayGroupValueOnFirstColumn && isFirstColumn(column)) {
            return String.class;
        }
        return getColumnClass(column);
    }

    @Override
    public ConverterContext getConverterContextAt(int row, int column) {
        Row r = getRowAt(row);
        int actual = getActualColumnAt(column);
        if (r instanceof ReferenceRow && actual >= 0 && model instanceof ContextSensitiveTableModel) {
            return ((ContextSensitiveTableModel) model).getConverterContextAt(((ReferenceRow) r).getRowIndex(), actual);
        }
        return null;
    }

    @Override
    public EditorContext getEditorContextAt(int row, int column) {
        Row r = getRowAt(row);
        int actual = getActualColumnAt(column);
        if (r instanceof ReferenceRow && actual >= 0 && model instanceof ContextSensitiveTableModel) {
            return ((ContextSensitiveTableModel) model).getEditorContextAt(((ReferenceRow) r).getRowIndex(), actual);
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        Row r = getRowAt(row);
        int actual = getActualColumnAt(column);
        return r instanceof ReferenceRow && actual >= 0 && model.isCellEditable(((ReferenceRow) r).getRowIndex(), actual);
    }

    @Override
    public void setValueAt(Object value, int row, int column) {
        Row r = getRowAt(row);
        int actual = getActualColumnAt(column);
        if (r instanceof ReferenceRow && actual >= 0) {
            model.setValueAt(value, ((ReferenceRow) r).getRowIndex(), actual);
        }
    }

    @Override
    public int getColumnType(int column) {
        int actual = getActualColumnAt(column);
        if (actual < 0) {
            int first = firstDataColumn();
            actual = first < 0 ? -1 : columns.get(first);
        }
        return actual >= 0 && model instanceof MultiTableModel ? ((MultiTableModel) model).getColumnType(actual) : 0;
    }

    @Override
    public int getTableIndex(int column) {
        int actual = getActualColumnAt(column);
        return actual >= 0 && model instanceof MultiTableModel ? ((MultiTableModel) model).getTableIndex(actual) : 0;
    }

    @Override
    public int getActualRowAt(int row) {
        Row r = getRowAt(row);
        return r instanceof ReferenceRow ? ((ReferenceRow) r).getRowIndex() : -1;
    }

    @Override
    public int getVisualRowAt(int actualRow) {
        return actualRow >= 0 && actualRow < leaves.length ? getRowIndex(leaves[actualRow]) : -1;
    }

    @Override
    public int getActualColumnAt(int column) {
        int actual = column >= 0 && column < columns.size() ? columns.get(column) : -1;
        return actual < 0 ? -1 : actual;
    }

    /**
     * Changed values regroup the rows only when a grouped column may have changed; new or removed
     * rows and new columns always do.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            if (!keepGroupingOnStructureChange) {
                groupColumns.clear();
            }
            regroup(getExpansionState());
            fireTableStructureChanged();
            return;
        }
        boolean groupedColumnChanged = e.getColumn() == TableModelEvent.ALL_COLUMNS ? !activeGroupColumns().isEmpty()
                : activeGroupColumns().contains(e.getColumn());
        if (e.getType() == TableModelEvent.UPDATE && e.getLastRow() < leaves.length && e.getLastRow() != Integer.MAX_VALUE && !groupedColumnChanged) {
            if (summaryMode) {
                for (Object row : getRows()) {
                    summarize(row);
                }
            }
            for (int a = e.getFirstRow(); a <= e.getLastRow(); a++) {
                int row = getVisualRowAt(a);
                if (row >= 0) {
                    fireTableRowsUpdated(row, row);
                }
                for (Expandable p = a >= 0 ? leaves[a].getParent() : null; p instanceof Row; p = p.getParent()) {
                    int pr = getRowIndex((Row) p);
                    if (pr >= 0) {
                        fireTableRowsUpdated(pr, pr);
                    }
                }
            }
            return;
        }
        regroup(getExpansionState());
        fireTableDataChanged();
    }
}
