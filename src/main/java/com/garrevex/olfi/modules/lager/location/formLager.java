/*
 * Data form for editing one storage record (lagerObject), built from the form_lager definition.
 * The constructor moves to the first record, binds a location combo, and hides the search and new
 * buttons along with the menu bar.
 */
package com.garrevex.olfi.modules.lager.location;

import com.garrevex.dataObjects.lagerObject;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

/**
 *
 * Skjema for registrering og endring av lager
 */
public final class formLager extends dataForm {

    public formLager() {
        super(forms_2.getForm(forms_2.form_lager), new DBService(lagerObject.class), forms_2.form_lager, forms_2.form_lager);
        forste();
        // The combo query takes the current lagerid model as its parameter, so only locations of
        // the shown storage are listed, ordered by name.
        putIntCombo("select lokasjonid, navn from lokasjon where lagerid=? order by navn", "LOKASJONID", "lokasjonid", this.data.getPresentation().getModel("lagerid"), lokasjonObject.class);
        topMenu.getButton(TopMenu.menuButton_search).setVisible(false);
        topMenu.getButton(TopMenu.menuButton_new).setVisible(false);
        removeMenuBar();
    }
}
