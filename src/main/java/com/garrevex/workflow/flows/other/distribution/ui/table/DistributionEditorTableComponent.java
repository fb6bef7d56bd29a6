package com.garrevex.workflow.flows.other.distribution.ui.table;

import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.workflow.flows.other.distribution.DistributionType;
import com.garrevex.workflow.flows.other.distribution.DistributionTypeService;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

/**
 * Panel wrapping a GarrevexTable of distribution rows, configured by a recipe: columns dimId, name
 * and percentage, a sum on percentage, and editing allowed for percentage and dimId. Ny and Slett
 * toolbar actions are also set as the table's default insert and delete actions. A new row
 * receives the percentage still missing from 100, so the table total stays at 100 when the other
 * rows already sum to less than that.
 */
public class DistributionEditorTableComponent extends JPanel
{

  private final GarrevexTable<DistributionEditorTableRow> table;
  private final DistributionType type;
  
  public DistributionEditorTableComponent(List<DistributionEditorTableRow> lines, DistributionType type)
  {
    super(new BorderLayout());
    this.type = type;
    GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("distTable");
    // These names match the row getters getDimId, getName and getPercentage.
    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("dimId","name", "percentage"));
    garrevexTablePersistableRecipe.getColumnSum().put("percentage", Boolean.TRUE);
    garrevexTablePersistableRecipe.getEditableColumns().add("percentage");
    garrevexTablePersistableRecipe.getEditableColumns().add("dimId");
    this.table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, lines);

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
    // Example: rows at 60 and 25 sum to 85, so the new row gets 15; at 100 it gets 0, and above
    // 100 it gets a negative value.
    BigDecimal percent = getCurrentPercent();
    BigDecimal remaining = new BigDecimal("100").subtract(percent);
    regnskapfordelinglinjeObject line = new regnskapfordelinglinjeObject();
    line.addPropertyChangeListener(new DimensionNameSetter());
    // The id is set before the row is built so the row constructor can compute the matching name.
    line.setDim_id(DistributionTypeService.getSuggestedId(type));
    line.setPercentage(remaining);
    DistributionEditorTableRow distributionEditorTableRow = new DistributionEditorTableRow(line,type);
    table.getRowManager().addRow(distributionEditorTableRow);
  }

  private void deleteSelectedRows()
  {
    table.getRowManager().removeRows(table.getRowManager().getSelectedRows());
  }

  public BigDecimal getCurrentPercent()
  {
    // Sums every row, not just the selected ones; an empty table returns zero.
    List<DistributionEditorTableRow> allRows = this.table.getRowManager().getAllRows();
    BigDecimal percent = BigDecimal.ZERO;
    for (DistributionEditorTableRow row : allRows)
    {
      percent =percent.add(row.getPercentage());
    }
    return percent;
  }

}
