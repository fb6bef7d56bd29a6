/*
 * Configures a group table model over a parent model with summary mode on and sums computed by
 * GarrevexGroupTableSummaryCalculator. Grouped columns are hidden and group values are shown in
 * the first column. Editor and converter contexts come from an optional ContextProvider when one
 * is set, and from the superclass otherwise. Column types mark header and footer columns by
 * resolving each column's real name through the table's translated model and matching it against
 * two name lists that the caller sets.
 */
package com.garrevex.gui.table.api.models;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.table.api.GarrevexTable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableModel;

public class GarrevexTableGroupTableModel<T> extends DefaultGroupTableModel {

    /**
     * Both lists hold real, untranslated column names; either can be replaced, or set to null,
     * through its setter, and getColumnType then skips a null list.
     */
    private List<String> headerColumns = new ArrayList<>();
    private List<String> footerColumns = new ArrayList<>();
    private final GarrevexTable table;
    /**
     * Null until set; while it is null the superclass supplies both kinds of context.
     */
    private ContextProvider contextProvider;

    public GarrevexTableGroupTableModel(TableModel parentModel, GarrevexTable table) {
        super(parentModel);
        this.table = table;
        setSummaryMode(true);
        setSummaryCalculator(new GarrevexGroupTableSummaryCalculator(table));
        setDisplayGroupColumns(false);
        setDisplaySeparateGroupColumn(false);
        setDisplayGroupValueOnFirstColumn(true);
    }

    public ContextProvider getContextProvider() {
        return contextProvider;
    }

    /**
     * Acts as the setter for contextProvider; getContextProvider reads the same field.
     */
    public void ContextProvider(ContextProvider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ConverterContext getConverterContextAt(int row, int col) {
        // The field is read into a local once, so the null check and the call use the same
        // provider even if the field is replaced in between.
        ContextProvider c = contextProvider;
        if (c != null) {
            return c.getConverterContextAt(row, col);
        } else {
            return super.getConverterContextAt(row, col);
        }
    }

    @Override
    public EditorContext getEditorContextAt(int row, int column) {
        ContextProvider c = contextProvider;
        if (c != null) {
            return c.getEditorContextAt(row, column);
        } else {
            return super.getEditorContextAt(row, column);
        }
    }

    /**
     * Compares the view position, so a model column counts as first only when the main table
     * currently shows it at view index 0; this follows column reordering, and without a main table
     * the answer is false.
     */
    public boolean isFirstColumn(final int columnIndex) {
        final SortableTable mainTable = this.table.getMainTable();
        if (mainTable != null) {
            return mainTable.convertColumnIndexToView(columnIndex) == 0;
        } else {
            return  false;
        }
    }

    /**
     * Column types: 0 = regular, 1 = header, 2 = footer.
     */
    @Override
    public int getColumnType(final int columnIndex) {
       // An index of -1 is answered as regular without any lookup.
       if (columnIndex == -1) {
           return 0;
       } else {
           // Maps the index through this model's wrappers to the underlying column; a negative
           // result means there is no mapping, and the column is treated as regular.
           final int actualColumn = TableModelWrapperUtils.getActualColumnAt(this, columnIndex);

           if (actualColumn > -1) {
               List<String> headers = this.headerColumns;
               if (headers != null) {
                   // The membership test runs on a copy of the list taken at this moment.
                   headers = new ArrayList<>(headers);
                   final String realColumnName = this.table.getTranslatedModel().getRealColumnName(actualColumn);
                   // Headers are checked first, so a name that is in both lists returns 1 and
                   // never reaches the footer check.
                   if (headers.contains(realColumnName)) {
                       return 1;
                   }
               }

               List<String> footers = this.footerColumns;
               if (footers != null) {
                   footers = new ArrayList<>(footers);
                   final String realColumnName = this.table.getTranslatedModel().getRealColumnName(actualColumn);
                   if (footers.contains(realColumnName)) {
                       return 2;
                   }
               }
           }

           return 0;
       }
   }

    public boolean isCellStyleOn() {
        return true;
    }

    @Override
    public int getTableIndex(int columnIndex) {
        // Every column reports table index 0, so all columns are treated as belonging to one
        // table.
        return 0;
    }

    /**
     * Sets the footer columns.
     * @param footerColumns Footer column real names, not translated.
     */
    public void setFooterColumns(List<String> footerColumns) {
        this.footerColumns = footerColumns;
    }

    /**
     * Sets the header columns.
     * @param headerColumns Header column real names, not translated.
     */
    public void setHeaderColumns(List<String> headerColumns) {
        this.headerColumns = headerColumns;
    }
}
