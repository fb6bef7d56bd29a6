/*
 * Sets up a kontoObject form whose Gridformat lists kontoid, navn, prosjekt and avdeling, with
 * form_mainregnskap set as its parent id.
 */
package com.garrevex.olfi.modules.regnskap.forms;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formRegnskapsaldosporring extends dataForm {

	public formRegnskapsaldosporring() {
		super(forms_2.getForm(forms_2.form_regnskapsaldosporring), new DBService(kontoObject.class), forms_2.form_regnskapsaldosporring, forms_2.form_regnskapsaldosporring);
		Gridformat = "kontoid,navn,prosjekt,avdeling";
		setParentId(forms_2.form_mainregnskap);
	}
}
