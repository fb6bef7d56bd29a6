/*
 * Sets up a kontoObject form whose layout comes from form_regnskapsaldosporring while both its ids
 * are form_regnskappostsporring. The grid lists kontoid, navn, prosjekt and avdeling, and forste()
 * is not called when it is built.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formRegnskappostsporring extends dataForm{

    public formRegnskappostsporring(){
        super(forms_2.getForm(forms_2.form_regnskapsaldosporring),new DBService<kontoObject>(kontoObject.class),
                    forms_2.form_regnskappostsporring, forms_2.form_regnskappostsporring);
        Gridformat = "kontoid,navn,prosjekt,avdeling";
        setParentId(forms_2.form_mainregnskap);
    }



}
