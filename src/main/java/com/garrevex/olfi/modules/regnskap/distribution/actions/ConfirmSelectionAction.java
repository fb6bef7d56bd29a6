/*
 * OK button action for the template dialog: it closes the dialog with an OK result only when the
 * form's selected template exists and totals exactly 100 percent.
 */
package com.garrevex.olfi.modules.regnskap.distribution.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.distribution.DistributionTemplateDialog;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ConfirmSelectionAction extends AbstractAction {
  private final DistributionTemplateDialog view;

  public ConfirmSelectionAction(DistributionTemplateDialog view) {
    putValue(NAME, "Ok");
    this.view = view;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    try {
      DistributionTemplate template = view.getForm().getSelectedTemplate();
      if (template != null) {
        if (template.isValid()) {
          view.setResult(ZDialog.OK);
          view.dispose();
        } else {
          MessageBox.createErrorMessageBox("Ugyldig fordelingsmal", "Fordelingsprosenten m\u00E5 bli 100%").showDialog();
        }
        // Returning here keeps the trailing "choose or create" error from also appearing after
        // either branch above.
        return;
      }
    } catch (IllegalAccessException ex) {
      System.err.println("ingen ble valgt!");
    }
    MessageBox.createErrorMessageBox("Ugyldig fordelingsmal", "Du m\u00E5 velge eller opprette en fordelingsmal").showDialog();

  }

}
