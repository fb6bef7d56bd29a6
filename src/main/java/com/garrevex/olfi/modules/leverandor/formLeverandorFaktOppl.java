/*
 * A data form for a supplier's invoicing details, built from the form_leverandorfaktopp layout.
 * Its constructor places integer-keyed lookup combos over the id fields for payment terms,
 * delivery method, delivery terms, customer type, unit type and sector code. It then replaces the
 * package-prefix field with a text field that can be edited only in the Trelast workbench mode.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.betalingsbetObject;
import com.garrevex.dataObjects.enhetstypeObject;
import com.garrevex.dataObjects.kundetypeObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.sektorkodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import javax.swing.JTextField;

public class formLeverandorFaktOppl extends dataForm {

    public formLeverandorFaktOppl(DBService data) {
        super(forms_2.getForm(forms_2.form_leverandorfaktopp), data, forms_2.form_leverandorfaktopp, forms_2.form_leverandorfaktopp, false);

        //Add cutom comboboxes
        putIntCombo("select betalingsbetid, navn from betalingsbet order by betalingsbetid", "BETALINGSBETID", "betalingsbetid", betalingsbetObject.class);
        putIntCombo(zCombo.leveringsmaate, "LEVERINGSMATEID", "leveringsmateid", leveringsmateObject.class);
        putIntCombo(zCombo.leveringsbet, "LEVERINGSBETID", "leveringsbetid", leveringsbetObject.class);
        putIntCombo(zCombo.kundetype, "KUNDETYPEID", "kundetypeid", kundetypeObject.class);
        putIntCombo(zCombo.enhetstype, "ENHETSTYPEID", "enhetstypeid", enhetstypeObject.class);
        putIntCombo(zCombo.sektorkode, "SEKTORKODEID", "sektorkodeid", sektorkodeObject.class);
        // The prefix field is bound to the pakkeprefix property, so edits go straight to the
        // presentation model.
        JTextField pakkePrefix = CustomComponentFactory.createTextField(data.getPresentation().getModel("pakkeprefix"));
        pakkePrefix.setEditable(false);
        // Read-only by default. Workbench.isTrelast() returning true makes the field editable.
        if (Workbench.isTrelast()) {
            pakkePrefix.setEditable(true);
        }
        replaceComponent("PAKKEPREFIX", pakkePrefix);
    }
}
