/*
 * Opens the subscription group form using its forms_2 layout over abogruppeObject, sets focus and
 * calls forste().
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class FormAboGruppe extends dataForm
{	
	public FormAboGruppe()
	{
		super(forms_2.getForm(forms_2.form_abogruppe),new DBService(abogruppeObject.class),forms_2.form_abogruppe,forms_2.form_abogruppe);
		setFocus();
		forste();
	}
}
