/*
 * Swing action, shown with a garbage icon, that asks the form to remove its selected template.
 */
package com.garrevex.olfi.modules.regnskap.distribution.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.regnskap.distribution.DistributionTemplateForm;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveDistributionAction extends AbstractAction {
  private final DistributionTemplateForm view;

  public RemoveDistributionAction(DistributionTemplateForm view) {
    this.view = view;
    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));

  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      view.removeSelectedTemplate();
    } catch (IllegalAccessException ex) {
      System.err.println(ex.getMessage());
    }
  }

}
