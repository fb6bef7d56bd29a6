/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box that opens a table of rows; a click on a row picks it, and the combo box holds the
 * row's value in the value column. Its items are those values, one per row.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class TableComboBox extends ExComboBox {

    private TableModel tableModel;
    private JTable table;
    private int valueColumnIndex;
    private final RowValues rowValues = new RowValues();

    /** The value column of the rows, as the combo box's items. */
    private final class RowValues extends AbstractListModel<Object> implements ComboBoxModel<Object>, TableModelListener {
        private Object selected;

        @Override
        public int getSize() {
            return tableModel == null ? 0 : tableModel.getRowCount();
        }

        @Override
        public Object getElementAt(int index) {
            return tableModel.getValueAt(index, valueColumnIndex);
        }

        @Override
        public void setSelectedItem(Object item) {
            selected = item;
            fireContentsChanged(this, -1, -1);
        }

        @Override
        public Object getSelectedItem() {
            return selected;
        }

        @Override
        public void tableChanged(TableModelEvent e) {
            fireContentsChanged(this, 0, Math.max(getSize() - 1, 0));
        }
    }

    public TableComboBox() {
        this(new DefaultTableModel());
    }

    public TableComboBox(TableModel tableModel) {
        setTableModel(tableModel);
        setModel(rowValues);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(TableModel model) {
        if (tableModel != null) {
            tableModel.removeTableModelListener(rowValues);
        }
        tableModel = model;
        tableModel.addTableModelListener(rowValues);
        if (table != null) {
            table.setModel(model);
        }
        rowValues.tableChanged(null);
    }

    /** The table shown when the combo box opens; null until it first opens. */
    public JTable getTable() {
        return table;
    }

    public void setValueColumnIndex(int column) {
        this.valueColumnIndex = column;
        rowValues.tableChanged(null);
    }

    /** Makes the table of the popup. */
    protected JTable createTable(TableModel model) {
        return new JTable(model);
    }

    /** Sets the table of the popup up after it is made. */
    protected void setupTable(JTable table) {
        table.setPreferredScrollableViewportSize(new Dimension(Math.max(getWidth(), 300), 200));
    }

    @Override
    public PopupPanel createPopupComponent() {
        final PopupPanel panel = new PopupPanel(new BorderLayout());
        table = createTable(tableModel);
        setupTable(table);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int row = table.rowAtPoint(e.getPoint());
                if (row >= 0) {
                    int actual = table.convertRowIndexToModel(row);
                    TableModel m = table.getModel();
                    panel.setSelectedObject(m.getValueAt(actual, valueColumnIndex));
                }
            }
        });
        panel.add(new JScrollPane(table));
        return panel;
    }
}
