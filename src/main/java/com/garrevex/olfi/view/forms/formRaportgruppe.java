package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

/**
 * The report groups of the chart of accounts (kontosort), which konto.RAPPORTGRUPPEID refers to.
 */
public class formRaportgruppe extends dataForm {

	public formRaportgruppe() {
		super(forms_2.getForm(forms_2.form_rapportgruppe), new DBService<kontosortObject>(kontosortObject.class),
				forms_2.form_rapportgruppe, forms_2.form_rapportgruppe);

		forste();
		this.setFocus();
	}

}
