package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.postnrObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

/**
 * The register of postal codes and places.
 */
public class formPostnr extends dataForm {

	public formPostnr() {
		// One forms_2 constant gives the form definition and both identifiers.
		super(forms_2.getForm(forms_2.form_postnr), new DBService<postnrObject>(postnrObject.class),
				forms_2.form_postnr, forms_2.form_postnr);

		// forste runs only once super has built the form and its DBService.
		forste();
		this.setFocus();
	}

}
