/*
 * Opens a data form for kundegruppe1Object records using the form_kundegruppe1 layout, calling
 * forste and then setFocus after construction.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.dataObjects.kundegruppe1Object;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class formKundegruppe1 extends dataForm 
{
	public formKundegruppe1()
    {
    	super(forms_2.getForm(forms_2.form_kundegruppe1), new DBService(kundegruppe1Object.class),
    			forms_2.form_kundegruppe1,forms_2.form_kundegruppe1);
    	
        forste();
    	setFocus();
    }
}
