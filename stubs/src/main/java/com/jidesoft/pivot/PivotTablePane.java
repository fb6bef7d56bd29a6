/*
 * Stand-in for JIDE's commercial pivot grid (com.jidesoft.pivot), which no registry serves. The pivot engine is not rebuilt: the rows of the source show as they are, with a grand total row.
 * Shows the data table of a pivot data model, styled by the model's cell style provider.
 */
package com.jidesoft.pivot;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class PivotTablePane extends JPanel {

    private final SortableTable dataTable = new SortableTable(new DefaultTableModel());
    private PivotDataModel pivotDataModel;

    public PivotTablePane() {
        super(new BorderLayout());
        dataTable.setSortable(false);
        dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        dataTable.setTableStyleProvider((table, row, column) -> {
            PivotCellStyleProvider p = pivotDataModel == null ? null : pivotDataModel.getCellStyleProvider();
            return p == null ? null : p.getDataTableCellStyleAt(pivotDataModel.getDataTableModel(), pivotDataModel.getRowHeaderTableModel(),
                    pivotDataModel.getColumnHeaderTableModel(), row, table.convertColumnIndexToModel(column));
        });
        add(new JScrollPane(dataTable));
    }

    public PivotDataModel getPivotDataModel() {
        return pivotDataModel;
    }

    public void setPivotDataModel(PivotDataModel model) {
        this.pivotDataModel = model;
        dataTableUpdated();
    }

    /** The table showing the data. */
    public JTable getDataTable() {
        return dataTable;
    }

    public void dataTableUpdated() {
        if (pivotDataModel != null) {
            dataTable.setModel(pivotDataModel.getDataTableModel());
        }
        repaint();
    }

    public void fieldsUpdated() {
        dataTableUpdated();
    }

    public void columnFieldsUpdated() {
        dataTableUpdated();
    }

    public void columnHeaderUpdated() {
        dataTable.getTableHeader().repaint();
    }

    public void bothHeadersUpdated() {
        columnHeaderUpdated();
    }

    public void autoResizeAllColumns() {
        TableUtils.autoResizeAllColumns(dataTable);
    }
}
