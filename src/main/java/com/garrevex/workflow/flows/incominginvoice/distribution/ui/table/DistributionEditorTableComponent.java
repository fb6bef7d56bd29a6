/*
 * Builds the editable table of distribution lines for one type, with id, name and percentage
 * columns, a summed percentage column, and toolbar actions to add and delete rows. The table's row
 * manager holds the rows; callers read them and the running total from here. New rows are
 * prefilled so the total comes back to 100, and the same action objects also serve as the table's
 * default insert and delete actions.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui.table;

import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionType;
import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionTypeService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class DistributionEditorTableComponent extends JPanel
{
    private final GarrevexTable<DistributionEditorTableRow> table;

    private final DistributionType type;

    public DistributionEditorTableComponent(List<DistributionEditorTableRow> lines, DistributionType type)
    {
        super(new BorderLayout());

        this.type = type;

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("distTable");

        // Columns are shown in the order dimId, name, percentage, and only dimId and percentage
        // can be edited.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("dimId", "name", "percentage"));
        garrevexTablePersistableRecipe.getColumnSum().put("percentage", Boolean.TRUE);

        garrevexTablePersistableRecipe.getEditableColumns().add("percentage");
        garrevexTablePersistableRecipe.getEditableColumns().add("dimId");

        table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, lines);

        AbstractAction newRowAction = new AbstractAction("Ny", GarrevexIcons.getIcon("images/16/add.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                insertNewRow();
            }

        };
        table.getToolbar(GarrevexTableToolbars.TopLeft).add(newRowAction);
        table.getFunctionManager().setDefaultInsertAction(newRowAction);

        AbstractAction deleteRowAction = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                deleteSelectedRows();
            }
        };

        table.getToolbar(GarrevexTableToolbars.TopLeft).add(deleteRowAction);
        table.getFunctionManager().setDefaultDeleteAction(deleteRowAction);

        add(table.getView());
    }

    public GarrevexTable<DistributionEditorTableRow> getTable()
    {
        return table;
    }

    private void insertNewRow()
    {
        BigDecimal percent = getCurrentPercent();

        // The new row takes whatever is left to reach 100: with rows at 60 and 25 it gets 15; if
        // the total already exceeds 100, say 120, it gets -20.
        BigDecimal remaining = new BigDecimal("100").subtract(percent);

        regnskapfordelinglinjeObject line = new regnskapfordelinglinjeObject();
        line.addPropertyChangeListener(new DimensionNameSetter());
        // Id and percentage are set before the row is built, so the row's constructor looks up the
        // name from the suggested id.
        line.setDim_id(DistributionTypeService.getSuggestedId(type));
        line.setPercentage(remaining);

        DistributionEditorTableRow distributionEditorTableRow = new DistributionEditorTableRow(line, type);

        table.getRowManager().addRow(distributionEditorTableRow);
    }

    private void deleteSelectedRows()
    {
        table.getRowManager().removeRows(table.getRowManager().getSelectedRows());
    }

    public BigDecimal getCurrentPercent()
    {
        List<DistributionEditorTableRow> allRows = table.getRowManager().getAllRows();

        BigDecimal percent = BigDecimal.ZERO;

        // Sums the percentage of every row, giving zero for an empty table; a row with a null
        // percentage makes BigDecimal.add throw NullPointerException.
        for(DistributionEditorTableRow l : allRows)
        {
            percent = percent.add(l.getPercentage());
        }
        return percent;
    }
}
