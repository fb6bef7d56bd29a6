/*
 * Swing action that asks for a name in a single-line input box, builds a template from it through
 * DistributionUtil.createTemplate and hands it to the form's addTemplate.
 */
package com.garrevex.olfi.modules.regnskap.distribution.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.regnskap.distribution.DistributionTemplateForm;
import com.garrevex.olfi.modules.regnskap.distribution.DistributionUtil;
import com.garrevex.olfi.modules.regnskap.distribution.model.DistributionTemplate;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AddDistributionAction extends AbstractAction {
  private final DistributionTemplateForm view;

  public AddDistributionAction(DistributionTemplateForm view) {
    putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_new.png"));
    this.view = view;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    String name = InputBox.showTextInputBoxSingleLine("Navn til mal", "Skriv inn navnet p\u00E5 den nye malen:", "fordelingsmal");
    // The returned name is passed on unchecked, so any handling of an empty or cancelled entry is
    // left to createTemplate.
    DistributionTemplate template = DistributionUtil.createTemplate(name);
    view.addTemplate(template);
  }

}
