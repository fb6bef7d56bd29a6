/*
 * Data form for editing location records (lokasjonObject), built from the form_lokasjon
 * definition. The constructor sets the grid columns, moves to the first record, binds a storage
 * combo to LAGERID, and hides the search and new buttons and the menu bar.
 */
package com.garrevex.olfi.modules.lager.location;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

/**
 * Skjema for registrering og endring av lokasjoner
 */
public final class formLokasjon extends dataForm {

    public formLokasjon() {
        super(forms_2.getForm(forms_2.form_lokasjon), new DBService(lokasjonObject.class), forms_2.form_lokasjon, forms_2.form_lokasjon);
        // Gridformat is set before forste, which moves to the first record, and lists the id and
        // name columns.
        Gridformat = "lokasjonid,navn";
        forste();
        // The storage combo writes the chosen id into LAGERID, tying each location to one storage,
        // as the location query in formLager expects.
        putIntCombo(zCombo.lager, "LAGERID", "lagerid", lagerObject.class);
        topMenu.getButton(TopMenu.menuButton_search).setVisible(false);
        setFocus();
        topMenu.getButton(TopMenu.menuButton_search).setVisible(false);
        topMenu.getButton(TopMenu.menuButton_new).setVisible(false);
        removeMenuBar();
    }

}
