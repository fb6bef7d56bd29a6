/*
 * Builds the Administrator tab on the parent's shared DBService, so it edits the same firmaObject
 * as the other tabs. The BRUKERDATABASE field cannot take focus. Instead the ENDRE button opens a
 * movable popup listing the databases from DbUtil, with "*Ingen*" inserted first. Selecting an
 * entry writes its name into the model's brukerdatabase, or an empty string for "*Ingen*". In
 * developer mode a remembered LEGACY_API checkbox is added at the bottom.
 */
package com.garrevex.olfi.view.forms;

import com.jidesoft.popup.JidePopup;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.firmaObject;
import com.garrevex.db.DBService;
import com.garrevex.db.util.DbUtil;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class formFirmaAdmin extends dataForm {

    public formFirmaAdmin(DBService data) {
        super(forms_2.getForm(forms_2.form_firma_admin), data, forms_2.form_firma_admin, forms_2.form_firma_admin, false);

        getComponent("BRUKERDATABASE").setFocusable(false);
        JButton endre = getJButton("ENDRE");
        endre.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                popup(endre);
            }
        });
        
        if( Workbench.isDeveloperMode() ) {
            RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("LEGACY_API", false, false, false, false, true, "Betakonvertering server");
        	add(rememberingCheckBox, BorderLayout.SOUTH);
        }
        
    }

    /**
     * Each call builds a new popup and a new list from a fresh database query. The popup is
     * anchored to the given button as its owner.
     */
    private void popup(JButton componentToPosX) {
        JidePopup popup = new JidePopup();
        popup.setMovable(true);
        popup.getContentPane().setLayout(new BorderLayout());

        List<String> lx = DbUtil.getDatabaser(true);
        // The sentinel sits at index 0, so it is always the first row, ahead of the database
        // names.
        lx.add(0, "*Ingen*");
        l = new JList(lx.toArray());

        l.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent evt) {
                setValue();
            }
        });

        popup.getContentPane().add(new JScrollPane(l));
        popup.setDefaultFocusComponent(l);
        popup.setOwner(componentToPosX);
        popup.setResizable(true);
        popup.setPreferredSize(new Dimension(100, 200));
        popup.setMovable(true);

        if (popup.isPopupVisible()) {
            popup.hidePopup();
        } else {
            popup.showPopup();
        }

    }
    /**
     * Holds the most recently built list; setValue reads the selection from it.
     */
    JList l = null;

    /**
     * Runs on each selection change in the list and writes straight into the shared model, so the
     * change is saved with the firma record.
     */
    private void setValue() {
        String db = l.getSelectedValue().toString();

        // The "*Ingen*" entry, matched without regard to case, becomes an empty string, which
        // clears the user database setting.
        if (db.equalsIgnoreCase("*Ingen*")) {
            db = "";
        }

        ((firmaObject) data.getModel()).setBrukerdatabase(db);
    }
}
