/*
 * Shows and edits land records through the shared dataForm logic over a DBService for landObject,
 * opening on the first record with focus set.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.landObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formLand extends dataForm {

	public formLand() {
		
		super(forms_2.getForm(forms_2.form_land),new DBService(landObject.class),forms_2.form_land,forms_2.form_land);
		forste();
		setFocus();
	}
	
}
