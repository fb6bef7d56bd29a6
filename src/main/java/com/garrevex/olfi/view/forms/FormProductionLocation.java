/*
 * Data form for produksjonlokasjonObject records, built from the form_production_location layout
 * with that same constant passed for both remaining arguments.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.produksjonlokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class FormProductionLocation extends dataForm {
    public FormProductionLocation() {
        super(forms_2.getForm(forms_2.form_production_location), new DBService(produksjonlokasjonObject.class), forms_2.form_production_location, forms_2.form_production_location);
    }
}
