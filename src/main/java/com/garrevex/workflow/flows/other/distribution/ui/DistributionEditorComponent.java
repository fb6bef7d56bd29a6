/*
 * Swing panel that edits one distribution model: header id and name, a dimension type chosen in a
 * combo box, and the model's lines shown in a percentage table. The id and name fields are bound
 * to the header through a JGoodies PresentationModel, so typing updates the header directly. The
 * lines are edited only through table rows: rows wrap the model's line objects, and updateModel
 * rebuilds the model's line list from whatever rows the current table holds. Callers check
 * validatePercentage before updateModel so a model is only written back when its rows total
 * exactly 100.
 */
package com.garrevex.workflow.flows.other.distribution.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.regnskapfordelinglinjeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.workflow.flows.other.distribution.DistributionModel;
import com.garrevex.workflow.flows.other.distribution.DistributionType;
import com.garrevex.workflow.flows.other.distribution.DistributionTypeService;
import com.garrevex.workflow.flows.other.distribution.ui.table.DistributionEditorTableComponent;
import com.garrevex.workflow.flows.other.distribution.ui.table.DistributionEditorTableRow;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DistributionEditorComponent extends JPanel
{
  
  /**
   * Layout holder that receives this panel's component fields through the GroupUtil call in the
   * constructor.
   */
  private final DistributionEditorView view = new DistributionEditorView();
  private DistributionModel model;
  
  private final PresentationModel<regnskapfordelinghodeObject> pm;
  
  private final JFormattedTextField distributionId;
  private final JTextField name;
  private final JPanel table = new JPanel(new BorderLayout());
  /**
   * Filled from the supported types, so item 0 is the first supported type and serves as the
   * default when the header's stored type is not recognised.
   */
  private final JComboBox dimensionType = new JComboBox(DistributionTypeService.getSupportedTypes().toArray());
  /**
   * The table now on screen; validatePercentage and updateModel read this, so it must be replaced
   * each time showTable runs.
   */
  private DistributionEditorTableComponent currentTable;

  
  public DistributionEditorComponent(DistributionModel model)
  {
    super(new BorderLayout());
    this.model = model;
    pm = new PresentationModel(model.getHode());
    
    distributionId = CustomComponentFactory.createIntegerField(pm.getModel("regnskapfordelinghodeid"));
    name = CustomComponentFactory.createTextField(pm.getModel("navn"));
    // A known stored type keeps the existing lines; an unknown one resets to a single default
    // line.
    DistributionType distributionTypeFromId = DistributionType.getDistributionTypeFromId(model.getHode().getDimensjontype());
    if(distributionTypeFromId != null)
    {
      // Selected before the action listener is added below, so this initial choice does not
      // trigger setType and wipe the loaded lines.
      dimensionType.setSelectedItem(distributionTypeFromId);
      showTable(distributionTypeFromId);
    }
    else
    {
      setType((DistributionType) dimensionType.getItemAt(0));
    }
    dimensionType.setRenderer(new DistributionTypeRenderer());
    dimensionType.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // A user's choice of type discards all current lines and starts over with one suggested
        // line at 100 percent.
        setType((DistributionType) dimensionType.getSelectedItem());
      }
    });
    // The id can only be typed while the header has no dbkey.
    distributionId.setEditable(model.getHode().getDbkey()==null);
    // Runs after every component field is created, since the call receives this panel with those
    // fields filled; none of them is added to a container anywhere else in this class.
    GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    
    add(view);
    
  }
  
  public JFormattedTextField getDistributionId()
  {
    return distributionId;
  }
  
  private void setType(DistributionType distributionType)
  {
    this.dimensionType.setSelectedItem(distributionType);
    // Lines must be reset before showTable, which builds its rows from the model's current line
    // list.
    resetRows(distributionType);
    showTable(distributionType);
  }
  
  private void resetRows(DistributionType distributionType)
  {
    // Old lines are dropped, not converted, because their ids belong to the previous type.
    model.getLinje().clear();
    regnskapfordelinglinjeObject line = new regnskapfordelinglinjeObject();
    // One line at 100 makes the fresh model pass validatePercentage right away.
    line.setPercentage(new BigDecimal("100"));
    String suggestedId = DistributionTypeService.getSuggestedId(distributionType);
    line.setDim_id(suggestedId);
    model.getLinje().add(line); 
  }
  
  private void showTable(DistributionType distributionType)
  {
    List<DistributionEditorTableRow> rows = new ArrayList<>();
    // Each row wraps the same line object as the model, so percentage and id edits in the table
    // change the model's lines directly.
    for(regnskapfordelinglinjeObject line : model.getLinje())
    {
      rows.add(new DistributionEditorTableRow(line,distributionType));
    }
    
    currentTable = new DistributionEditorTableComponent(rows,distributionType);
    // Old table is removed first so only one table is ever in the holder; revalidate and repaint
    // are needed because children change after the panel may already be visible.
    table.removeAll();
    table.add(currentTable);
    table.revalidate();
    table.repaint();
  }
  
  public boolean validatePercentage()
  {
    BigDecimal currentPercent = currentTable.getCurrentPercent();
    // compareTo ignores scale, so a sum of 100.00 still counts as 100, where equals would reject
    // it.
    return currentPercent.compareTo(new BigDecimal("100"))==0;
  }
  
  public void updateModel()
  {
    
    // Rows added with Ny and deletions are only seen here, so the list is rebuilt in table order
    // from the row sources.
    model.getLinje().clear();
    for(DistributionEditorTableRow row : currentTable.getTable().getRowManager().getAllRows())
    {
      model.getLinje().add(row.source);
    }
    DistributionType selectedItem = (DistributionType) dimensionType.getSelectedItem();
    // The type is stored as its db key on the header, the same value the constructor reads back
    // through getDistributionTypeFromId.
    model.getHode().setDimensjontype(selectedItem.getDbKey());
  }

  public DistributionModel getModel()
  {
    return model;
  } 
  
  
  
}
