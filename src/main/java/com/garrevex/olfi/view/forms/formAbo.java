/*
 * Form for abo records that loads the first record, then sets up two integer combos of varerObject
 * entries. It inserts a "Ingen lisens" entry with id "0" at the top of the VAREID2 combo and
 * disables the KUNDENAVN field. Any exception during this setup is ignored, and the steps after it
 * are left undone.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formAbo  extends dataForm{

	public formAbo(){
		super(forms_2.getForm(forms_2.form_abo),new DBService<aboObject>(aboObject.class ),forms_2.form_abo,forms_2.form_abo);
		this.forste();
		try{
		
			putIntCombo(zCombo.lisenser, "VAREID", "vareid", varerObject.class);
			putIntCombo(zCombo.databaser, "VAREID2","vareid2", false, null, varerObject.class);
			((zCombo)this.getComponent("VAREID2")).addUnit(new comboUnit("0","Ingen lisens"),0);
			this.getJTextField("KUNDENAVN").setEnabled(false);

		}catch (Exception e){}
	}
}
