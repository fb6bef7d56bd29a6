/*
 * Dialog that hosts a DistributionEditorComponent and offers Lagre, Lagre og Lukk, abort and Ny.
 * Both save buttons go through save, which checks the percentage sum, copies table rows into the
 * model and saves it through DistributionService. setModel replaces the whole editor whenever the
 * model changes, either from Ny or from a search on the id field that loads an existing header.
 * Each replacement wires a new search and result listener to the new editor's id field.
 */
package com.garrevex.workflow.flows.other.distribution.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.regnskapfordelinghodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.workflow.flows.other.distribution.DistributionModel;
import com.garrevex.workflow.flows.other.distribution.DistributionService;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DistributionEditorDialog extends StandardDialog
{
  /**
   * Replaced on every setModel call; save always works on the editor currently shown.
   */
  private DistributionEditorComponent editor;

  public DistributionEditorDialog(Component owner, DistributionModel model)
  {
    super(owner, "Fordelingsmal", "Opprett ny eller endre eksisterende mal", GarrevexIcons.getIcon("images/32/deprecation.png"), true);

    setModel(model);
    
    addAffirmativeButton(new AbstractSaveAction("Lagre")
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Plain Lagre keeps the dialog open whether or not saving succeeds.
        if(save())
        {
        
        };
      }
    });
    
    addAffirmativeButton(new AbstractOkAction("Lagre og Lukk")
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Disposes only after a successful save, so a wrong percentage sum leaves the dialog open
        // for correction.
        if(save())
        {
          dispose();
        };
      }
    });
    addDefaultAbortButton();
    // The Ny action sits in the help-button slot; it swaps in a fresh model and any unsaved edits
    // in the old editor are discarded.
    addHelpButton(new AbstractNewAction("Ny")
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        setModel(DistributionService.createModel());
      }

        
      
    });

  }
  
  
  private boolean save()
  {
    // Validation comes before updateModel, so on failure the model's lines are left as they were.
    if(editor.validatePercentage())
    {
      editor.updateModel();
      DistributionService.saveModel(editor.getModel());
      return true;
    }
    else
    {
      MessageBox.createMessageBox(this, "Feil", "Sum prosent på fordeling må være 100").showDialog();
      return false;
    }
  }
  
  private void setModel(DistributionModel model)
  {
    editor = new DistributionEditorComponent(model);
    
    // Search result slot starting at 0; the listener below reads each new value as an Integer
    // header id.
    ValueHolder searchResultIndicator = new ValueHolder(0);
    sokObject.addSearch(new DBService(regnskapfordelinghodeObject.class), editor.getDistributionId(), "regnskapfordelinghode",searchResultIndicator);
    searchResultIndicator.addPropertyChangeListener(new PropertyChangeListener()
    {

      @Override
      public void propertyChange(PropertyChangeEvent evt)
      {
        // A null result leaves the current editor in place.
        DistributionModel model = DistributionService.getModel((Integer)evt.getNewValue());
        if(model!=null)
        {
          // Rebuilds the editor around the found model, which also wires a fresh search to the new
          // id field.
          setModel(model);
        }
        
      }
      
    });
    
    setView(editor);
  }

}
