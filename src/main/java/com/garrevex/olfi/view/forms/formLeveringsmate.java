/*
 * Edits leveringsmate records through dataForm over a DBService for leveringsmateObject. Its grid
 * lists leveringsmateid and navn, and it opens on the first record with focus set.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formLeveringsmate extends dataForm {

	public formLeveringsmate() {

		super(forms_2.getForm(forms_2.form_leveringsmate),new DBService(leveringsmateObject.class),forms_2.form_leveringsmate,forms_2.form_leveringsmate);
		this.Gridformat = "leveringsmateid,navn";
		forste();
		setFocus();
		
	}
	
}
