/*
 * Edits ID-table rows, each with a field name and its minimum, maximum and next id. The form calls
 * forste and then sets focus.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formIDTable extends dataForm {

    public formIDTable() {
        super(
                forms_2.getForm(forms_2.form_idtabell),
                new DBService(idtabellObject.class),
                forms_2.form_idtabell,
                forms_2.form_idtabell
        );

        // Grid columns: id, field name, min, max and next id.
        Gridformat = "idtabellid,feltnavn,minid,maksid,nesteid";

        forste();
        setFocus();
    }
}
