/*
 * Edits motkontoObject records in a standard data form whose grid shows motkontoid and navn,
 * placed under the main regnskap form and opened on its first record.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.motkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formRegnskapmotkonto extends dataForm {

    public formRegnskapmotkonto() {
        super(forms_2.getForm(forms_2.form_motkonto),new DBService(motkontoObject.class),forms_2.form_motkonto, forms_2.form_motkonto );
        Gridformat = "motkontoid,navn";
        setParentId(forms_2.form_mainregnskap);
        forste();

    }
}
