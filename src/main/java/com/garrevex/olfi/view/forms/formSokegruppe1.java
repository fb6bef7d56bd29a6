/*
 * Sets up the data form for sokegruppe1Object records from its forms_2 entry and a DBService for
 * that class. The grid shows sokegruppe1id and navn, and then forste() and setFocus() run.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.sokegruppe1Object;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formSokegruppe1 extends dataForm
{
    public formSokegruppe1()
    {
            super (forms_2.getForm(forms_2.form_sokegruppe1), new DBService(sokegruppe1Object.class), forms_2.form_sokegruppe1, forms_2.form_sokegruppe1);
	Gridformat = "sokegruppe1id,navn";
        forste();
	setFocus();
    }
}
