/*
 * Data form for the item catalogue, built from the varekatalog layout and a DBService over
 * varekatalogObject, and moved to its first record right after construction.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class VarekatalogForm extends dataForm {

    public VarekatalogForm() {

        super(forms_2.getForm(forms_2.form_varekatalog), new DBService(varekatalogObject.class), forms_2.form_varekatalog, forms_2.form_varekatalog,true);
        
        forste();
    }

}
