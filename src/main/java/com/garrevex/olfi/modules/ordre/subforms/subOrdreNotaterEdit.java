/*
 * Edit view of order messages over a DBService that the caller has already limited. The new, copy,
 * search, grid and template buttons are removed, so only existing records can be browsed and
 * changed. MELDINGID is locked, and the form opens on the first record with focus set.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

public class subOrdreNotaterEdit extends dataForm
{
    public subOrdreNotaterEdit(DBService d)
    {
        super(forms_2.getForm(forms_2.form_melding_edit), d, forms_2.form_melding_edit, forms_2.form_melding_edit);
        topMenu.removeButton(TopMenu.menuButton_new);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_search);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_mal);

        getComponent("MELDINGID").setEnabled(false);
        forste();
        setFocus();
    }
}
