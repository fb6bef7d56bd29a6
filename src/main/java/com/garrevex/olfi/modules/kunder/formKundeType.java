/*
 * Opens a data form for kundetypeObject records using the form_kundetype layout, then calls
 * setFocus and forste once the superclass has been built.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.dataObjects.kundetypeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

@SuppressWarnings("serial")
public final class formKundeType extends dataForm
{
	public formKundeType()
    {
    	super(forms_2.getForm(forms_2.form_kundetype), new DBService(kundetypeObject.class),
    			forms_2.form_kundetype,forms_2.form_kundetype);
    	
    	setFocus();
        forste();
        
        
    }
}
