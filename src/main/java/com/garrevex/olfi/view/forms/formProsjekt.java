package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

/**
 * The project register.
 */
public class formProsjekt extends dataForm {

	public formProsjekt() {
		super(forms_2.getForm(forms_2.form_prosjekt), new DBService<prosjektObject>(prosjektObject.class),
				forms_2.form_prosjekt, forms_2.form_prosjekt);

		forste();
		this.setFocus();
	}

}
