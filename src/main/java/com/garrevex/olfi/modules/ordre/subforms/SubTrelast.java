/*
 * Builds the timber subform of an order. It replaces the certification slot with a combo of four
 * codes, 0 to 3, bound to the sertifisering model. It shows the actual and nominal cubic-meter
 * totals taken from the given controller as read-only fields, and hides the certification controls
 * when hasSertLicense is true.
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
import javax.swing.text.JTextComponent;

public class SubTrelast extends dataForm {

    public SubTrelast(DBService data, WoodworkDetailsControllerHode h, boolean hasSertLicense) {
        super(forms_2.getForm(forms_2.form_ordretrelast), data, forms_2.form_ordre + "18", forms_2.form_ordre, false);

        setPreferredSize(null);

        // Stores the numeric code 0 to 3 of the chosen entry in the sertifisering model.
        zCombo sertifisering = new zCombo(data.getPresentation().getModel("sertifisering"));
        sertifisering.addUnit(new comboUnit(0, "Ikke FSC"));
        sertifisering.addUnit(new comboUnit(1, "FSC-Sertifisert"));
        sertifisering.addUnit(new comboUnit(2, "FSC-controlled Wood"));
        sertifisering.addUnit(new comboUnit(3, "FSC CW/PEFC"));


        replaceComponent("SERTIFISERING", sertifisering);

        // Values are read from h once, when the form is built.
        JFormattedTextField aktuelt = CustomComponentFactory.createBigDecimalField(h.getCubicMeter());
        JFormattedTextField nominelt = CustomComponentFactory.createBigDecimalField(h.getCubicMeterNominell());
        // Makes the two volume fields and the form's existing BBRABATTBELOP field read-only; the
        // cast expects that component to be a text component.
        UiUtils.setEditable(false, aktuelt, nominelt, (JTextComponent) getComponent("BBRABATTBELOP"));
        
        replaceComponent("AVOLUM", aktuelt);
        replaceComponent("NVOLUM", nominelt);

        // When true, both certification labels and the combo are hidden.
        if (hasSertLicense) {
            getComponent("sertLb").setVisible(false);
            getComponent("sertFscLb").setVisible(false);
            getComponent("SERTIFISERING").setVisible(false);
        }
    }

    public void enableFields(boolean enable) {
    }

}
