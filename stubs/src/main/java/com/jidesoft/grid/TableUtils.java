/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Fits columns to their content, and turns the sorting, filters, column layout and selection of
 * tables into text and back.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class TableUtils {

    /** Rows looked at when fitting a column; more would make large tables slow to show. */
    private static final int ROWS_MEASURED = 1000;

    private static int autoResizeExtraWidth = 4;

    private TableUtils() {
    }

    /** Room added to each fitted column beyond its widest content. */
    public static void setAutoResizeExtraWidth(int width) {
        autoResizeExtraWidth = width;
    }

    /** The width the view column needs for its title and its cells. */
    private static int preferredWidth(JTable table, int column, boolean ignoreHeader, boolean visibleRowsOnly) {
        TableColumn tc = table.getColumnModel().getColumn(column);
        int width = 0;
        JTableHeader header = table.getTableHeader();
        if (!ignoreHeader && header != null) {
            TableCellRenderer r = tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : header.getDefaultRenderer();
            Component c = r.getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, column);
            width = c.getPreferredSize().width;
        }
        int first = 0;
        int last = Math.min(table.getRowCount(), ROWS_MEASURED) - 1;
        if (visibleRowsOnly && table.getParent() instanceof JViewport) {
            java.awt.Rectangle v = ((JViewport) table.getParent()).getViewRect();
            first = Math.max(table.rowAtPoint(v.getLocation()), 0);
            int end = table.rowAtPoint(new java.awt.Point(v.x, v.y + v.height - 1));
            last = end < 0 ? table.getRowCount() - 1 : end;
        }
        for (int row = first; row <= last; row++) {
            Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            width = Math.max(width, c.getPreferredSize().width + table.getIntercellSpacing().width);
        }
        return width + autoResizeExtraWidth;
    }

    public static void autoResizeColumn(JTable table, int column) {
        table.getColumnModel().getColumn(column).setPreferredWidth(preferredWidth(table, column, false, false));
        table.getColumnModel().getColumn(column).setWidth(preferredWidth(table, column, false, false));
    }

    public static int[] autoResizeAllColumns(JTable table) {
        return autoResizeAllColumns(table, null, null, false, false, false, false);
    }

    /** Fits every column; when fillViewport, the last column takes what the viewport has left. */
    public static int[] autoResizeAllColumns(JTable table, boolean fillViewport) {
        return autoResizeAllColumns(table, null, null, fillViewport, false, false, false);
    }

    /**
     * Fits every column to its title and cells, no narrower than the minimum widths and no wider
     * than the maximum widths given (by view column, either may be null). When fillViewport, the
     * last column takes the room the viewport has left; when fitViewport, the table asks its
     * viewport to be exactly as wide as the columns. Returns the widths given to the columns.
     */
    public static int[] autoResizeAllColumns(JTable table, int[] minimumWidths, int[] maximumWidths, boolean fillViewport,
                                             boolean ignoreHeader, boolean visibleRowsOnly, boolean fitViewport) {
        if (table == null) {
            return minimumWidths;
        }
        TableColumnModel cm = table.getColumnModel();
        int[] widths = new int[cm.getColumnCount()];
        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            int w = preferredWidth(table, i, ignoreHeader, visibleRowsOnly);
            if (minimumWidths != null && i < minimumWidths.length) {
                w = Math.max(w, minimumWidths[i]);
            }
            if (maximumWidths != null && i < maximumWidths.length && maximumWidths[i] > 0) {
                w = Math.min(w, maximumWidths[i]);
            }
            widths[i] = w;
            total += w;
        }
        if (fillViewport && widths.length > 0 && table.getParent() instanceof JViewport) {
            int room = table.getParent().getWidth() - total;
            if (room > 0) {
                widths[widths.length - 1] += room;
                total += room;
            }
        }
        for (int i = 0; i < widths.length; i++) {
            cm.getColumn(i).setPreferredWidth(widths[i]);
            cm.getColumn(i).setWidth(widths[i]);
        }
        if (fitViewport) {
            table.setPreferredScrollableViewportSize(new Dimension(total, table.getPreferredScrollableViewportSize().height));
        }
        table.revalidate();
        return widths;
    }

    // ---- sorting

    /** The sorting of the table as text, and the order and widths of its columns when withColumns. */
    public static String getSortableTablePreference(SortableTable table, boolean withColumns) {
        StringBuilder sb = new StringBuilder();
        SortableTableModel m = table.getSortableTableModel();
        if (m != null) {
            for (ISortableTableModel.SortItem item : m.getSortingColumns()) {
                sb.append(sb.length() == 0 ? "" : ",").append(item.getColumn()).append(item.isAscending() ? ":a" : ":d");
            }
        }
        if (withColumns) {
            sb.append('|');
            TableColumnModel cm = table.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                sb.append(i == 0 ? "" : ",").append(cm.getColumn(i).getModelIndex()).append(':').append(cm.getColumn(i).getWidth());
            }
        }
        return sb.toString();
    }

    public static void setSortableTablePreference(SortableTable table, String preference, boolean withColumns) {
        if (preference == null) {
            return;
        }
        String[] parts = preference.split("\\|", -1);
        SortableTableModel m = table.getSortableTableModel();
        if (m != null) {
            m.unsort();
            for (String item : parts[0].split(",")) {
                String[] kv = item.split(":");
                if (kv.length == 2) {
                    m.sortColumn(Integer.parseInt(kv[0]), false, "a".equals(kv[1]));
                }
            }
        }
        if (withColumns && parts.length > 1 && !parts[1].isEmpty()) {
            TableColumnModel cm = table.getColumnModel();
            String[] columns = parts[1].split(",");
            for (int to = 0; to < columns.length; to++) {
                String[] kv = columns[to].split(":");
                int from = TableColumnChooser.getColumnIndex(cm, Integer.parseInt(kv[0]));
                if (from >= 0 && to < cm.getColumnCount()) {
                    cm.moveColumn(from, to);
                    cm.getColumn(to).setPreferredWidth(Integer.parseInt(kv[1]));
                    cm.getColumn(to).setWidth(Integer.parseInt(kv[1]));
                }
            }
        }
    }

    // ---- filters

    /** Whether filters apply and the value filters set on the columns, as text. */
    public static String getFilterableTableModelPreference(IFilterableTableModel model) {
        StringBuilder sb = new StringBuilder(model.isFiltersApplied() ? "1" : "0");
        if (model instanceof FilterableTableModel) {
            for (IFilterableTableModel.FilterItem item : ((FilterableTableModel) model).getFilterItems()) {
                if (item.getFilter() instanceof ValueFilter) {
                    sb.append('\u001e').append(item.getColumn()).append('=').append(((ValueFilter) item.getFilter()).encode());
                }
            }
        }
        return sb.toString();
    }

    public static void setFilterableTableModelPreference(IFilterableTableModel model, String preference) {
        if (preference == null || preference.isEmpty()) {
            return;
        }
        String[] parts = preference.split("\u001e");
        if (model instanceof FilterableTableModel) {
            FilterableTableModel f = (FilterableTableModel) model;
            for (IFilterableTableModel.FilterItem item : f.getFilterItems()) {
                if (item.getFilter() instanceof ValueFilter) {
                    f.removeFilter(item);
                }
            }
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                f.addFilter(Integer.parseInt(parts[i].substring(0, eq)), ValueFilter.decode(parts[i].substring(eq + 1)));
            }
        }
        model.setFiltersApplied("1".equals(parts[0]));
        model.refresh();
    }

    // ---- columns by name

    /** The shown columns of each table of the pane, by name and width, in their order. */
    public static String getTablePreferenceByName(TableScrollPane pane) {
        StringBuilder sb = new StringBuilder();
        for (JTable table : new JTable[]{pane.getRowHeaderTable(), pane.getMainTable(), pane.getRowFooterTable()}) {
            sb.append(sb.length() == 0 ? "" : "\u001d");
            if (table == null) {
                continue;
            }
            TableColumnModel cm = table.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                TableColumn c = cm.getColumn(i);
                sb.append(i == 0 ? "" : "\u001e").append(table.getModel().getColumnName(c.getModelIndex())).append('\u001f').append(c.getWidth());
            }
        }
        return sb.toString();
    }

    /**
     * Shows the named columns of each table in the saved order and widths; columns the preference
     * does not name (added to the model since it was taken) follow them.
     */
    public static void setTablePreferenceByName(TableScrollPane pane, String preference) {
        if (preference == null || preference.isEmpty()) {
            return;
        }
        String[] tables = preference.split("\u001d", -1);
        JTable[] all = {pane.getRowHeaderTable(), pane.getMainTable(), pane.getRowFooterTable()};
        for (int t = 0; t < all.length && t < tables.length; t++) {
            JTable table = all[t];
            if (table == null || tables[t].isEmpty()) {
                continue;
            }
            Map<String, Integer> byName = new HashMap<>();
            for (int c = 0; c < table.getModel().getColumnCount(); c++) {
                byName.put(table.getModel().getColumnName(c), c);
            }
            List<Integer> order = new ArrayList<>();
            Map<Integer, Integer> widths = new HashMap<>();
            for (String column : tables[t].split("\u001e")) {
                String[] kv = column.split("\u001f");
                Integer index = byName.get(kv[0]);
                if (index != null) {
                    order.add(index);
                    widths.put(index, kv.length > 1 ? Integer.parseInt(kv[1]) : 75);
                }
            }
            for (int c = 0; c < table.getModel().getColumnCount(); c++) {
                if (!order.contains(c)) {
                    order.add(c);
                }
            }
            TableColumnChooser.reorderColumns(table, order.stream().mapToInt(Integer::intValue).toArray());
            TableColumnModel cm = table.getColumnModel();
            for (int i = 0; i < cm.getColumnCount(); i++) {
                Integer w = widths.get(cm.getColumn(i).getModelIndex());
                if (w != null) {
                    cm.getColumn(i).setPreferredWidth(w);
                    cm.getColumn(i).setWidth(w);
                }
            }
        }
    }

    // ---- selection

    /** The selected rows as rows of the innermost model, so a new sorting does not lose them. */
    public static int[] saveSelection(JTable table) {
        return TableModelWrapperUtils.getActualRowsAt(table.getModel(), table.getSelectedRows(), false);
    }

    public static void loadSelection(JTable table, int[] selection) {
        table.clearSelection();
        if (selection == null) {
            return;
        }
        for (int actual : selection) {
            int row = TableModelWrapperUtils.getRowAt(table.getModel(), actual);
            if (row >= 0 && row < table.getRowCount()) {
                table.addRowSelectionInterval(row, row);
            }
        }
    }
}
