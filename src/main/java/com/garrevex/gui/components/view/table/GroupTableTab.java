/*
 * Adds grouping to a table tab. When the scroll pane is built, createTableScrollPane wraps the
 * tab's model in a StyledGroupTableModel and lets the registered customizers adjust it. It then
 * adds the columns from getGroupColumns, groups, and wraps the result in a SortableTreeTableModel
 * before the pane holder builds the pane. createTable makes the main table (type 0) a GroupTable
 * with the tab's tree-line settings. groupAndRefresh and refreshGroupModel act on that group
 * model, so createTableScrollPane must have run first.
 */
package com.garrevex.gui.components.view.table;

import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortableTreeTableModel;
import com.garrevex.gui.components.TablePane;
import com.garrevex.gui.components.view.table.customizers.DefaultGroupTableModelCustomizer;
import com.garrevex.gui.components.view.table.interfaces.GroupTableModelCustomizer;
import com.garrevex.gui.components.ztreetable.groupmodel.StyledGroupTableModel;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class GroupTableTab<T> extends TableTab<T>
{
    /**
     * Null until createTableScrollPane runs; each call replaces it with a new wrapper.
     */
    private DefaultGroupTableModel groupTableModel;
    /**
     * Collects the customizers from addGroupTableCustomizer and applies them to every group model
     * that createTableScrollPane creates.
     */
    private DefaultGroupTableModelCustomizer defautltGroupTableCustomzer;
    private boolean showLeafNodeTreeLines;
    private boolean showTreeLines;

    /**
     * Both tree-line options start off.
     */
    public GroupTableTab(String configId, String title, String subTitle, ImageIcon titleIcon, ImageIcon smallTitleIcon)
    {
        super(configId, title, subTitle, titleIcon, smallTitleIcon);
        defautltGroupTableCustomzer = new DefaultGroupTableModelCustomizer();
        this.showLeafNodeTreeLines = false;
        this.showTreeLines = false;
    }

    public GroupTableTab(String configId, String title, String subTitle, ImageIcon titleIcon)
    {
        this(configId, title, subTitle, titleIcon, null);
    }

    public GroupTableTab(String configId, String title, String subTitle)
    {
        this(configId, title, subTitle, null);
    }

    public GroupTableTab(String configId, String title)
    {
        this(configId, title, null);
    }

    public GroupTableTab(String configId)
    {
        this(configId, null);
    }

    public GroupTableTab()
    {
        this(null);
    }

    /**
     * Column indexes of the wrapped model to group by, added in array order.
     */
    public abstract int[] getGroupColumns();

    @Override
    public abstract void initializeData();

    @Override
    public abstract MultiTableModel getTableModel();

    @Override
    protected TablePane createTableScrollPane(MultiTableModel tableModel, MultiTableModel footerModel, boolean sortable)
    {
        groupTableModel = new StyledGroupTableModel(tableModel);
        // Customizers run before any group column is added or grouping is done.
        defautltGroupTableCustomzer.customizeGroupTableModel(groupTableModel);

        DefaultGroupTableModel groupModel = groupTableModel;
        for (int groupColumn : getGroupColumns())
            groupModel.addGroupColumn(groupColumn);
        // Grouping runs after the loop, so it reflects every column just added.
        groupModel.groupAndRefresh();
        SortableTreeTableModel sortModel = new SortableTreeTableModel(groupModel);
        // Only the main model gets the group and sort wrappers; the footer model is passed on
        // unchanged.
        return tablePaneHolder.createTablePane(sortModel, footerModel, sortable);
    }

    @Override
    public JTable createTable(TableModel model, boolean sortable, int type, boolean columnFooter, int tableIndex)
    {
        // Only type 0 becomes a GroupTable, and other types fall back to TableTab. The tree-line
        // flags are copied at creation, so changing them later does not touch an existing table.
        if (type == 0)
        {
            GroupTable groupTable = new GroupTable(model);
            groupTable.setShowLeafNodeTreeLines(isShowLeafNodeTreeLines());
            groupTable.setShowTreeLines(isShowTreeLines());
            return groupTable;
        }

        return super.createTable(model, sortable, type, columnFooter, tableIndex);
    }

    public DefaultGroupTableModel getGroupTableModel()
    {
        return groupTableModel;
    }

    public boolean addGroupTableCustomizer(GroupTableModelCustomizer groupTableCustomizer)
    {
        return defautltGroupTableCustomzer.addGroupTableModelCustomizer(groupTableCustomizer);
    }

    private void println(String toString)
    {}

    public void groupAndRefresh()
    {
        // Throws NullPointerException if called before createTableScrollPane has set
        // groupTableModel.
        groupTableModel.groupAndRefresh();
    }

    public void refreshGroupModel()
    {
        // Calls refresh on the current group model instead of regrouping it; this also needs
        // createTableScrollPane to have run.
        groupTableModel.refresh();
    }

    public boolean isShowLeafNodeTreeLines()
    {
        return showLeafNodeTreeLines;
    }

    public void setShowLeafNodeTreeLines(boolean showLeafNodeTreeLines)
    {
        this.showLeafNodeTreeLines = showLeafNodeTreeLines;
    }

    public boolean isShowTreeLines()
    {
        return showTreeLines;
    }

    public void setShowTreeLines(boolean showTreeLines)
    {
        this.showTreeLines = showTreeLines;
    }

}
