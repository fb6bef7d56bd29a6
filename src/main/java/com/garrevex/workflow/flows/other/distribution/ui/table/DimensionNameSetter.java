/*
 * Keeps a table row's display name in step with its dimension id by looking the name up through
 * DistributionTypeService. One shared, stateless instance serves as the property change listener
 * for rows.
 */
package com.garrevex.workflow.flows.other.distribution.ui.table;

import com.garrevex.workflow.flows.other.distribution.DistributionTypeService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DimensionNameSetter implements PropertyChangeListener
{

  /**
   * Holder class defers creating the shared instance until getInstance is first called.
   */
  private static class SingletonHolder
  {

    private static final DimensionNameSetter INSTANCE = new DimensionNameSetter();
  }

  public static DimensionNameSetter getInstance()
  {
    return SingletonHolder.INSTANCE;
  }
  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    // Acts only when the event source is a row and the changed property is dim_id; every other
    // event is ignored.
    if(evt.getSource() instanceof DistributionEditorTableRow && "dim_id".equals(evt.getPropertyName()))
    {
      setName( (DistributionEditorTableRow)evt.getSource(), (String)evt.getNewValue());
    }
   
  }
  
  public void setName( DistributionEditorTableRow row, String id )
  {
    // The name depends on both the row's type and the id, since the same id can name different
    // things in different types.
    row.setName( DistributionTypeService.getName(row.type, id));
  }
  
  public void setName( DistributionEditorTableRow distributionEditorTableRow )
  {
    // Uses the id currently stored in the row's line, as when a row is first built.
    setName(distributionEditorTableRow, distributionEditorTableRow.getDimId().getDim_id());
  }
  
  
  
}
