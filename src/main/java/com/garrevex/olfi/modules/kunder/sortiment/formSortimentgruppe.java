/*
 * Plain form for assortment groups backed by a DBService over the group object. It calls forste
 * and setFocus once built.
 */
package com.garrevex.olfi.modules.kunder.sortiment;

import com.garrevex.dataObjects.sortimentgruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public class formSortimentgruppe extends dataForm {

    public formSortimentgruppe() {
        super(forms_2.getForm(forms_2.form_Sortimentgruppe), new DBService(sortimentgruppeObject.class), forms_2.form_Sortimentgruppe, forms_2.form_Sortimentgruppe);
        forste();

        setFocus();
    }
}
