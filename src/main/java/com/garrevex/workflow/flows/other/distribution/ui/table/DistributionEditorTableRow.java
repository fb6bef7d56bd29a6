/*
 * Table row adapter over one line object and its DistributionType. Percentage, keys and ids
 * delegate to the line, so table edits land in the model's line. The display name and the
 * DistributionDimensionId wrapper are kept on the row itself. The shared DimensionNameSetter is
 * attached to the line so the name can follow id changes.
 */
package com.garrevex.workflow.flows.other.distribution.ui.table;

import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.workflow.flows.other.distribution.DistributionType;

import java.math.BigDecimal;

public class DistributionEditorTableRow
{
  
  /**
   * Held only on the row and not stored in the line, so it is rebuilt whenever a row is
   * constructed.
   */
  private String name;
  public final regnskapfordelinglinjeObject source;
  public final DistributionType type;
  private DistributionDimensionId dimId;
  
  
  
  
  public DistributionEditorTableRow(regnskapfordelinglinjeObject source, DistributionType type)
  {
    this.source = source;
    this.type = type;
    this.dimId=new DistributionDimensionId(source, type);
    // Removing before adding keeps the shared listener attached only once, even when the same line
    // is wrapped again each time showTable runs.
    source.removePropertyChangeListener(DimensionNameSetter.getInstance());
    source.addPropertyChangeListener(DimensionNameSetter.getInstance());
    
    // Fills the name at once from the line's current id, before any change event arrives.
    DimensionNameSetter.getInstance().setName(this);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void fireChange(String field, Object value1, Object value2)
  {
    source.fireChange(field, value1, value2);
  }

  public void setDbkey(String dbkey)
  {
    source.setDbkey(dbkey);
  }

  public String getKey()
  {
    return source.getKey();
  }

  public String getDbkey()
  {
    return source.getDbkey();
  }

  public String getTable()
  {
    return source.getTable();
  }

  @Override
  public String toString()
  {
    return source.toString();
  }

  public void setRegnskapfordelinglinjeid(int regnskapfordelinglinjeid)
  {
    source.setRegnskapfordelinglinjeid(regnskapfordelinglinjeid);
  }

  public int getRegnskapfordelinglinjeid()
  {
    return source.getRegnskapfordelinglinjeid();
  }

  public void setRegnskapfordelinghodeid(int regnskapfordelinghodeid)
  {
    source.setRegnskapfordelinghodeid(regnskapfordelinghodeid);
  }

  public int getRegnskapfordelinghodeid()
  {
    return source.getRegnskapfordelinghodeid();
  }

  public DistributionDimensionId getDimId()
  {
    return dimId;
  }
 
  public void setDimId(DistributionDimensionId dimId)
  {
    // Replaces only the wrapper; the line's stored id is left unchanged.
    this.dimId = dimId;
  }

  public void setPercentage(BigDecimal percentage)
  {
    source.setPercentage(percentage);
  }

  public BigDecimal getPercentage()
  {
    return source.getPercentage();
  }
  
  
 
  
  
  
}
