/*
 * Builds a grouped table tab over beans of a given class. initializeData gets rows from
 * initializeRows and registers a JIDE introspector factory for the bean class. It then builds the
 * MultiBeanTableModel and always asks createFooterMultiTableModel for a footer. GroupTableTab
 * later wraps this model for grouping when the scroll pane is created. getGroupColumns returns no
 * columns here, so rows stay ungrouped unless a subclass overrides it.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.introspector.BeanIntrospector;
import com.jidesoft.introspector.Introspector;
import com.jidesoft.introspector.IntrospectorFactory;
import com.jidesoft.introspector.IntrospectorManager;
import com.garrevex.core.config.table.BeanTableColumnType;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.components.ztable.tablemodel.footer.FooterMultiTableModel;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

public abstract class GroupBeanTableTab<T> extends GroupTableTab<T>
{
    protected MultiBeanTableModel<T> model;
    protected Class type;
    /**
     * Private, unlike the other fields, so subclasses reach the rows only through getRows and
     * setRows.
     */
    private List<T> rows;
    protected String[] columnNames;
    private BeanTableColumnType columnType;
    private FooterMultiTableModel footerMultiTableModel;

    /**
     * Calling any constructor with no column names gives an empty array, not null. An empty array
     * still takes the named-columns branch in the introspector factory. The no-arg constructor
     * does this with Object.class.
     */
    public GroupBeanTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon, Class type, String... columnNames)
    {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        this.type = type;
        this.columnNames = columnNames;
        this.rows = new ArrayList<T>();
        this.columnType = BeanTableColumnType.PROPERTY;
    }

    public GroupBeanTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, Class type, String... columnNames)
    {
        this(configId, title, subTitle, titleIcon, null, type, columnNames);
    }

    public GroupBeanTableTab(String configId, String title, String subTitle, Class type, String... columnNames)
    {
        this(configId, title, subTitle, null, type, columnNames);
    }

    public GroupBeanTableTab(String configId, String title, Class type, String... columnNames)
    {
        this(configId, title, null, type, columnNames);
    }

    public GroupBeanTableTab(String configId, Class type, String... columnNames)
    {
        this(configId, null, type, columnNames);
    }

    public GroupBeanTableTab(Class type, String... columnNames)
    {
        this(null, type, columnNames);
    }

    public GroupBeanTableTab()
    {
        this(Object.class);
    }

    @Override
    public void initializeData()
    {
        try
        {
            setRows(initializeRows());
            // The introspector for the bean class is registered before the model for that class is
            // created.
            intializeIntrospectorManager();
            this.model = new MultiBeanTableModel<T>(getRows(), type);
            model.setConfigId(getConfigId());
            // Unlike BeanTableTab there is no flag; the hook is always called, and its default
            // returns null.
            footerMultiTableModel = createFooterMultiTableModel(model, getColumnNames());
        }
        catch (IntrospectionException ex)
        {
            // The failure is logged at SEVERE and the model keeps its previous value, possibly
            // null.
            Logger.getLogger(GroupBeanTableTab.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public abstract List<T> initializeRows();

    public void setRows(List<T> rows)
    {
        this.rows = rows;
    }
    
    protected FooterMultiTableModel createFooterMultiTableModel(MultiBeanTableModel<T> model, String[] columnNames)
    {
        return null;
    }

    /**
     * Registers a factory keyed by the bean class. The anonymous factory reads type, columnNames
     * and columnType each time create runs, so it uses their values at that moment, not at
     * registration.
     */
    protected void intializeIntrospectorManager()
    {
        IntrospectorManager.registerIntrospector(type,
                new IntrospectorFactory()
                {
                    @Override
                    public Introspector create()
                    {
                        BeanIntrospector intro = null;
                        try
                        {
                            // With names, the introspector is built from the class, the names and
                            // the id of columnType. With a null array, only the class is passed.
                            if (columnNames != null)
                            {
                                int count = columnType.getId();
                                intro = new BeanIntrospector(type, columnNames, count);
                            }
                            else
                            {
                                intro = new BeanIntrospector(type);
                            }
                        }
                        catch (IntrospectionException ex)
                        {
                            // On failure the trace is printed and create returns null.
                            ex.printStackTrace();
                        }
                        return intro;
                    }
                });
    }

    public String[] getColumnNames()
    {
        return columnNames;
    }

    public void setColumnNames(String... columnNames)
    {
        this.columnNames = columnNames;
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
        // Always throws; the footer comes only from createFooterMultiTableModel inside
        // initializeData.
        throw new UnsupportedOperationException(
                "The table models in Bean Table are beeing created in a runnable and cannot be set. Override createFooterMultiTableModel to create a footer table");
    }

    public BeanTableColumnType getColumnType()
    {
        return columnType;
    }

    public void setColumnType(BeanTableColumnType columnType)
    {
        this.columnType = columnType;
    }

    @Override
    public int[] getGroupColumns()
    {
        // The empty array means createTableScrollPane adds no group columns; override it to group.
        return new int[] {};
    }
    
    @Override
    public MultiBeanTableModel getTableModel()
    {
        return model;
    }

}
