/*
 * Builds a demo dialog with a JIDE TableScrollPane that shows 100 generated bean rows through a
 * DefaultGroupTableModel and adds a two-row column footer computed by GarrevexTableSumFooterModel.
 * The footer model wraps the same group model the main table shows. On each getValueAt it rescans
 * that model's rows and returns an average on row 0 and a sum on row 1 for the column named
 * amount, and null elsewhere. The anonymous TableScrollPane overrides createTable so the main and
 * row-header tables are TreeTables and the row footer a SortableTable, each given a style provider
 * that renders every cell bold italic.
 */
package com.garrevex.gui.table.bugs.sumfooter;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableStyleProvider;
import com.jidesoft.grid.TreeTable;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class Bug_JideSumProblem {

    public static void main(String[] args) throws IOException {
        List<RowDemo> rows = new ArrayList<>();

        // Each row gets id i, a name built from i and a random amount in [0, 100). new
        // BigDecimal(double) keeps the double's full binary expansion, so sums carry many decimal
        // digits while averages are cut to four.
        for (int i = 0; i < 100; i++) {
            rows.add(new RowDemo(Integer.toString(i), i + " - name", new BigDecimal(Math.random()*100)));
        }

        // BasicTableModel takes its rows from the list and its columns from RowDemo; editing is
        // switched off for the whole model.
        final BasicTableModel<RowDemo> basicTableModel = new BasicTableModel<>(rows, RowDemo.class);
        basicTableModel.setEditable(false);

        // The scroll pane's main area and the footer model both read this one group-model
        // instance, so footer totals follow its current rows.
        DefaultGroupTableModel defaultGroupTableModel = new DefaultGroupTableModel(basicTableModel);

        GarrevexTableSumFooterModel garrevexTableSumFooterModel =
                new GarrevexTableSumFooterModel(defaultGroupTableModel);



        final TableScrollPane tablePane = new TableScrollPane(defaultGroupTableModel, garrevexTableSumFooterModel, true) {
            // TableScrollPane calls createTable for each table it builds. type picks the table
            // class and client-property key, and columnFooter switches the key to its footer
            // variant; for example, type 0 with columnFooter true gives a TreeTable under
            // TableScrollPane.ColumnFooterTable.
            @Override
            protected JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex) {
                JTable table = null;
                SortableTable sortableTable;
                String keyName = null;
                // type: 0 = main table, 1 = row header, 2 = row footer
                switch (type) {
                    case 0:
                        keyName = columnFooter ? "TableScrollPane.ColumnFooterTable" : "TableScrollPane.MainTable";
                        // Main and row-header areas get a TreeTable, with root handles turned off.
                        table = new TreeTable(model);
                        ((TreeTable) table).setShowsRootHandles(false);
                        break;

                    case 1:
                        keyName = columnFooter ? "TableScrollPane.RowHeaderColumnFooterTable" : "TableScrollPane.RowHeaderTable";
                        table = new TreeTable(model);
                        ((TreeTable) table).setShowsRootHandles(false);
                        break;

                    case 2:
                        keyName = columnFooter ? "TableScrollPane.RowFooterColumnFooterTable" : "TableScrollPane.RowFooterTable";
                        table = new SortableTable(model);
                        break;
                    default:
                }
                // Any type other than 0, 1 or 2 falls through to a plain SortableTable with a null
                // key name.
                if (table == null) {
                    table = new SortableTable(model);
                }
                // This cast also applies to the TreeTable cases, so every table built above must
                // be usable as a SortableTable for the setup below.
                sortableTable = (SortableTable) table;

                sortableTable.setTableStyleProvider(new TableStyleProvider() {

                    // The provider returns this one CellStyle for every row and column, so all
                    // cells of the table share one style object; changing it restyles the whole
                    // table.
                    CellStyle cellStyle = new CellStyle();

                    {
                        // Font.ITALIC and Font.BOLD are separate bit flags, so adding them gives
                        // the combined bold italic style; the instance initializer runs this once,
                        // before any getCellStyleAt call.
                        cellStyle.setFontStyle(Font.ITALIC + Font.BOLD);
                    }


                    @Override
                    public CellStyle getCellStyleAt(JTable component, int rowIndex, int columnIndex) {
                        return cellStyle;
                    }
                });

                // The key, split-pane index and owning pane are stored as client properties on the
                // table; keyName stays null in the default branch.
                sortableTable.putClientProperty("TableScrollPane.TableKey", keyName);
                sortableTable.putClientProperty("TableSplitPane.index", tableIndex);
                sortableTable.putClientProperty("TableScrollPane.Parent", this);
                sortableTable.setAutoResizeMode(256);
                // Columns can be resized by the user and auto-resized, and sorting follows the
                // sortable flag the pane passes in.
                sortableTable.setColumnAutoResizable(true);
                sortableTable.setColumnResizable(true);
                sortableTable.setSortable(sortable);

                return sortableTable;
            }
        };


        // showAllColumns on the main table is queued on the event dispatch thread rather than run
        // directly from main.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TableColumnChooser.showAllColumns(tablePane.getMainTable());
            }
        });

        // A dialog with no owner hosts the pane. It is disposed on close, and pack sizes it from
        // the 800x600 preferred size.
        JDialog jDialog = new JDialog((Dialog) null, "test");
        jDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        jDialog.getContentPane().add(tablePane);
        jDialog.setPreferredSize(new Dimension(800, 600));
        jDialog.pack();

        jDialog.setVisible(true);
    }


    /**
     * Column count follows the wrapped group model, row count comes from rows, and every cell
     * value is recomputed on request, so no totals are cached; the MultiTableModel context methods
     * forward to the group model.
     */
    public static class GarrevexTableSumFooterModel implements TableModel, MultiTableModel {


        /**
         * The wrapped group model; every value and every per-cell context is read from it.
         */
        private final DefaultGroupTableModel tableModel;

        /**
         * When true, row 0 shows the average; when false, row 0 falls through to the sum branch
         * like row 1.
         */
        private boolean showAverage;

        /**
         * When false, every row except an averaging row 0 yields null.
         */
        private boolean showSum;

        /**
         * The copy-on-write list lets add and remove run while another thread iterates over a
         * stable snapshot.
         */
        private final List<TableModelListener> listeners;

        /**
         * Number of footer rows, set to 2 by the constructor: row 0 for the average and row 1 for
         * the sum.
         */
        private int rows;

        public GarrevexTableSumFooterModel(DefaultGroupTableModel tableModel) {
            this.rows = 2;
            this.showAverage = true;
            this.showSum = true;
            this.listeners = new CopyOnWriteArrayList<>();
            this.tableModel = tableModel;
        }

        /**
         * Returns its argument unchanged, so footer column i maps to group-model column i. Every
         * delegating call goes through here, which makes this the one place that controls the
         * column mapping.
         */
        private int getCorrectIndex(int columnIndex) {
            return columnIndex;
        }



        /**
         * These context methods pass the footer's row index straight to the group model, so they
         * ask about the group model's own row 0 or 1, not about a footer row.
         */
        @Override
        public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
            return tableModel.getEditorContextAt(rowIndex, getCorrectIndex(columnIndex));
        }

        @Override
        public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
            return tableModel.getConverterContextAt(rowIndex, getCorrectIndex(columnIndex));
        }

        @Override
        public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
            return tableModel.getCellClassAt(rowIndex, getCorrectIndex(columnIndex));
        }

        @Override
        public int getTableIndex(int columnIndex) {
            return tableModel.getTableIndex(getCorrectIndex(columnIndex));
        }

        @Override
        public int getColumnType(int columnIndex) {
            return tableModel.getColumnType(getCorrectIndex(columnIndex));
        }

        /**
         * For the group model's column named amount, row 0 returns averageColumn while showAverage
         * is set; otherwise sumColumn is returned while showSum is set, and every other case gives
         * null. Names are taken from the group model because getColumnName here returns test for
         * every column. Example: amount gives the average on row 0 and the sum on row 1, while a
         * name column gives null on both rows.
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            columnIndex = getCorrectIndex(columnIndex);
            String columnName = tableModel.getColumnName(columnIndex);
            if (rowIndex == 0 && showAverage) {
                if (columnName.equals("amount")) {
                    return averageColumn(columnIndex);
                }
            } else if (showSum) {
                if (columnName.equals("amount")) {
                    Object sum = sumColumn(columnIndex);
                    return sum;
                }
            }
            return null;
        }

        /**
         * Divides sumColumn's result by the group model's row count, floored at 1 so an empty
         * model cannot divide by zero. BigDecimal totals keep 4 decimals rounded toward positive
         * infinity, e.g. 10.00001 over 2 rows gives 5.0001; Integer totals use integer division,
         * e.g. 7 over 2 gives 3. Rows holding null add nothing to the sum but still count in the
         * divisor.
         */
        private Object averageColumn(int columnIndex) {
            columnIndex = getCorrectIndex(columnIndex);
            Object sum = sumColumn(columnIndex);
            if (sum != null) {
                if (sum instanceof BigDecimal) {
                    return ((BigDecimal) sum).divide(
                            new BigDecimal(Math.max(tableModel.getRowCount(), 1)), 4, BigDecimal.ROUND_CEILING);
                } else if (sum instanceof Integer) {
                    return (int) sum / Math.max(tableModel.getRowCount(), 1);
                }
            }
            return null;
        }

        /**
         * Scans every row of the group model, adding BigDecimal values to one total and Integer
         * values to another, and skips nulls and other types. If any BigDecimal was seen, its
         * total is returned and the Integer total is dropped. Otherwise the Integer total is
         * returned if any Integer was seen, else null, as for an empty model or a text column. The
         * int total wraps silently on overflow.
         */
        private Object sumColumn(int columnIndex) {
            columnIndex = getCorrectIndex(columnIndex);
            BigDecimal bigDecimalcount = BigDecimal.ZERO;
            int intcount = 0;
            boolean isBigDecimal = false;
            boolean isInt = false;
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                Object value = tableModel.getValueAt(i, columnIndex);
                if (value != null) {
                    if (value instanceof BigDecimal) {
                        isBigDecimal = true;
                        bigDecimalcount = bigDecimalcount.add((BigDecimal) value);
                    } else if (value instanceof Integer) {
                        isInt = true;
                        intcount += (int) value;
                    }
                }
            }
            if (isBigDecimal) {
                return bigDecimalcount;
            }
            if (isInt) {
                return intcount;
            }
            return null;
        }


        @Override
        public void removeTableModelListener(TableModelListener l) {
            listeners.remove(l);
        }

        /**
         * Footer cells are never editable, and setValueAt below ignores any value it is given.
         */
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        @Override
        public int getRowCount() {
            return rows;
        }

        /**
         * Every footer column reports the same name, which is why getValueAt looks names up on the
         * group model instead.
         */
        @Override
        public String getColumnName(int columnIndex) {
            return "test";
        }

        /**
         * Column count follows the group model, so the footer has as many columns as the table it
         * wraps.
         */
        @Override
        public int getColumnCount() {
            return tableModel.getColumnCount();
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            columnIndex = getCorrectIndex(columnIndex);
            return tableModel.getColumnClass(columnIndex);
        }

        @Override
        public void addTableModelListener(TableModelListener l) {
            listeners.add(l);
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }

        /**
         * Exposes the wrapped group model.
         */
        public TableModel getActualModel() {
            return tableModel;
        }

        /**
         * Follows getValueAt's row choice: row 0 gets the average label while showAverage is set,
         * and every other case gets the sum label.
         */
        public String getRowTooltipText(int rowIndex) {
            return rowIndex == 0 && showAverage ? "Gjennomsnitt" : "Sum";
        }
    }

    /**
     * Row bean whose id, name and amount properties supply the columns; the footer matches amount
     * by name.
     */
    public static class RowDemo {
        private String id;
        private String name;
        private BigDecimal amount;


        public RowDemo(String id, String name, BigDecimal amount) {
            this.id = id;
            this.name = name;
            this.amount = amount;
        }

        public RowDemo() {
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
