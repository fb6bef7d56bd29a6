/*
 * Builds the woodwork subform of an order: the certification placeholder becomes a combo bound to
 * the sertifisering model with codes 0 to 2, and the controller's actual and nominal cubic meter
 * values appear in read-only decimal fields.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.trelast.ui.WoodworkDetailsControllerHode;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.JFormattedTextField;

/** 
 * Subform for woodwork settings on order.
 *
 */
public class SubTrelast extends dataForm  {
  


  
  public SubTrelast(DBService data, final WoodworkDetailsControllerHode detailsController) {
    super(forms_2.getForm(forms_2.form_ordretrelast), data, forms_2.form_ordre + "18", forms_2.form_ordre, false);

    setPreferredSize(null);
    
    final zCombo sertifisering = new zCombo(data.getPresentation().getModel("sertifisering"));

    // Codes stored in the model: 0 Ikke FSC, 1 FSC-Sertifisert, 2 FSC-controlled Wood.
    sertifisering.addUnit(new comboUnit(0, "Ikke FSC"));
    sertifisering.addUnit(new comboUnit(1, "FSC-Sertifisert"));
    sertifisering.addUnit(new comboUnit(2, "FSC-controlled Wood"));

    replaceComponent("SERTIFISERING", sertifisering);

    // kubikkmeter
    JFormattedTextField aktuelt = CustomComponentFactory.createBigDecimalField(detailsController.getCubicMeter());
    JFormattedTextField nominelt = CustomComponentFactory.createBigDecimalField(detailsController.getCubicMeterNominell());
    // Both volume fields are made read-only here, and since enableFields is overridden to do
    // nothing, this form never turns them editable again.
    UiUtils.setEditable(false, aktuelt, nominelt);
    replaceComponent("AVOLUM", aktuelt);
    replaceComponent("NVOLUM", nominelt);
  }
  /**
   * Empty on purpose, so enabling or disabling the form leaves this subform's fields unchanged.
   */
  @Override
  public void enableFields(boolean enabled) {
    // feltene aktiveres ikke fra dette skjemaet
  }
}
