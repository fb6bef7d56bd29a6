/*
 * Shows a single firmaObject record in the form_purrerenteoppsett layout. The constructor removes
 * the top menu's buttons for creating, deleting, copying, moving between records, searching and
 * switching to grid view.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public final class formPurreRenteOppsett extends dataForm {

    public formPurreRenteOppsett() {
        //opprett en dataform, hent riktig xml formatfil(ny riktig tabbednavn), pk for denne
        super(forms_2.getForm(forms_2.form_purrerenteoppsett), new DBService(firmaObject.class), forms_2.form_purrerenteoppsett, forms_2.form_purrerenteoppsett);

        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);

        // Opens the record through forste(); once those buttons are gone, the menu offers no way
        // to move to another record.
        this.forste();
    }
    
}
