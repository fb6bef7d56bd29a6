/*
 * Shows a Swing table of customer rows to send a document to. Only the first column, a checkbox,
 * can be edited; a tick is written straight into the row object's create flag. The model wraps the
 * caller's list itself, so the count and list of rows to create always reflect the current ticks.
 * refreshRow repaints a single row after code changes a row object, for example its status.
 */
package com.garrevex.olfi.modules.export.forsendelse.customerdocument;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class SendDocumentTable extends JTable {

    private final SendDocumentTableModel tableModel;

    public SendDocumentTable(List<SendDocumentRow> rows) {
        tableModel = new SendDocumentTableModel(rows);
        setModel(tableModel);
        setFillsViewportHeight(true);
        setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);

        // The preferred widths follow the model's six columns in order: send flag, customer id,
        // name, org number, existing jobs and status. AUTO_RESIZE_SUBSEQUENT_COLUMNS spreads any
        // resizing over the columns to the right.
        getColumnModel().getColumn(0).setPreferredWidth(55);
        getColumnModel().getColumn(1).setPreferredWidth(75);
        getColumnModel().getColumn(2).setPreferredWidth(220);
        getColumnModel().getColumn(3).setPreferredWidth(110);
        getColumnModel().getColumn(4).setPreferredWidth(250);
        getColumnModel().getColumn(5).setPreferredWidth(220);
    }

    public SendDocumentTableModel getSendDocumentTableModel() {
        return tableModel;
    }

    public static class SendDocumentTableModel extends AbstractTableModel {

        /**
         * Holds the caller's list, not a copy. Rows added to or removed from it elsewhere are not
         * announced to the table unless an event is fired.
         */
        private final List<SendDocumentRow> rows;

        public SendDocumentTableModel(List<SendDocumentRow> rows) {
            this.rows = rows;
        }

        public List<SendDocumentRow> getRows() {
            return rows;
        }

        /**
         * Counts the same rows that getRowsToCreate returns, without building a list.
         */
        public int getRowsToCreateCount() {
            int counter = 0;
            for (SendDocumentRow row : rows) {
                if (row.isCreate()) {
                    counter++;
                }
            }
            return counter;
        }

        public List<SendDocumentRow> getRowsToCreate() {
            List<SendDocumentRow> rowsToCreate = new ArrayList<>();
            for (SendDocumentRow row : rows) {
                if (row.isCreate()) {
                    rowsToCreate.add(row);
                }
            }
            return rowsToCreate;
        }

        /**
         * Fires an update for just this row, so the table rereads all of its cells, such as a
         * changed status.
         */
        public void refreshRow(int rowIndex) {
            fireTableRowsUpdated(rowIndex, rowIndex);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            // Must stay in step with the switch statements in getColumnName, getColumnClass and
            // getValueAt, which handle indexes 0 to 5.
            return 6;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Send";
                case 1:
                    return "Kundeid";
                case 2:
                    return "Navn";
                case 3:
                    return "Org.nr.";
                case 4:
                    return "Eksisterende jobber";
                case 5:
                    return "Status";
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    // Boolean makes JTable draw column 0 as a checkbox, which setValueAt relies on
                    // to receive Boolean values.
                    return Boolean.class;
                case 1:
                    return Integer.class;
                default:
                    return String.class;
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return columnIndex == 0;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            SendDocumentRow row = rows.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return row.isCreate();
                case 1:
                    return row.getCustomer().getKundeid();
                case 2:
                    return row.getCustomer().getNavn();
                case 3:
                    return row.getCustomer().getOrgnr();
                case 4:
                    return row.getExistingJobs();
                case 5:
                    return row.getStatus();
                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if (columnIndex == 0) {
                // Only the send column is stored. Boolean.TRUE.equals turns null or any
                // non-Boolean value into false instead of throwing.
                rows.get(rowIndex).setCreate(Boolean.TRUE.equals(aValue));
            }
        }
    }
}
