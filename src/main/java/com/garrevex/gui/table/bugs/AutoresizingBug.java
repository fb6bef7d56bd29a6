/*
 * Builds a 27-row table model from ProjectResultRow beans, wraps it in a grouping model, and shows
 * it in a TableScrollPane whose tables are all created as GroupTable instances with column
 * auto-resizing switched on. Before the dialog is shown, orderAndHideColumns rearranges the main
 * table so the named columns appear in the given order. A task queued on the event thread then
 * auto-resizes every column of the main table and prints the array it returns. The column names
 * that the code looks up by string are ProjectResultRow's property names.
 */
package com.garrevex.gui.table.bugs;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;

import java.awt.Dimension;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang.ArrayUtils;

/**
 * Demonstiert einen Fehler beim Autoresizing, wenn der Table reordert wird.
 *
 */
public class AutoresizingBug {

    /**
     * Collects, in the order of realColumnNames, the index of every visible column whose name
     * equals a given name, and passes that list to TableColumnChooser.reorderColumns. A name with
     * no match adds nothing. The inner loop has no break, so a name shared by two columns
     * contributes both. For example, passing "totalThisYear", "reskontroIdAndName" yields a
     * two-element array with the totalThisYear entry first.
     */
    public static void orderAndHideColumns(GroupTable mainTable, String... realColumnNames) {
        // JTable column counts and names cover only the columns in the column model, so hidden
        // columns are restored first; otherwise a column hidden by an earlier call could never be
        // matched again.
        TableColumnChooser.showAllColumns(mainTable);

        TableColumnModel columnModel = mainTable.getColumnModel();
        List<Integer> indexesToShow = new ArrayList<Integer>();
        for (String columnName : realColumnNames) {
            for (int i = 0; i < mainTable.getColumnCount(); i++) {
                if (columnName.equals(mainTable.getColumnName(i))) {
                    // i is a view position, since JTable.getColumnName maps it to the model; the
                    // value stored is what TableColumnChooser.getColumnIndex derives from that
                    // position and the column model.
                    int columnIndex = TableColumnChooser.getColumnIndex(columnModel, i);
                    indexesToShow.add(columnIndex);
                }
            }
        }
        // reorderColumns takes an int array, so the boxed list is unboxed with
        // ArrayUtils.toPrimitive; an empty list gives an empty array.
        TableColumnChooser.reorderColumns(mainTable, (ArrayUtils.toPrimitive(indexesToShow.toArray(new Integer[indexesToShow.size()]))));
    }

