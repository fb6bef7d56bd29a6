/*
 * Sets up the data form for stillingObject records from its forms_2 entry and a DBService for that
 * class, then calls forste() and setFocus(). No Gridformat is set here.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.stillingObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formStilling extends dataForm
{
    public formStilling()
    {
            super (forms_2.getForm(forms_2.form_stilling), new DBService(stillingObject.class), forms_2.form_stilling, forms_2.form_stilling);
        forste();
	setFocus();
    }
}
