/*
 * Opens a data form over varer_tolltariffObject records, sets the grid to show the id and navn
 * columns, moves to the first record and sets focus.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.varer_tolltariffObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formTolltariff extends dataForm {

    public formTolltariff() {
        super(forms_2.getForm(forms_2.form_tolltariff), new DBService(varer_tolltariffObject.class), forms_2.form_tolltariff, forms_2.form_tolltariff);
        Gridformat = "varer_tolltariff_id,navn";
        forste();
        setFocus();
    }
}
