/*
 * Sets up the data form for sokegruppe2Object records from its forms_2 entry and a DBService for
 * that class. The grid shows sokegruppe2id and navn, and then forste() and setFocus() run.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.sokegruppe2Object;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formSokegruppe2 extends dataForm
{
    public formSokegruppe2()
    {
            super (forms_2.getForm(forms_2.form_sokegruppe2), new DBService(sokegruppe2Object.class), forms_2.form_sokegruppe2, forms_2.form_sokegruppe2);
	Gridformat = "sokegruppe2id,navn";
        forste();
	setFocus();
    }

}
