/*
 * Edits leveringsbet records through dataForm over a DBService for leveringsbetObject. Its grid
 * lists leveringsbetid and navn, and it sets focus before moving to the first record.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formLeveringsbet extends dataForm {

	public formLeveringsbet() {
	
		super(forms_2.getForm(forms_2.form_leveringsbetingelser),new DBService(leveringsbetObject.class),forms_2.form_leveringsbetingelser,forms_2.form_leveringsbetingelser);
		this.Gridformat = "leveringsbetid,navn";
		setFocus();
		forste();
		
	}
	
}
