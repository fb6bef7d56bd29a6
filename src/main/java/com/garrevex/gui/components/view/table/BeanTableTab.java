/*
 * Provides a table tab whose rows are beans of a given class. Subclasses supply the rows through
 * initializeRows, and initializeData wraps them in a MultiBeanTableModel that carries the tab's
 * config id and its per-column converter and editor contexts. A footer model is built only when
 * showFooterTableModel is true, through the createFooterMultiTableModel hook. That flag and the
 * contexts are read inside initializeData, so they must be set before it runs. The footer cannot
 * be injected from outside.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.MultiTableModel;
import com.garrevex.core.config.table.BeanTableColumnType;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.components.ztable.tablemodel.footer.FooterMultiTableModel;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.ImageIcon;

public abstract class BeanTableTab<T> extends TableTab<T>
{
    /**
     * Stays null until initializeData succeeds, and keeps its previous value if introspection
     * fails.
     */
    protected MultiBeanTableModel<T> model;
    protected Class type;
    protected List<T> rows;
    protected String[] columnNames;
    protected BeanTableColumnType columnType;
    protected FooterMultiTableModel footerMultiTableModel;
    protected boolean showFooterTableModel;
    /**
     * Keyed by column name. A second add for the same name replaces the first and returns the old
     * context, or null if there was none.
     */
    protected HashMap<String, ConverterContext> converterContexts;
    protected HashMap<String, EditorContext> editorContexts;

    /**
     * Full constructor; the shorter ones pass null for each missing config id, title, subtitle or
     * icon, and the no-arg form uses Object.class as the bean type. Defaults are an empty row
     * list, PROPERTY columns and no footer.
     */
    public BeanTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon, Class type)
    {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        this.type = type;
        this.rows = new ArrayList<T>();
        this.columnType = BeanTableColumnType.PROPERTY;
        this.converterContexts = new HashMap<String, ConverterContext>();
        this.editorContexts = new HashMap<String, EditorContext>();
        this.showFooterTableModel = false;
    }

    public BeanTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, Class type)
    {
        this(configId, title, subTitle, titleIcon, null, type);
    }

    public BeanTableTab(String configId, String title, String subTitle, Class type)
    {
        this(configId, title, subTitle, null, type);
    }

    public BeanTableTab(String configId, String title, Class type)
    {
        this(configId, title, null, type);
    }

    public BeanTableTab(String configId, Class type)
    {
        this(configId, null, type);
    }

    public BeanTableTab(Class type)
    {
        this(null, type);
    }

    public BeanTableTab()
    {
        this(Object.class);
    }

    public void setRows(List<T> rows)
    {
        this.rows = rows;
    }

    public void setType(Class type)
    {
        this.type = type;
    }

    @Override
    public void initializeData()
    {
        // Rows are replaced first so the model is built over the list returned by initializeRows,
        // not the empty list created in the constructor.
        setRows(initializeRows());
        try
        {
            this.model = new MultiBeanTableModel<T>(getRows(), type);
            model.setConfigId(getConfigId());
            model.setConverterContexts(converterContexts);
            model.setEditorContexts(editorContexts);
            // When the flag is false, footerMultiTableModel is left as it was, which is null on
            // the first run.
            if (showFooterTableModel)
                footerMultiTableModel = createFooterMultiTableModel(model, getColumnNames());
        }
        catch (IntrospectionException ex)
        {
            // Only the stack trace is printed, so getTableModel can return null after a failure.
            ex.printStackTrace();
        }
    }

    public abstract List<T> initializeRows();

    @Override
    public MultiBeanTableModel<T> getTableModel()
    {
        return model;
    }
    
    /**
     * Hook for subclasses; this default returns null, so even with showFooterTableModel true there
     * is no footer unless this is overridden.
     */
    protected FooterMultiTableModel createFooterMultiTableModel(MultiBeanTableModel<T> multiBeanModel, String[] columnNames)
    {
        return null;
    }

    @Override
    public List<T> getRows()
    {
        return rows;
    }

    @Override
    public MultiTableModel getFooterTableModel()
    {
        return footerMultiTableModel;
    }

    @Override
    public void setFooterTableModel(MultiTableModel footerTableModel)
    {
        // Always throws, because the footer is only ever produced by createFooterMultiTableModel
        // during initializeData.
        throw new UnsupportedOperationException(
                "The table models in Bean Table are beeing created in a runnable and cannot be set. Override createFooterMultiTableModel to create a footer table");
    }

    public String[] getColumnNames()
    {
        return columnNames;
    }

    /**
     * Within this class the names are used only as the argument to createFooterMultiTableModel, so
     * set them before initializeData.
     */
    public void setColumnNames(String... columnNames)
    {
        this.columnNames = columnNames;
    }

    public BeanTableColumnType getColumnType()
    {
        return columnType;
    }

    public void setColumnType(BeanTableColumnType columnType)
    {
        this.columnType = columnType;
    }

    public ConverterContext addConverterContext(String columnName, ConverterContext context)
    {
        return converterContexts.put(columnName, context);
    }

    public EditorContext addEditorContext(String columnName, EditorContext context)
    {
        return editorContexts.put(columnName, context);
    }

    public boolean isShowFooterTableModel()
    {
        return showFooterTableModel;
    }

    public void setShowFooterTableModel(boolean showFooterTableModel)
    {
        this.showFooterTableModel = showFooterTableModel;
    }

}
