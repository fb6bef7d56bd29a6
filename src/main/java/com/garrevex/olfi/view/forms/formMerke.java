/*
 * Edits merke records through dataForm over a DBService for merkeObject. It has a grid of merkeid
 * and navn and a LEVERANDORNAVN field looked up from leverandorid.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.merkeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formMerke extends dataForm {

	public formMerke() {

		super(forms_2.getForm(forms_2.form_merke),new DBService(merkeObject.class),forms_2.form_merke,forms_2.form_merke);
		this.Gridformat = "merkeid,navn";
		try {
			// An exception while registering the lookup is swallowed, so the form still opens on
			// its first record, just without that field.
			this.putDataField("SELECT navn FROM leverandor where leverandorid=?","LEVERANDORNAVN","leverandorid",false);
		}
		catch (Exception e) {}
		forste();
	}
	
}
