/*
 * Data form for project groups: pairs the form_project_group definition with a DBService over
 * prosjektgruppeObject, leaving editing and saving to dataForm.
 */
package com.garrevex.olfi.modules.project.gui.subforms;

import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class FormProjectGroup extends dataForm
{
    
    public FormProjectGroup()
    {
        super(forms_2.getForm(forms_2.form_project_group), new DBService(prosjektgruppeObject.class),forms_2.form_project_group,forms_2.form_project_group);


    }
}
