/*
 * Abstract grouped bean table whose rows come from a subclass's initializeRows and whose column
 * captions come from ColumnNameUtil's translations for the given model and table. refreshData
 * reloads the rows and pushes them through the table model. The addable column list is handed to
 * the footer model when that model is created.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.core.config.table.BeanTableColumnType;
import com.garrevex.gui.components.view.table.GroupBeanTableTab;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.components.ztable.tablemodel.footer.FooterMultiTableModel;
import com.garrevex.gui.components.ztable.tablemodel.footer.TotalFooterMultiBeanTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;

public abstract class GroupBeanTable<T> extends GroupBeanTableTab<T> {

    private List<String> addableColumns;

    /**
     * Every shorter constructor chains here, passing null for each omitted leading value:
     * configId, title, subtitle and icons.
     */
    public GroupBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon,
            Object model, String table) {
        super(configId, title, subTitle, titleIcon, smallTitleIcon, model.getClass(), ColumnNameUtil.getPropertyWithTranslation(model,
                table));
        setColumnType(BeanTableColumnType.PROPERTY_THEN_NAME);
        addableColumns = new ArrayList<>();
    }

    public GroupBeanTable(String configId, String title, String subTitle, ImageIcon titleIcon, Object model, String table) {
        this(configId, title, subTitle, titleIcon, null, model, table);
    }

    public GroupBeanTable(String configId, String title, String subTitle, Object model, String table) {
        this(configId, title, subTitle, null, model, table);
    }

    public GroupBeanTable(String configId, String title, Object model, String table) {
        this(configId, title, null, model, table);
    }

    public GroupBeanTable(String configId, Object model, String table) {
        this(configId, null, model, table);
    }

    public GroupBeanTable(Object model, String table) {
        this(null, model, table);
    }

    public abstract List<T> initializeRows();

    /**
     * Captures the old row count before setRows so the deletion event covers the rows the view
     * showed. The model is then cleared, refilled with the new rows, and a full data-changed event
     * is fired.
     */
    public void refreshData() {
        int sizeBefore = getRows().size();

        List<T> rows = initializeRows();
        setRows(rows);

        MultiBeanTableModel beanModel = getTableModel();

        beanModel.clear();
        beanModel.fireTableRowsDeleted(0, sizeBefore);
        beanModel.addObjects(rows);
        beanModel.fireTableDataChanged();
    }

    public List<String> getAddableColumns() {
        return addableColumns;
    }

    /**
     * Stores the caller's list itself, so later addAddableColumns or clearAddableColumns calls
     * change that list and need it to be mutable.
     */
    public void setAddableColumns(List<String> addableColumns) {
        this.addableColumns = addableColumns;
    }

    public void addAddableColumns(String... addable) {
        addableColumns.addAll(Arrays.asList(addable));
    }

    public void clearAddableColumns() {
        addableColumns.clear();
    }

    /**
     * Builds a TotalFooterMultiBeanTableModel over the bean model, passing it the current
     * addableColumns list.
     */
    protected FooterMultiTableModel createFooterMultiTableModel(MultiBeanTableModel<T> multiBeanModel, String[] columnNames) {
        return new TotalFooterMultiBeanTableModel(multiBeanModel, addableColumns);
    }

}
