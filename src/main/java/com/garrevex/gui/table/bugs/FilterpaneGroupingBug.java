/*
 * Chains a quick filter pane, a quick filter text field and a grouping model over a 27-row bean
 * model, and shows the result in a TableScrollPane of GroupTable instances. A background runnable
 * waits five seconds, then queues one event-thread task. That task restores all columns, points
 * the filter pane at three group columns, adds them as group columns, puts every column under one
 * nested header group, reorders the columns by name and auto-resizes them. After queuing the task,
 * the runnable starts itself again on a new thread, so the sequence repeats about every five
 * seconds.
 */
package com.garrevex.gui.table.bugs;

import com.jidesoft.grid.BasicTableModel;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.JideTable;
import com.jidesoft.grid.NestedTableHeader;
import com.jidesoft.grid.QuickFilterPane;
import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TableColumnGroup;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TableUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.commons.lang.ArrayUtils;

public class FilterpaneGroupingBug {

    /**
     * Same lookup as AutoresizingBug.orderAndHideColumns. Every visible column whose name matches
     * is recorded in argument order, unmatched names add nothing, and the result goes to
     * TableColumnChooser.reorderColumns. In the repeating task it runs after the nested header
     * group is built, so that group was formed before any reordering.
     */
    public static void orderAndHideColumns(GroupTable mainTable, String... realColumnNames) {
        // Later cycles call this again, so columns hidden by an earlier pass must be restored
        // first or the name search below could not find them.
        TableColumnChooser.showAllColumns(mainTable);

        TableColumnModel columnModel = mainTable.getColumnModel();
        List<Integer> indexesToShow = new ArrayList<Integer>();
        for (String columnName : realColumnNames) {
            for (int i = 0; i < mainTable.getColumnCount(); i++) {
                if (columnName.equals(mainTable.getColumnName(i))) {
                    // The position i comes from the table view; TableColumnChooser.getColumnIndex
                    // turns it into the value that reorderColumns receives.
                    int columnIndex = TableColumnChooser.getColumnIndex(columnModel, i);
                    indexesToShow.add(columnIndex);
                }
            }
        }
        TableColumnChooser.reorderColumns(mainTable, (ArrayUtils.toPrimitive(indexesToShow.toArray(new Integer[indexesToShow.size()]))));
    }

    /**
     * Maps each name to the first column of rootModel with that name; the repeating task passes
     * createModel, the base of the filter and grouping chain, so the results are base-model column
     * numbers. Output follows the list order. A name without a match is dropped and shortens the
     * array, and a repeated name yields the same index twice. For example,
     * ["accountGroupIdAndName", "nope"] gives a one-element array.
     */
    public static int[] getColumnIndicesFromRootModel(BasicTableModel rootModel, List<String> realColumnName) {
        List<Integer> columns = new ArrayList<Integer>();
        for (String s : realColumnName) {
            for (int i = 0; i < rootModel.getColumnCount(); i++) {
                String realName = rootModel.getColumnName(i);
                if (s.equals(realName)) {
                    columns.add(i);
                    // Keeps only the first match when two columns share a name.
                    break;
                }
            }
        }

        return (ArrayUtils.toPrimitive(columns.toArray(new Integer[columns.size()])));
    }

    /**
     * Places every column currently in the column model, that is every visible one, under one
     * header group labelled name.
     */
    private static void configureNestedTableHeaders(JideTable table, String name) {
        TableColumnGroup tableColumnGroup = new TableColumnGroup(name);
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            tableColumnGroup.add(table.getColumnModel().getColumn(i));
        }
        // The cast below depends on this call: the header must already be a NestedTableHeader when
        // it is fetched.
        table.setNestedTableHeader(true);

