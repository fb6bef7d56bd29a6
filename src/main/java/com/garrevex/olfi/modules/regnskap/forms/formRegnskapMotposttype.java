/*
 * Edits motposttypeObject records in a standard data form whose grid shows motposttypeid and navn,
 * placed under the main regnskap form and opened on its first record.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.motposttypeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formRegnskapMotposttype extends dataForm {

    public formRegnskapMotposttype() {
        super(forms_2.getForm(forms_2.form_motposttype), new DBService(motposttypeObject.class), forms_2.form_motposttype, forms_2.form_motposttype);
        Gridformat = "motposttypeid,navn";
        setParentId(forms_2.form_mainregnskap);
        forste();
    }
}
