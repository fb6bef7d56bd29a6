/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * A scroll pane that shows a table model in up to three tables side by side: the header columns
 * on the left, the regular columns in the middle and the footer columns on the right, as the
 * model's column types say. A footer model is shown the same way below them. The side tables
 * share the row selection and the row order of the middle table; the footer tables follow the
 * columns of the tables above them.
 */
package com.jidesoft.grid;

import com.jidesoft.swing.JideScrollPane;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class TableScrollPane extends JideScrollPane {

    private static final int MAIN = 0;
    private static final int HEADER = 1;
    private static final int FOOTER = 2;

    private final TableModel tableModel;
    private final JTable[] rowTables = new JTable[3];
    private final JTable[] footerTables = new JTable[3];
    private final ListSelectionModel rowSelection = new DefaultListSelectionModel();

    public TableScrollPane(TableModel model, boolean sortable) {
        this(model, null, sortable);
    }

    public TableScrollPane(TableModel model, TableModel footerModel, boolean sortable) {
        this.tableModel = model;
        build(model, rowTables, sortable, false);
        if (footerModel != null) {
            build(footerModel, footerTables, false, true);
        }
        link();
        place();
    }

    private void build(TableModel model, JTable[] tables, boolean sortable, boolean columnFooter) {
        for (int type : new int[]{HEADER, MAIN, FOOTER}) {
            ColumnSplitTableModel part = new ColumnSplitTableModel(model, type);
            // Each side table is made even with no columns: callers customize them all.
            JTable table = createTable(part, sortable, type, columnFooter, 0);
            customizeTable(table);
            tables[type] = table;
        }
    }

    /** Makes the table for the columns of one type; type 0 is the middle table, 1 the left, 2 the right. */
    protected JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex) {
        return createTable(model, sortable);
    }

    protected JTable createTable(TableModel model, boolean sortable) {
        SortableTable table = new SortableTable(model);
        table.setSortable(sortable);
        return table;
    }

    /** The customizer applied to every table made; none unless a subclass gives one. */
    public TableCustomizer getTableCustomizer() {
        return null;
    }

    protected void customizeTable(JTable table) {
        TableCustomizer customizer = getTableCustomizer();
        if (customizer != null) {
            customizer.customize(table);
        }
    }

    /** The side tables share the selection and the order of the rows with the middle table. */
    private void link() {
        SortableTableModel first = null;
        for (JTable t : rowTables) {
            if (t == null) {
                continue;
            }
            t.setSelectionModel(rowSelection);
            SortableTableModel s = (SortableTableModel) TableModelWrapperUtils.getActualTableModel(t.getModel(), SortableTableModel.class);
            if (s != null) {
                if (first == null) {
                    first = s;
                } else {
                    SortableTableModel.link(first, s);
                }
            }
        }
        for (int type = 0; type < 3; type++) {
            JTable footer = footerTables[type];
            JTable above = rowTables[type];
            if (footer != null && above != null && footer.getColumnCount() == above.getColumnCount()) {
                footer.setAutoCreateColumnsFromModel(false);
                footer.setColumnModel(above.getColumnModel());
            }
            if (footer != null) {
                // A footer shows all its rows, so its viewport is as high as its rows (a table's
                // own viewport height, 400, took the whole pane from the table above it).
                fitRows(footer);
                footer.getModel().addTableModelListener(e -> fitRows(footer));
            }
        }
    }

    private static void fitRows(JTable table) {
        table.setPreferredScrollableViewportSize(new java.awt.Dimension(table.getPreferredScrollableViewportSize().width, table.getPreferredSize().height));
    }

    private void place() {
        setViewportView(rowTables[MAIN]);
        if (rowTables[HEADER].getColumnCount() > 0) {
            setRowHeaderView(rowTables[HEADER]);
            setCorner(UPPER_LEFT_CORNER, rowTables[HEADER].getTableHeader());
        }
        if (rowTables[FOOTER] != null) {
            setRowFooterView(rowTables[FOOTER]);
            setCorner(UPPER_RIGHT_CORNER, rowTables[FOOTER].getTableHeader());
        }
        if (footerTables[MAIN] != null) {
            setColumnFooterView(footerTables[MAIN]);
        }
        if (footerTables[HEADER] != null) {
            setCorner(LOWER_LEFT_CORNER, footerTables[HEADER]);
        }
        if (footerTables[FOOTER] != null) {
            setCorner(LOWER_RIGHT_CORNER, footerTables[FOOTER]);
        }
    }

    public MultiTableModel getTableModel() {
        return tableModel instanceof MultiTableModel ? (MultiTableModel) tableModel : null;
    }

    public JTable getMainTable() {
        return rowTables[MAIN];
    }

    public JTable getRowHeaderTable() {
        return rowTables[HEADER];
    }

    public JTable getRowFooterTable() {
        return rowTables[FOOTER];
    }

    public JTable getColumnFooterTable() {
        return footerTables[MAIN];
    }

    public JTable getRowHeaderColumnFooterTable() {
        return footerTables[HEADER];
    }

    public JTable getRowFooterColumnFooterTable() {
        return footerTables[FOOTER];
    }

    /** Every table of the pane, the row tables first. */
    public JTable[] getAllChildTables() {
        List<JTable> all = new ArrayList<>();
        for (JTable[] tables : new JTable[][]{rowTables, footerTables}) {
            for (int type : new int[]{HEADER, MAIN, FOOTER}) {
                if (tables[type] != null) {
                    all.add(tables[type]);
                }
            }
        }
        return all.toArray(new JTable[0]);
    }

    /** The number of columns of the model, over all tables. */
    public int getColumnCount() {
        return tableModel.getColumnCount();
    }

    public int getSelectedRow() {
        return rowSelection.getMinSelectionIndex();
    }

    public int[] getSelectedRows() {
        return getMainTable().getSelectedRows();
    }

    public int getSelectedColumn() {
        for (JTable t : getAllChildTables()) {
            if (t.getSelectedColumn() >= 0 && t.hasFocus()) {
                return t.getSelectedColumn();
            }
        }
        return getMainTable().getSelectedColumn();
    }

    public void clearSelection() {
        for (JTable t : getAllChildTables()) {
            t.clearSelection();
        }
    }

    public boolean isEditing() {
        return getCellEditor() != null;
    }

    /** The editor of the table being edited, or null. */
    public TableCellEditor getCellEditor() {
        for (JTable t : getAllChildTables()) {
            if (t.isEditing()) {
                return t.getCellEditor();
            }
        }
        return null;
    }

    public void setCellSelectionEnabled(boolean enabled) {
        for (JTable t : getAllChildTables()) {
            t.setCellSelectionEnabled(enabled);
        }
    }

    /** The tables share one row selection here. */
    public void setAllowMultiSelectionInDifferentTable(boolean allow) {
    }

    /** Prints the main table (with the print dialog), as JTable.print(). */
    public boolean print() throws java.awt.print.PrinterException {
        return getMainTable().print();
    }

    /** Prints the main table, as JTable.print with the same arguments. */
    public boolean print(JTable.PrintMode printMode, java.text.MessageFormat headerFormat, java.text.MessageFormat footerFormat,
            boolean showPrintDialog, javax.print.attribute.PrintRequestAttributeSet attributes, boolean interactive)
            throws java.awt.print.PrinterException {
        return getMainTable().print(printMode, headerFormat, footerFormat, showPrintDialog, attributes, interactive);
    }
}