        NestedTableHeader t = (NestedTableHeader) table.getTableHeader();
        // The task calls this on every cycle, so any group from a previous cycle is removed before
        // the new one is added.
        t.clearColumnGroups();
        t.addColumnGroup(tableColumnGroup);
    }

    /**
     * Builds the component chain and the dialog on the main thread and starts the repeating
     * runnable just before showing the dialog; every later table change happens in event-thread
     * tasks queued by that runnable.
     */
    public static void main(String[] args) {
        final BasicTableModel<AutoresizingBug.ProjectResultRow> createModel = createModel();
        final String[] groupColumns = {"accountTypeIdAndName", "accountCategoryIdAndName", "accountGroupIdAndName"};
        // An empty index array means the filter pane starts with no columns to filter on; the
        // repeating task sets them later.
        final QuickFilterPane quickFilterPane = new QuickFilterPane(createModel, new int[0]);
        // Each layer reads the display model of the one before it, so data flows from the base
        // model through the filter pane and text field to the grouping model; both filters narrow
        // what the grouping model sees.
        final QuickTableFilterField quickTableFilterField = new QuickTableFilterField(quickFilterPane.getDisplayTableModel());
        DefaultGroupTableModel defaultGroupTableModel = new DefaultGroupTableModel(quickTableFilterField.getDisplayTableModel());
        defaultGroupTableModel.setRemoveNullGrouper(true);
        // Same GroupTable factory as in AutoresizingBug; the task below relies on it when casting
        // getMainTable to GroupTable.
        final TableScrollPane tablePane = new TableScrollPane(defaultGroupTableModel, true) {
            @Override
            protected JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex) {
                GroupTable table = new GroupTable(model);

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
                table.putClientProperty("TableScrollPane.Parent", this);
                table.setAutoResizeMode(256);
                table.setColumnAutoResizable(true);
                if (table instanceof SortableTable) {
                    ((SortableTable) table).setSortable(sortable);
                }
                return table;
            };
        };
        // Both scroll bars stay visible even when the content fits, so the viewport width does not
        // shift as bars appear or vanish.
        tablePane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        tablePane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        JDialog jDialog = new JDialog((Window) null, "AutoresizingBug");
        // The filter pane sits above the text field, and both sit above the table pane.
        JPanel wrapper1 = new JPanel(new BorderLayout());
        wrapper1.add(quickTableFilterField);
        wrapper1.add(quickFilterPane, BorderLayout.NORTH);
        JPanel wrapper2 = new JPanel(new BorderLayout());
        wrapper2.add(tablePane);
        wrapper2.add(wrapper1, BorderLayout.NORTH);
        jDialog.getContentPane().add(wrapper2);

        jDialog.setPreferredSize(new Dimension(640, 480));
        jDialog.pack();
        // Runs off the event thread: only the sleep happens here, and every table change is handed
        // to the event thread through invokeLater.
        Runnable r = new Runnable() {

            public void run() {
                try {
                    // A new thread starts only after this sleep and the invokeLater call, so on
                    // the background side cycles are spaced at least 5000 ms apart.
                    Thread.sleep(5000);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            // This call runs on the event thread, before the steps below.
                            TableColumnChooser.showAllColumns(tablePane.getMainTable());
                            // Points the filter pane at the base-model indices of the three group
                            // columns, in groupColumns order; they are looked up on createModel
                            // because the filter pane was built on it.
                            quickFilterPane.setColumnIndices(getColumnIndicesFromRootModel(createModel, Arrays.asList(groupColumns)));
                           
                            // Each group column's base-model index is added, and grouping is
                            // refreshed after each one, so regrouping happens three times per
                            // cycle; nothing here removes group columns between cycles, so each
                            // cycle adds the same three indices again.
                            for (String s : groupColumns) {
                                for (int i = 0; i < createModel.getColumnCount(); i++) {
                                    String columnName = createModel.getColumnName(i);
                                    if (columnName.equals(s)) {
                                        defaultGroupTableModel.addGroupColumn(i);
                                        defaultGroupTableModel.groupAndRefresh();
                                        break;
                                    }
                                }
                            }
                            // Built after grouping and before reordering, the header group spans
                            // every column visible at that moment, including any that
                            // orderAndHideColumns then moves.
                            configureNestedTableHeaders((GroupTable) tablePane.getMainTable(), "Test");
                            orderAndHideColumns((GroupTable) tablePane.getMainTable(), "reskontroIdAndName",
                                                                           "specifiedPeriodThisYear",
                                                                           "soFarThisYear",
                                                                           "totalThisYear",
                                                                           "specifiedPeriodLastYear",
                                                                           "soFarLastYear",
                                                                           "totalLastYear");
                           
                            // Resizing comes last, so it works on the final column order and the
                            // regrouped rows.
                            TableUtils.autoResizeAllColumns(tablePane.getMainTable());
                        }
                    });
                } catch (InterruptedException ex) {
                    // An interrupted sleep is logged under the AutoresizingBug logger name and
                    // skips this cycle's event-thread task, but the next thread is still started.
                    Logger.getLogger(AutoresizingBug.class.getName()).log(Level.SEVERE, null, ex);
                }
                // repeat the whole cycle in a fresh thread
                new Thread(this).start();
            }
        };
        // The first thread starts before the dialog is shown; its first task is queued no sooner
        // than five seconds later.
        Thread t = new Thread(r);
        t.start();
        jDialog.setVisible(true);
    }

    /**
     * Builds the same 27 rows as AutoresizingBug.createModel, using
     * AutoresizingBug.ProjectResultRow: one row per i, j and k in 0 to 2, with reskontroIdAndName
     * holding i*j as text, for instance "2" for i = 1, j = 2.
     */
    private static BasicTableModel<AutoresizingBug.ProjectResultRow> createModel() {
        List<AutoresizingBug.ProjectResultRow> rows = new ArrayList<AutoresizingBug.ProjectResultRow>();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                for (int k = 0; k < 3; k++) {
                    AutoresizingBug.ProjectResultRow projectResultRow = new AutoresizingBug.ProjectResultRow();
                    projectResultRow.setAccountTypeIdAndName(Integer.toString(i));
                    projectResultRow.setAccountCategoryIdAndName(Integer.toString(j));
                    projectResultRow.setAccountGroupIdAndName(Integer.toString(k));
                    projectResultRow.setReskontroIdAndName(Integer.toString(i * j));
                    rows.add(projectResultRow);
                }
            }
        }
        return new BasicTableModel<AutoresizingBug.ProjectResultRow>(rows, AutoresizingBug.ProjectResultRow.class);
    }

    /**
     * Property bean with the same fields and defaults as AutoresizingBug.ProjectResultRow; the
     * model in this class is built from that other type, so the columns come from its properties.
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
         * Amounts default to BigDecimal.ZERO while strings default to null, so any property left
         * unset reads as zero or null.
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
