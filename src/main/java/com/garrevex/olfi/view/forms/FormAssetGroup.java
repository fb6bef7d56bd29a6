/*
 * Data form for anleggsregistergruppeObject records, using the form_asset_group layout and passing
 * that constant for both remaining arguments.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.anleggsregistergruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class FormAssetGroup extends dataForm {
    public FormAssetGroup(){
        super(forms_2.getForm(forms_2.form_asset_group), new DBService(anleggsregistergruppeObject.class), forms_2.form_asset_group, forms_2.form_asset_group);
    }
}
