/*
 * Opens a data form for kundegruppe2Object records using the form_kundegruppe2 layout, calling
 * forste and then setFocus after construction.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.dataObjects.kundegruppe2Object;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class formKundegruppe2 extends dataForm 
{
	public formKundegruppe2()
    {
    	super(forms_2.getForm(forms_2.form_kundegruppe2), new DBService(kundegruppe2Object.class),
    			forms_2.form_kundegruppe2,forms_2.form_kundegruppe2);
    	forste();
        setFocus();
    }
}
