/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A table that sorts its rows: its model is wrapped in a SortableTableModel, a click on a column
 * header sorts by that column (ascending, then descending, then unsorted; with Ctrl held the
 * column is added to the ones sorted already), and the header shows the direction.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class SortableTable extends CellSpanTable {

    private boolean sortable = true;
    private HeaderSorter headerSorter;
    private boolean preserveSelectionsAfterSorting = true;
    private int[] selectedBeforeSort;
    private SortableTableModel listenedModel;
    /** Keeps the same rows selected when the rows are sorted anew. */
    private final SortListener selectionKeeper = new SortListener() {
        @Override
        public void sortChanging(SortEvent event) {
            selectedBeforeSort = preserveSelectionsAfterSorting
                    ? TableModelWrapperUtils.getActualRowsAt(getModel(), getSelectedRows(), false) : null;
        }

        @Override
        public void sortChanged(SortEvent event) {
            int[] rows = selectedBeforeSort;
            selectedBeforeSort = null;
            if (rows == null) {
                return;
            }
            clearSelection();
            for (int actual : rows) {
                int view = TableModelWrapperUtils.getRowAt(getModel(), actual);
                if (view >= 0 && view < getRowCount()) {
                    addRowSelectionInterval(view, view);
                }
            }
        }
    };

    public SortableTable() {
        super();
        listenToSorting();
        installHeader(getTableHeader());
    }

    public SortableTable(TableModel model) {
        super(model);
        listenToSorting();
        installHeader(getTableHeader());
    }

    /** The sortable wrapper put around a model given to the table. */
    protected ISortableTableModel createSortableTableModel(TableModel model) {
        return new SortableTableModel(model);
    }

    @Override
    public void setModel(TableModel model) {
        if (model != null && !(model instanceof ISortableTableModel)) {
            model = createSortableTableModel(model);
        }
        super.setModel(model);
        listenToSorting();
    }

    /** Listens to the sorting of the current model (not yet while JTable's constructor runs). */
    private void listenToSorting() {
        if (selectionKeeper == null) {
            return;
        }
        SortableTableModel sortableModel = getSortableTableModel();
        if (sortableModel != listenedModel) {
            if (listenedModel != null) {
                listenedModel.removeSortListener(selectionKeeper);
            }
            listenedModel = sortableModel;
            if (sortableModel != null) {
                sortableModel.addSortListener(selectionKeeper);
            }
        }
    }

    /** Whether the selected rows stay selected when the rows are sorted anew (they do by default). */
    public void setPreserveSelectionsAfterSorting(boolean preserve) {
        this.preserveSelectionsAfterSorting = preserve;
    }

    /** The sortable model of the table. */
    public SortableTableModel getSortableTableModel() {
        return (SortableTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), SortableTableModel.class);
    }

    /** Whether a click on a column header sorts by the column. */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        if (getTableHeader() != null) {
            getTableHeader().repaint();
        }
    }

    public void setSortingEnabled(boolean enabled) {
        setSortable(enabled);
    }

    public void setAutoResort(boolean autoResort) {
        SortableTableModel m = getSortableTableModel();
        if (m != null) {
            m.setAutoResort(autoResort);
        }
    }

    /** Sorts ascending by the column of the model, dropping any other sorting. */
    public void sortColumn(int column) {
        sortColumn(column, true, true);
    }

    public void sortColumn(int column, boolean reset, boolean ascending) {
        SortableTableModel m = getSortableTableModel();
        if (m != null) {
            m.sortColumn(column, reset, ascending);
        }
    }

    /** Sorts by the column with the name; does nothing when no column has it. */
    public void sortColumn(String columnName, boolean reset, boolean ascending) {
        TableModel m = getModel();
        for (int c = 0; c < m.getColumnCount(); c++) {
            if (m.getColumnName(c).equals(columnName)) {
                sortColumn(c, reset, ascending);
                return;
            }
        }
    }

    public void unsort() {
        SortableTableModel m = getSortableTableModel();
        if (m != null) {
            m.unsort();
        }
    }

    /** The row of the innermost model shown at the row. */
    public int getActualRowAt(int row) {
        return TableModelWrapperUtils.getActualRowAt(getModel(), row);
    }

    /** The row of the table that shows the row of the model the sorting is done over (the inverse of the sorting). */
    public int getSortedRowAt(int row) {
        SortableTableModel m = getSortableTableModel();
        return m == null ? row : TableModelWrapperUtils.getRowAt(getModel(), m.getActualModel(), row);
    }

    @Override
    public void setTableHeader(JTableHeader header) {
        super.setTableHeader(header);
        installHeader(header);
    }

    private void installHeader(JTableHeader header) {
        if (header == null) {
            return;
        }
        if (headerSorter == null) {
            headerSorter = new HeaderSorter();
        }
        header.removeMouseListener(headerSorter);
        header.addMouseListener(headerSorter);
        if (!(header.getDefaultRenderer() instanceof SortArrowRenderer)) {
            header.setDefaultRenderer(new SortArrowRenderer(header.getDefaultRenderer()));
        }
    }

    /** Sorts by the clicked column. */
    private final class HeaderSorter extends MouseAdapter {
        @Override
        public void mouseClicked(MouseEvent e) {
            if (!sortable || e.getClickCount() != 1 || !SwingUtilities.isLeftMouseButton(e)) {
                return;
            }
            JTableHeader header = (JTableHeader) e.getSource();
            if (header.getCursor().getType() == java.awt.Cursor.E_RESIZE_CURSOR) {
                return;
            }
            int view = header.columnAtPoint(e.getPoint());
            SortableTableModel m = getSortableTableModel();
            if (view < 0 || m == null) {
                return;
            }
            int column = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(view), m);
            if (column < 0 || !m.isColumnSortable(column)) {
                return;
            }
            if (isEditing()) {
                getCellEditor().stopCellEditing();
            }
            boolean add = e.isControlDown();
            if (!m.isColumnSorted(column)) {
                m.sortColumn(column, !add, true);
            } else if (m.isColumnAscending(column)) {
                m.sortColumn(column, !add, false);
            } else if (add) {
                m.unsortColumn(column);
            } else {
                m.unsort();
            }
            header.repaint();
        }
    }

    /** The header renderer of the table with the sort direction as its icon. */
    private final class SortArrowRenderer implements TableCellRenderer {
        private final TableCellRenderer base;

        SortArrowRenderer(TableCellRenderer base) {
            this.base = base;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int view) {
            Component c = base.getTableCellRendererComponent(table, value, selected, focus, row, view);
            if (c instanceof JLabel) {
                Icon icon = null;
                SortableTableModel m = getSortableTableModel();
                if (m != null && view >= 0) {
                    int column = TableModelWrapperUtils.getActualColumnAt(getModel(), convertColumnIndexToModel(view), m);
                    if (m.isColumnSorted(column)) {
                        icon = UIManager.getIcon(m.isColumnAscending(column) ? "Table.ascendingSortIcon" : "Table.descendingSortIcon");
                    }
                }
                ((JLabel) c).setIcon(icon);
                ((JLabel) c).setHorizontalTextPosition(JLabel.LEADING);
            }
            return c;
        }
    }
}
