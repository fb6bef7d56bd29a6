/*
 * Sets up the product-type form on a varetypeObject DBService with grid columns varetypeid and
 * navn, then calls forste() and setFocus().
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.varetypeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formVaretype extends dataForm {

    public formVaretype() {
        super(forms_2.getForm(forms_2.form_varetype), new DBService<>(varetypeObject.class), forms_2.form_varetype,
            forms_2.form_varetype);
        super.Gridformat = "varetypeid,navn";
        forste();
        setFocus();
    }

}
