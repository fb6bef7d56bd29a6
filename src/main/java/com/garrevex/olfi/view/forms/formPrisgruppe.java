package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.prisgruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

/**
 * The price groups of the price agreements.
 */
public class formPrisgruppe extends dataForm {

	public formPrisgruppe() {
		// The same forms_2 constant is passed to getForm and as both identifiers.
		super(forms_2.getForm(forms_2.form_Prisgruppe), new DBService<prisgruppeObject>(prisgruppeObject.class),
				forms_2.form_Prisgruppe, forms_2.form_Prisgruppe);

		// forste is called only after super has set up the form and its DBService.
		forste();
		this.setFocus();
	}

}
