/*
 * Form for bransje records on dataForm that sets focus and then loads the first record.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.bransjeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formBransje extends dataForm {

	public formBransje() {
		super(forms_2.getForm(forms_2.form_bransje), new DBService<bransjeObject>(bransjeObject.class),
				forms_2.form_bransje,forms_2.form_bransje);

		this.setFocus();
		forste();
	}

}
