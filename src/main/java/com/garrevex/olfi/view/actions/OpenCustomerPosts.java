/*
 * Opens a ledger query listing the posts of one balance-list entry. When fired, it builds a query
 * form whose filters are fixed to the entry's customer number and to a ledger type given at
 * construction. It then titles the form from the entry, places it in a parent form or as the
 * current view, and runs the query.
 */
package com.garrevex.olfi.view.actions;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldolisteObject;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenCustomerPosts extends AbstractAction {

    private final saldolisteObject saldolisteObject;
    private final dataForm superForm;
    /**
     * Overwritten by both constructors and used as the ledger-type filter value.
     */
    private int type = 0;

    public OpenCustomerPosts(saldolisteObject saldolisteObject, int type) {
        this(saldolisteObject, null, type);
    }

    public OpenCustomerPosts(saldolisteObject saldolisteObject, dataForm parent, int type) {
        this.saldolisteObject = saldolisteObject;
        this.type = type;
        this.superForm = parent;

        putValue(NAME, "Åpne poster");
        putValue(SHORT_DESCRIPTION, "Gå til poster");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ValueModel b = new ValueHolder(saldolisteObject.getKundenr());
        // The anonymous subclass supplies the filters. Its getType always reports 0, while the
        // persistent filters use this action's type and the customer number converted to text.
        formReskontrosporring reskontroSpørring = new formReskontrosporring(b) {
            @Override
            public int getType() {
                return 0;
            }

            @Override
            public void addWhere(ObjectData d) {
                d.addPersistentWhere("reskontrotype", OpenCustomerPosts.this.type, "=");
                d.addPersistentWhere("reskontronr", OpenCustomerPosts.this.saldolisteObject.getKundenr() + "", "=");
            }
        };
        String bb = "ID:";
        // For customer number 1001 and name N, the title becomes "Poster, ID:: 1001 ,N".
        reskontroSpørring.tittel = "Poster, " + bb + ": " + saldolisteObject.getKundenr() + " ," + saldolisteObject.getNavn();
        if (superForm != null) {
            reskontroSpørring.setSuperForm(superForm, null);
            superForm.setNewMainPanel(null, reskontroSpørring);
        } else {
            UpdateManager.INSTANCE.setCurrentView(reskontroSpørring);
        }

        // The form is placed in the view before its id is set and the query runs, so results load
        // into a form that is already displayed.
        reskontroSpørring.setKid(saldolisteObject.getKundenr() + "");
        reskontroSpørring.doQuery();
    }
}
