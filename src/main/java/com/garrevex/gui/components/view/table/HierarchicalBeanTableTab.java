/*
 * Shows bean rows in a JIDE HierarchicalTable where every row can expand. initializeData builds a
 * HierarchicalBeanTableModel from the rows, the bean class and this tab itself, which answers the
 * hierarchy questions. Each row's child value is that row's bean. createTable makes the main table
 * (type 0) a HierarchicalTable adjusted by the registered customizers, and getTable finds it among
 * the scroll pane's child tables. Unlike the parent's initializeData, this one applies no
 * converter or editor contexts and builds no footer.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableModel;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.gui.components.view.table.customizers.DefaultHierarchicalTableCustomizer;
import com.garrevex.gui.components.view.table.interfaces.HierarchicalTableCustomizer;
import com.garrevex.gui.components.ztable.tablemodel.HierarchicalBeanTableModel;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;

import java.beans.IntrospectionException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class HierarchicalBeanTableTab<T> extends BeanTableTab<T>
        implements
            HierarchicalTableModel
{
    private DefaultHierarchicalTableCustomizer defaultHierarchicalTableCustomizer;
    /**
     * getTableModel returns this model, so the inherited model field stays null in this class.
     */
    private HierarchicalBeanTableModel<T> hierarchicalModel;

    /**
     * Every constructor chains to the six-argument one, which also creates the default customizer.
     */
    public HierarchicalBeanTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, Class type)
    {
        this(configId, title, subTitle, titleIcon, null, type);
    }

    public HierarchicalBeanTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon, Class type)
    {
        super(configId, title, subTitle, titleIcon, smallTitleIcon, type);
        defaultHierarchicalTableCustomizer = new DefaultHierarchicalTableCustomizer();
    }

    public HierarchicalBeanTableTab(String configId, String title, String subTitle, Class type)
    {
        this(configId, title, subTitle, null, type);
    }

    public HierarchicalBeanTableTab(String configId, String title, Class type)
    {
        this(configId, title, null, type);
    }

    public HierarchicalBeanTableTab(String configId, Class type)
    {
        this(configId, null, type);
    }

    public HierarchicalBeanTableTab(Class type)
    {
        this(null, type);
    }

    public HierarchicalBeanTableTab()
    {
        this(Object.class);
    }

    @Override
    public void initializeData()
    {
        setRows(initializeRows());
        try
        {
            // The tab passes itself in together with the rows and the bean class.
            hierarchicalModel = new HierarchicalBeanTableModel<T>(this, getRows(), type);
            hierarchicalModel.setConfigId(getConfigId());
        }
        catch (IntrospectionException ex)
        {
            // The error is logged at SEVERE, and hierarchicalModel keeps its previous value, so it
            // is null after a first failure.
            Logger.getLogger(HierarchicalBeanTableTab.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public abstract List<T> initializeRows();

    @Override
    public JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex)
    {
        // Only type 0 becomes a HierarchicalTable run through the customizers; other types come
        // from the parent.
        if (type == 0)
        {
            HierarchicalTable hierarchicalTable = new HierarchicalTable(model);
            defaultHierarchicalTableCustomizer.customizeHierarchicalTable(hierarchicalTable);
            return hierarchicalTable;
        }
        else
        {
            return super.createTable(model, sortable, type, columnFooter, tableIndex);
        }
    }

    @Override
    public HierarchicalTable getTable()
    {
        // Returns the first HierarchicalTable among the pane's child tables, or null when there is
        // no pane or none matches.
        TableScrollPane pane = getTableScrollPane();
        if (pane != null)
        {
            JTable[] tables = pane.getAllChildTables();
            for (JTable table : tables)
            {
                if (table instanceof HierarchicalTable)
                {
                    return (HierarchicalTable) table;
                }
            }
        }

        return null;
    }

    public boolean addHierarchicalTableCustomizer(HierarchicalTableCustomizer hierarchicalTableCustomizer)
    {
        return defaultHierarchicalTableCustomizer.addHierarchicalTableCustomizer(hierarchicalTableCustomizer);
    }
    
    @Override
    public MultiBeanTableModel<T> getTableModel()
    {
        return hierarchicalModel;
    }

    @Override
    public boolean hasChild(int row)
    {
        // This and the other hierarchy answers are constant true, so every row is treated as
        // expandable whatever its content.
        return true;
    }

    @Override
    public boolean isHierarchical(int row)
    {
        return true;
    }

    @Override
    public Object getChildValueAt(int row)
    {
        // The child value is the bean at the same index in getRows, so row must be inside that
        // list's range or List.get throws IndexOutOfBoundsException.
        return getRows().get(row);
    }

    @Override
    public boolean isExpandable(int row)
    {
        return true;
    }

}
