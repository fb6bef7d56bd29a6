package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.ocravtaleObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

/**
 * The OCR agreements with the bank: which account, voucher type and KID formats incoming OCR
 * payments use.
 */
public class formOCROppsett extends dataForm {

	public formOCROppsett() {
		// The same forms_2 constant goes to getForm and serves as both identifiers.
		super(forms_2.getForm(forms_2.form_ocroppsett), new DBService<ocravtaleObject>(ocravtaleObject.class),
				forms_2.form_ocroppsett, forms_2.form_ocroppsett);

		// forste is called only after super has set up the form and its DBService.
		forste();
		this.setFocus();
	}

}
