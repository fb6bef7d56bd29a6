/*
 * Shows invoice-journal records from faktjournalObject through dataForm, opening straight in grid
 * view before taking focus.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.faktjournalObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formFakturajournal extends dataForm {

	public formFakturajournal() {
		super(forms_2.getForm(forms_2.form_faktjournal), new DBService(faktjournalObject.class),
				forms_2.form_faktjournal, forms_2.form_faktjournal, false);

		this.grid();

		this.setFocus();
	}

}
