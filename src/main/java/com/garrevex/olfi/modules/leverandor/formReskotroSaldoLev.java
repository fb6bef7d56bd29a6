/*
 * Shows the supplier balance view by emptying this data form and placing a formSaldobalanse built
 * with argument 2 in it.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formSaldobalanse;
import com.garrevex.olfi.tool.forms_2;

public class formReskotroSaldoLev extends dataForm {

    public formReskotroSaldoLev() {
        super(forms_2.form_reskontrosaldoLev, forms_2.form_reskontrosaldoLev);

        try {
            // Any exception from clearing the existing children is ignored, and the saldo panel is
            // added anyway.
            removeAll();
        } catch (Exception ex) {
        }

        add(new formSaldobalanse(2));
    }
}
