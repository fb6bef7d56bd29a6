/*
 * Form over firmaObject that starts focus on VGRNIVAA1. When the workbench company has vgrnivaa1
 * of 0, it stores 2, 2 and 3 in the three vgrnivaa values. It then removes the new, delete, copy,
 * navigation, search and grid buttons, so only the loaded record can be edited.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formVaregruppeConfig extends dataForm
{
    public formVaregruppeConfig()
    {
        super (forms_2.getForm(forms_2.form_varegruppeConfig), new DBService(firmaObject.class), forms_2.form_varegruppeConfig, forms_2.form_varegruppeConfig);
	setDefaultFocus("VGRNIVAA1");
	sok = false;
        forste();

        int antall = Workbench.getFirma().getVgrnivaa1();

        // A zero count gets defaults written to the first firma record through a separate
        // DBService and saved. forste() then runs again so the form shows the stored values.
        if (antall == 0)
        {
            //eksisterende -> initiate 2 nivå
            DBService d = new DBService(firmaObject.class);
            d.hente(ModelObject.DATA_FIRST, null);
            ((firmaObject) d.getModel()).setVgrnivaa1(2);
            ((firmaObject) d.getModel()).setVgrnivaa2(2);
            ((firmaObject) d.getModel()).setVgrnivaa3(3);
            d.lagre(d.getModel());
            forste();
        }
        // With these buttons gone, the user cannot create, copy, delete, browse to or search for
        // other records.
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        buildForeground();
	setFocus();
    }

    private void buildForeground()
    {
    }
}
