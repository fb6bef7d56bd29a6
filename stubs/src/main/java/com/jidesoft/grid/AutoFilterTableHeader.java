/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table header with a filter button at the right of each filterable column: it lists the values
 * of the column, and choosing values shows only the rows that have them. The filters go on the
 * first filterable model of the table's model chain; a table without one gets the model made by
 * createFilterableTableModel() put under its sorting.
 */
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Auto-filtering works only while enabled: a left press on the rightmost 12 pixels of a filterable
 * column's header cell opens a popup. The popup lists, sorted, the text that ValueFilter.text
 * gives for each value of that column in the filterable model's underlying model. Picking values
 * replaces the column's ValueFilter with one holding the picked values. Picking the first entry,
 * or unpicking every value, removes the filter, and the model is then refreshed. Each call looks
 * up the filterable model along the table's model chain. If there is none but a sortable model
 * exists, the model from createFilterableTableModel is slotted in beneath the sortable model.
 * Painting draws a small triangle on each auto-filterable column, blue while that column has a
 * value filter and gray otherwise.
 */
public class AutoFilterTableHeader extends JTableHeader {

    private static final int BUTTON = 12;

    private boolean autoFilterEnabled;
    private boolean allowMultipleValues = true;
    private boolean showFilterIcon = true;

    public AutoFilterTableHeader(TableColumnModel columnModel) {
        super(columnModel);
        install();
    }

    public AutoFilterTableHeader(JTable table) {
        super(table.getColumnModel());
        setTable(table);
        install();
    }

    private void install() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                if (!autoFilterEnabled || !SwingUtilities.isLeftMouseButton(e)) {
                    return;
                }
                int view = columnAtPoint(e.getPoint());
                if (view < 0) {
                    return;
                }
                Rectangle r = getHeaderRect(view);
                if (e.getX() >= r.x + r.width - BUTTON && isAutoFilterable(view)) {
                    e.consume();
                    showValues(view, r);
                }
            }
        });
    }

    /** The filterable model that a table without one gets; a subclass can decide which columns filter. */
    protected IFilterableTableModel createFilterableTableModel(TableModel model) {
        return new FilterableTableModel(model);
    }

    public void setAutoFilterEnabled(boolean enabled) {
        this.autoFilterEnabled = enabled;
        repaint();
    }

    /** Whether several values of a column can be chosen at once. */
    public void setAllowMultipleValues(boolean allow) {
        this.allowMultipleValues = allow;
    }

    public void setShowFilterIcon(boolean show) {
        this.showFilterIcon = show;
        repaint();
    }

    /** Whether the look and feel's own header renderer is used; it always is here. */
    public void setUseNativeHeaderRenderer(boolean useNative) {
    }

    /** The filterable model of the table, put in when the table has none. */
    private FilterableTableModel filterableModel() {
        JTable t = getTable();
        if (t == null) {
            return null;
        }
        TableModel found = TableModelWrapperUtils.getActualTableModel(t.getModel(), FilterableTableModel.class);
        if (found != null) {
            return (FilterableTableModel) found;
        }
        SortableTableModel sortable = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(t.getModel(), SortableTableModel.class);
        if (sortable != null) {
            IFilterableTableModel made = createFilterableTableModel(sortable.getActualModel());
            if (made instanceof FilterableTableModel) {
                sortable.setActualModel((FilterableTableModel) made);
                return (FilterableTableModel) made;
            }
        }
        return null;
    }

    private int filterColumn(FilterableTableModel f, int view) {
        JTable t = getTable();
        return TableModelWrapperUtils.getActualColumnAt(t.getModel(), t.convertColumnIndexToModel(view), f);
    }

    private boolean isAutoFilterable(int view) {
        FilterableTableModel f = filterableModel();
        if (f == null) {
            return false;
        }
        int column = filterColumn(f, view);
        return column >= 0 && f.isColumnAutoFilterable(column) && f.isColumnFilterable(column);
    }

    private ValueFilter currentFilter(FilterableTableModel f, int column) {
        for (IFilterableTableModel.FilterItem item : f.getFilterItems()) {
            if (item.getColumn() == column && item.getFilter() instanceof ValueFilter) {
                return (ValueFilter) item.getFilter();
            }
        }
        return null;
    }

    private void showValues(int view, Rectangle r) {
        FilterableTableModel f = filterableModel();
        int column = filterColumn(f, view);
        TableModel source = f.getActualModel();
        Set<String> all = new TreeSet<>();
        for (int row = 0; row < source.getRowCount(); row++) {
            all.add(ValueFilter.text(source.getValueAt(row, column)));
        }
        ValueFilter current = currentFilter(f, column);
        Set<String> chosen = current == null ? new HashSet<>() : new HashSet<>(current.getValues());
        JPopupMenu menu = new JPopupMenu();
        JMenuItem everything = new JMenuItem("(Alle)");
        everything.addActionListener(e -> apply(f, column, null));
        menu.add(everything);
        menu.addSeparator();
        for (String value : all) {
            JCheckBoxMenuItem item = new JCheckBoxMenuItem(value.isEmpty() ? "(Tom)" : value, chosen.contains(value));
            item.addActionListener(e -> {
                Set<String> next = allowMultipleValues ? new HashSet<>(chosen) : new HashSet<>();
                if (item.isSelected()) {
                    next.add(value);
                } else {
                    next.remove(value);
                }
                apply(f, column, next.isEmpty() ? null : next);
            });
            menu.add(item);
        }
        menu.show(this, r.x + r.width - BUTTON, r.y + r.height);
    }

    private void apply(FilterableTableModel f, int column, Set<String> values) {
        ValueFilter current = currentFilter(f, column);
        if (current != null) {
            f.removeFilter(column, current);
        }
        if (values != null) {
            f.addFilter(column, new ValueFilter(values));
        }
        f.setFiltersApplied(true);
        f.refresh();
        repaint();
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        if (!autoFilterEnabled || !showFilterIcon || getTable() == null) {
            return;
        }
        FilterableTableModel f = filterableModel();
        if (f == null) {
            return;
        }
        for (int view = 0; view < getColumnModel().getColumnCount(); view++) {
            int column = filterColumn(f, view);
            if (column < 0 || !f.isColumnAutoFilterable(column)) {
                continue;
            }
            Rectangle r = getHeaderRect(view);
            int x = r.x + r.width - BUTTON + 2;
            int y = r.y + r.height / 2 - 2;
            g.setColor(currentFilter(f, column) != null ? Color.BLUE : Color.GRAY);
            g.fillPolygon(new int[]{x, x + 7, x + 3}, new int[]{y, y, y + 4}, 3);
        }
    }
}
