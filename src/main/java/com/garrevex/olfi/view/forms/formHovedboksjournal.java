/*
 * Shows general-ledger journal records through dataForm using the form_lager ids and the
 * constructor's extra false argument, then opens the grid view and sets focus.
 */
package com.garrevex.olfi.view.forms;

import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

public final class formHovedboksjournal extends dataForm {

    /** Creates a new instance of formHovedboksjournal */
    public formHovedboksjournal() {
        super(forms_2.getForm(forms_2.form_lager),
                new DBService(hovedbokjournalObject.class),
                forms_2.form_lager,
                forms_2.form_lager,
                false);

        // The grid view is opened before focus is set.
        grid();
        setFocus();



    }
}
