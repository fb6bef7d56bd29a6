/*
 * Cell value type for the dimension id column: it wraps a line object and its DistributionType,
 * with no state of its own. The static block registers an editor factory with the JIDE
 * CellEditorManager for this class. Each edit shows an IdNameComboTable listing every id/name pair
 * for the type. On commit the chosen id is written straight into the line and a new wrapper around
 * the same line is returned.
 */
package com.garrevex.workflow.flows.other.distribution.ui.table;

import com.jidesoft.grid.CellEditorFactory;
import com.jidesoft.grid.CellEditorManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.workflow.flows.other.distribution.DistributionType;
import com.garrevex.workflow.flows.other.distribution.DistributionTypeService;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.CellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class DistributionDimensionId
{
  
  /**
   * Runs once when this class is initialized, which happens as soon as the first row builds its
   * DistributionDimensionId.
   */
  static
  {
  
    CellEditorManager.registerEditor(DistributionDimensionId.class, new CellEditorFactory()
    {

      @Override
      public CellEditor create()
      {
        return new Editor();
      }
    });
  }
  
  private static class Editor extends AbstractCellEditor implements TableCellEditor
  {
    /**
     * Holds state for one edit session, from getTableCellEditorComponent until getCellEditorValue.
     */
    DistributionDimensionId dimensionId; 
    
    IdNameComboTable editor;

    @Override
    public Object getCellEditorValue()
    {
      try
      {
        // Writes into the line itself; if the chosen id is not found, the error is logged and the
        // line keeps its old id.
        dimensionId.source.setDim_id(editor.getSelectedId());
      }
      catch (NotFoundException ex)
      {
        Logger.getLogger(DistributionDimensionId.class.getName()).log(Level.SEVERE, null, ex);
      }
      // A fresh wrapper around the same line, so the returned cell value shows whatever id the
      // line now holds.
      return new DistributionDimensionId(dimensionId.source, dimensionId.type);
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
    {
     
      // Assumes every cell in this column holds a DistributionDimensionId.
      dimensionId = (DistributionDimensionId)value;
      List<Pair<String, String>>  allIds = DistributionTypeService.getAllIdNamePairs(dimensionId.type);
      List<IdNameRow> rows = new ArrayList<IdNameRow>();
      for(Pair<String, String> pair : allIds)
      {
        rows.add( new DefaultIdNameRow(pair.getFirst(), pair.getFirst(), pair.getSecond()));
      }
      
      // A new combo table is built per edit, so the id list always reflects the row's current
      // type.
      editor = new IdNameComboTable(rows);
      // Preselects the line's current id so an unchanged commit keeps it.
      editor.selectValue( dimensionId.getDim_id() );
      return editor;
       
      
      
    }
    
  }
  
  private final regnskapfordelinglinjeObject source;
  private final DistributionType type;

  public DistributionDimensionId(regnskapfordelinglinjeObject source, DistributionType type)
  {
    this.source = source;
    this.type = type;
  }

  
  @Override
  public String toString()
  {
    // The cell displays the raw id, not its name; the name has its own column.
    return source.getDim_id();
  }
  
  public void setDim_id(String dim_id)
  {
    source.setDim_id(dim_id);
  }

  public String getDim_id()
  {
    return source.getDim_id();
  }
  
  
}
