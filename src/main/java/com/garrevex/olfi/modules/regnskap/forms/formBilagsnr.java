/*
 * Defines the edit form for bilagsnr records: the superclass gets the form layout and a DBService
 * over bilagsnrObject, and the grid shows id and name.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.bilagsnrObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formBilagsnr  extends dataForm {

	public formBilagsnr() {
		super(forms_2.getForm(forms_2.form_bilagsnr), new DBService(bilagsnrObject.class), forms_2.form_bilagsnr, forms_2.form_bilagsnr);
		Gridformat="bilagsnrid,navn";
		setParentId(forms_2.form_mainregnskap);
		
		
				forste();
	}

}
