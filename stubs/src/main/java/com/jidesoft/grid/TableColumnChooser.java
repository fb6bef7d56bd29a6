/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Hides and shows the columns of a table: a hidden column leaves the column model and is kept in
 * the table until shown again.
 */
package com.jidesoft.grid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TableColumnChooser {

    private static final String HIDDEN = "TableColumnChooser.hiddenColumns";

    private TableColumnChooser() {
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, TableColumn> hidden(JTable table) {
        Object o = table.getClientProperty(HIDDEN);
        if (!(o instanceof Map)) {
            o = new LinkedHashMap<Integer, TableColumn>();
            table.putClientProperty(HIDDEN, o);
        }
        return (Map<Integer, TableColumn>) o;
    }

    /** The view index of the column with the model index, or -1. */
    public static int getColumnIndex(TableColumnModel model, int modelIndex) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.getColumn(i).getModelIndex() == modelIndex) {
                return i;
            }
        }
        return -1;
    }

    public static int getColumnIndex(TableColumnModel model, Integer modelIndex) {
        return getColumnIndex(model, modelIndex.intValue());
    }

    /** The view index of the column, or -1 when it is not in the model. */
    public static int getColumnIndex(TableColumnModel model, TableColumn column) {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.getColumn(i) == column) {
                return i;
            }
        }
        return -1;
    }

    public static boolean isVisibleColumn(TableColumnModel model, TableColumn column) {
        return getColumnIndex(model, column) >= 0;
    }

    public static void hideColumn(JTable table, int modelIndex) {
        TableColumnModel cm = table.getColumnModel();
        int view = getColumnIndex(cm, modelIndex);
        if (view >= 0) {
            TableColumn column = cm.getColumn(view);
            hidden(table).put(modelIndex, column);
            cm.removeColumn(column);
        }
    }

    public static void hideColumns(JTable table, int[] modelIndices) {
        for (int i : modelIndices) {
            hideColumn(table, i);
        }
    }

    /** Shows the hidden column with the model index at the view position. */
    public static void showColumn(JTable table, int modelIndex, int position) {
        TableColumn column = hidden(table).remove(modelIndex);
        if (column == null) {
            return;
        }
        TableColumnModel cm = table.getColumnModel();
        cm.addColumn(column);
        int to = Math.max(0, Math.min(position, cm.getColumnCount() - 1));
        cm.moveColumn(cm.getColumnCount() - 1, to);
    }

    public static void showAllColumns(JTable table) {
        TableColumnModel cm = table.getColumnModel();
        for (TableColumn column : hidden(table).values()) {
            cm.addColumn(column);
        }
        hidden(table).clear();
    }

    public static boolean hasHiddenColumns(JTable table) {
        return !hidden(table).isEmpty();
    }

    /** The model indices of the hidden columns. */
    public static int[] getAllHiddenColumns(JTable table) {
        return hidden(table).keySet().stream().mapToInt(Integer::intValue).toArray();
    }

    /** The model indices of the shown columns, of the table's scroll pane's tables when allTables. */
    public static Set<Integer> getVisibleColumns(JTable table, boolean allTables) {
        Set<Integer> visible = new HashSet<>();
        for (JTable t : allTables ? getAllTables(table) : new JTable[]{table}) {
            TableColumnModel cm = t.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                visible.add(cm.getColumn(i).getModelIndex());
            }
        }
        return visible;
    }

    /** The row tables of the table scroll pane the table is in, or the table alone. */
    public static JTable[] getAllTables(JTable table) {
        Object parent = table.getClientProperty("TableScrollPane.Parent");
        if (parent instanceof TableScrollPane) {
            TableScrollPane pane = (TableScrollPane) parent;
            List<JTable> tables = new ArrayList<>();
            for (JTable t : new JTable[]{pane.getRowHeaderTable(), pane.getMainTable(), pane.getRowFooterTable()}) {
                if (t != null) {
                    tables.add(t);
                }
            }
            return tables.toArray(new JTable[0]);
        }
        return new JTable[]{table};
    }

    /** Shows the columns with the model indices in that order; the others are hidden. */
    public static void reorderColumns(JTable table, int[] modelIndices) {
        showAllColumns(table);
        TableColumnModel cm = table.getColumnModel();
        Set<Integer> keep = new HashSet<>();
        for (int i : modelIndices) {
            keep.add(i);
        }
        for (int view = cm.getColumnCount() - 1; view >= 0; view--) {
            int modelIndex = cm.getColumn(view).getModelIndex();
            if (!keep.contains(modelIndex)) {
                hideColumn(table, modelIndex);
            }
        }
        for (int to = 0; to < modelIndices.length; to++) {
            int from = getColumnIndex(cm, modelIndices[to]);
            if (from >= 0 && from != to && to < cm.getColumnCount()) {
                cm.moveColumn(from, to);
            }
        }
    }
}