    /**
     * Sets up and shows the table on the calling thread; only the auto-resize and print step is
     * queued for the event thread.
     */
    public static void main(String[] args) {
        final BasicTableModel<ProjectResultRow> createModel = createModel();
        // Nothing in this method adds a group column to this grouping model.
        DefaultGroupTableModel defaultGroupTableModel = new DefaultGroupTableModel(createModel);
        final String[] groupColumns = {"accountTypeIdAndName", "accountCategoryIdAndName", "accountGroupIdAndName"};

        for (String s : groupColumns) {
            for (int i = 0; i < createModel.getColumnCount(); i++) {
                String columnName = createModel.getColumnName(i);
                if (columnName.equals(s)) {
                    break;
                }
            }
        }
        // createTable is overridden so that every table the pane builds, for the main area and the
        // header and footer areas alike, is a GroupTable.
        final TableScrollPane tablePane = new TableScrollPane(defaultGroupTableModel, true) {
            @Override
            protected JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex) {
                GroupTable table = new GroupTable(model);

                // Type 0, 1 and 2 select the main, row header and row footer keys, each with a
                // column-footer variant; any other type leaves the key null.
                String tableKey = null;
                switch (type) {
                    case 0:
                        tableKey = columnFooter ? "TableScrollPane.ColumnFooterTable" : "TableScrollPane.MainTable";
                        break;
                    case 1:
                        tableKey = columnFooter ? "TableScrollPane.RowHeaderColumnFooterTable" : "TableScrollPane.RowHeaderTable";
                        break;
                    case 2:
                        tableKey = columnFooter ? "TableScrollPane.RowFooterColumnFooterTable" : "TableScrollPane.RowFooterTable";
                        break;
                }
                table.putClientProperty("TableScrollPane.TableKey", tableKey);
                table.putClientProperty("TableSplitPane.index", tableIndex);
                // Here this is the enclosing anonymous TableScrollPane, not the table, so each
                // table records the pane that created it.
                table.putClientProperty("TableScrollPane.Parent", this);
                table.setAutoResizeMode(256);
                table.setColumnAutoResizable(true);
                // The sortable flag handed in by the pane is applied only when the new table is a
                // SortableTable.
                if (table instanceof SortableTable) {
                    ((SortableTable) table).setSortable(sortable);
                }
                return table;
            };
        };
        // Runs on the main thread before the dialog exists; the cast to GroupTable holds because
        // createTable above builds only GroupTable instances.
        orderAndHideColumns((GroupTable) tablePane.getMainTable(), "reskontroIdAndName",
                "specifiedPeriodThisYear",
                "soFarThisYear",
                "totalThisYear",
                "specifiedPeriodLastYear",
                "soFarLastYear",
                "totalLastYear");
        // The task is queued before pack and setVisible run on the main thread, so it may execute
        // before or after the dialog has been laid out; it prints the int array that
        // autoResizeAllColumns returns.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                System.out.println(Arrays.toString(TableUtils.autoResizeAllColumns(tablePane.getMainTable())));
            }
        });
        // Casting null to Window selects the owner-taking constructor, giving a dialog with no
        // owner.
        JDialog jDialog = new JDialog((Window) null, "AutoresizingBug");
        jDialog.getContentPane().add(tablePane);
        // pack sizes the dialog to this 640 by 480 preferred size.
        jDialog.setPreferredSize(new Dimension(640, 480));
        jDialog.pack();
        jDialog.setVisible(true);
    }

    /**
     * Builds 27 rows, one per combination of i, j and k from 0 to 2. It sets only the three
     * group-level strings and the reskontro string. reskontroIdAndName is the product i*j as text:
     * for i = 2, j = 2 it is "4", and whenever i or j is 0 it is "0". All other strings stay null,
     * and the BigDecimal amounts keep their zero defaults.
     */
    private static BasicTableModel<ProjectResultRow> createModel() {
        List<ProjectResultRow> rows = new ArrayList<ProjectResultRow>();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    ProjectResultRow projectResultRow = new ProjectResultRow();
                    projectResultRow.setAccountTypeIdAndName(Integer.toString(i));
                    projectResultRow.setAccountCategoryIdAndName(Integer.toString(j));
                    projectResultRow.setAccountGroupIdAndName(Integer.toString(k));
                    projectResultRow.setReskontroIdAndName(Integer.toString(i * j));
                    rows.add(projectResultRow);
                }
            }
        }
        return new BasicTableModel<ProjectResultRow>(rows, ProjectResultRow.class);
    }

    /**
     * Row bean whose property names serve as the table's column names; each field has a plain
     * getter and setter with no checks or side effects.
     */
    static class ProjectResultRow {

        private int accountTypeId;
        private String accountTypeName;
        private String accountTypeIdAndName;
        private int accountCategoryId;
        private String accountCategoryName;
        private String accountCategoryIdAndName;
        private int accountGroupId;
        private String accountGroupName;
        private String accountGroupIdAndName;
        private int reskontroId;
        private String reskontroName;
        private String reskontroIdAndName;
        private int accountId;
        private String accountName;
        private String accountIdAndName;
        private boolean sumRow = false;
        private String reskontroType;
        /**
         * The six amounts start at BigDecimal.ZERO, so their columns show zero rather than null
         * for rows that never set them, which is every row built by createModel.
         */
        private BigDecimal specifiedPeriodThisYear = BigDecimal.ZERO;
        private BigDecimal specifiedPeriodLastYear = BigDecimal.ZERO;
        private BigDecimal soFarThisYear = BigDecimal.ZERO;
        private BigDecimal soFarLastYear = BigDecimal.ZERO;
        private BigDecimal totalThisYear = BigDecimal.ZERO;
        private BigDecimal totalLastYear = BigDecimal.ZERO;

        public int getAccountCategoryId() {
            return accountCategoryId;
        }

        public void setAccountCategoryId(int accountCategoryId) {
            this.accountCategoryId = accountCategoryId;
        }

        public String getAccountCategoryIdAndName() {
            return accountCategoryIdAndName;
        }

        public void setAccountCategoryIdAndName(String accountCategoryIdAndName) {
            this.accountCategoryIdAndName = accountCategoryIdAndName;
        }

        public String getAccountCategoryName() {
            return accountCategoryName;
        }

        public void setAccountCategoryName(String accountCategoryName) {
            this.accountCategoryName = accountCategoryName;
        }

        public int getAccountGroupId() {
            return accountGroupId;
        }

        public void setAccountGroupId(int accountGroupId) {
            this.accountGroupId = accountGroupId;
        }

        public String getAccountGroupIdAndName() {
            return accountGroupIdAndName;
        }

        public void setAccountGroupIdAndName(String accountGroupIdAndName) {
            this.accountGroupIdAndName = accountGroupIdAndName;
        }

        public String getAccountGroupName() {
            return accountGroupName;
        }

        public void setAccountGroupName(String accountGroupName) {
            this.accountGroupName = accountGroupName;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getAccountIdAndName() {
            return accountIdAndName;
        }

        public void setAccountIdAndName(String accountIdAndName) {
            this.accountIdAndName = accountIdAndName;
        }

        public String getAccountName() {
            return accountName;
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public int getAccountTypeId() {
            return accountTypeId;
        }

        public void setAccountTypeId(int accountTypeId) {
            this.accountTypeId = accountTypeId;
        }

        public String getAccountTypeIdAndName() {
            return accountTypeIdAndName;
        }

        public void setAccountTypeIdAndName(String accountTypeIdAndName) {
            this.accountTypeIdAndName = accountTypeIdAndName;
        }

        public String getAccountTypeName() {
            return accountTypeName;
        }

        public void setAccountTypeName(String accountTypeName) {
            this.accountTypeName = accountTypeName;
        }

        public int getReskontroId() {
            return reskontroId;
        }

        public void setReskontroId(int reskontroId) {
            this.reskontroId = reskontroId;
        }

        public String getReskontroIdAndName() {
            return reskontroIdAndName;
        }

        public void setReskontroIdAndName(String reskontroIdAndName) {
            this.reskontroIdAndName = reskontroIdAndName;
        }

        public String getReskontroName() {
            return reskontroName;
        }

        public void setReskontroName(String reskontroName) {
            this.reskontroName = reskontroName;
        }

        public BigDecimal getSoFarLastYear() {
            return soFarLastYear;
        }

        public void setSoFarLastYear(BigDecimal soFarLastYear) {
            this.soFarLastYear = soFarLastYear;
        }

        public BigDecimal getSoFarThisYear() {
            return soFarThisYear;
        }

        public void setSoFarThisYear(BigDecimal soFarThisYear) {
            this.soFarThisYear = soFarThisYear;
        }

        public BigDecimal getTotalLastYear() {
            return totalLastYear;
        }

        public void setTotalLastYear(BigDecimal totalLastYear) {
            this.totalLastYear = totalLastYear;
        }

        public BigDecimal getTotalThisYear() {
            return totalThisYear;
        }

        public void setTotalThisYear(BigDecimal totalThisYear) {
            this.totalThisYear = totalThisYear;
        }

        public boolean isSumRow() {
            return sumRow;
        }

        public void setSumRow(boolean sumRow) {
            this.sumRow = sumRow;
        }

        public String getReskontroType() {
            return reskontroType;
        }

        public void setReskontroType(String reskontroType) {
            this.reskontroType = reskontroType;
        }

        public BigDecimal getSpecifiedPeriodLastYear() {
            return specifiedPeriodLastYear;
        }

        public void setSpecifiedPeriodLastYear(BigDecimal specifiedPeriodLastYear) {
            this.specifiedPeriodLastYear = specifiedPeriodLastYear;
        }

        public BigDecimal getSpecifiedPeriodThisYear() {
            return specifiedPeriodThisYear;
        }

        public void setSpecifiedPeriodThisYear(BigDecimal specifiedPeriodThisYear) {
            this.specifiedPeriodThisYear = specifiedPeriodThisYear;
        }
    }
}
