/*
 * Sets up a kontoObject form for form_regnskapbilagssporring whose grid lists kontoid, navn,
 * prosjekt and avdeling. Unlike its sibling forms, it never calls forste() when it is built.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formRegnskapbilagssporring extends dataForm{

    public formRegnskapbilagssporring(){
        super(forms_2.getForm(forms_2.form_regnskapbilagssporring),new DBService<kontoObject>(kontoObject.class),
                    forms_2.form_regnskapbilagssporring,forms_2.form_regnskapbilagssporring);

        Gridformat = "kontoid,navn,prosjekt,avdeling";
        setParentId(forms_2.form_mainregnskap);

        }
}
