/*
 * A data form for a supplier's NOBB fields, where three of the text fields are removed from
 * keyboard focus so that tabbing passes over them.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class formLeverandorNobb extends dataForm {

    public formLeverandorNobb(DBService data) {
        super(forms_2.getForm(forms_2.form_leverandornobb), data, forms_2.form_leverandornobb, forms_2.form_leverandornobb, false);

        // setFocusable(false) stops tab navigation but does not make the fields read-only.
        getJTextField("NOBB_DELTAGERTYPE").setFocusable(false);
        getJTextField("NOBB_KJEDE").setFocusable(false);
        getJTextField("NOBB_BRANSJE").setFocusable(false);
    }
}
