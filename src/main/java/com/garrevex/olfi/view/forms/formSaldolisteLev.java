/*
 * Gives the supplier version of the balance list: it clears tpanel, places a formSaldoliste built
 * with type 1 in the centre, and passes activate on so its chart is rebuilt.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;

public class formSaldolisteLev extends dataForm {

    formSaldoliste v = new formSaldoliste(1);

    public formSaldolisteLev() {
        super(forms_2.form_saldoliste, forms_2.form_saldoliste);
        tpanel.removeAll();
        add(v, BorderLayout.CENTER);
    }

    @Override
    public void activate() {
        super.activate();
        v.activate();
    }
}
