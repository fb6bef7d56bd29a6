/*
 * Opens the VAT basis form as a data form over mvakodeObject rows through a DBService, then calls
 * forste and setFocus once the superclass has built the form.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formMvagrunnlag extends dataForm{

	public formMvagrunnlag(){
		super(forms_2.getForm(forms_2.form_mvagrunnlag), new DBService(mvakodeObject.class), forms_2.form_mvagrunnlag, forms_2.form_mvagrunnlag);
		this.forste();
		this.setFocus();
	}
}
