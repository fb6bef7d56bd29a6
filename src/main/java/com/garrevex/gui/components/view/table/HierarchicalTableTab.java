/*
 * Base for tabs whose main table is a JIDE HierarchicalTable over a model supplied by a subclass.
 * createTable builds that table for type 0 and passes it to a default customizer.
 * setComponentFactory and addHierarchicalTableCustomizer also hand their values to that
 * customizer. getTable later finds the table among the scroll pane's child tables. The tab
 * provides no footer model.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.grid.HierarchicalTable;
import com.jidesoft.grid.HierarchicalTableComponentFactory;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.gui.components.view.table.customizers.DefaultHierarchicalTableCustomizer;
import com.garrevex.gui.components.view.table.interfaces.HierarchicalTableCustomizer;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class HierarchicalTableTab<T> extends TableTab<T>
{
    /**
     * One instance per tab, used on every type-0 table this tab creates.
     */
    private DefaultHierarchicalTableCustomizer defaultHierarchicalTableCustomizer;

    public HierarchicalTableTab(String configId, String title, String subTitle, ImageIcon titleIcon)
    {
        this(configId, title, subTitle, titleIcon, null);
    }

    public HierarchicalTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon)
    {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        defaultHierarchicalTableCustomizer = new DefaultHierarchicalTableCustomizer();
    }

    public HierarchicalTableTab(String configId, String title, String subTitle)
    {
        this(configId, title, subTitle, null);
    }

    public HierarchicalTableTab(String configId, String title)
    {
        this(configId, title, null);
    }

    public HierarchicalTableTab(String configId)
    {
        this(configId, null);
    }

    public HierarchicalTableTab()
    {
        this(null);
    }

    @Override
    public abstract void initializeData();

    @Override
    public abstract MultiTableModel getTableModel();

    @Override
    public MultiTableModel getFooterTableModel()
    {
        // Always null, so tabs of this kind show no footer.
        return null;
    }

    @Override
    public JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex)
    {
        // Only type 0 becomes a customized HierarchicalTable; every other type is built by
        // TableTab.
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
        // no pane or no such table.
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

    /**
     * The factory is stored in the default customizer, the same object that configures each new
     * HierarchicalTable in createTable.
     */
    public void setComponentFactory(HierarchicalTableComponentFactory factory)
    {
        defaultHierarchicalTableCustomizer.setComponentFactory(factory);
    }

}
