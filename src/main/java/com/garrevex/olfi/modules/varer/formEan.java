/*
 * Edits the EAN codes of one master item: a grid lists them, the form fields hold the current
 * code, and a double click loads a grid row into the fields. Saving or deleting refreshes the grid
 * and starts a new blank record already tied to the master item through masterDBKey.
 */
package com.garrevex.olfi.modules.varer;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

public final class formEan extends dataForm {

    public formEan() {
        super(forms_2.getForm(forms_2.form_ean), new DBService (eanObject.class), forms_2.form_ean, forms_2.form_ean,false);

		// Grid columns; set before buildForeground, which builds the grid through initGrid.
		Gridformat = "eanid,enhettypeid,standard";
        setFocus();
        buildForeground();

    }

    public void forste() {

        formGrid.getTable(false);
        formGrid.t.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {

                // A double click or more loads the selected row.
                if (evt.getClickCount() >= 2) {
                    getRow();
                }
            }
        });

        ny();

        data.getPresentation().getModel("vareid").setValue(masterDBKey);
        // Clears the changed flag so the pre-filled vareid alone does not count as an unsaved
        // edit.
        data.getPresentation().resetChanged();
    }

    private void buildForeground() {

        initGrid();
        replaceComponent("EANGRID",formGrid);

        ((JButton)getComponent("LAGRE")).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                // Saves, then resets the changed flag before oppdaterEan replaces the record with
                // a new one.
                data.lagre(data.getModel());
                data.getPresentation().resetChanged();
                oppdaterEan();
            }
        });

        ((JButton)getComponent("SLETT")).addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                    slett();
                    oppdaterEan();
            }
        });

    }

    private void oppdaterEan()
    {

        ny();
        data.getPresentation().getModel("vareid").setValue(masterDBKey);
        data.getPresentation().resetChanged();
        formGrid.UpdateGrid();
    }

    private void getRow() {

        data.setCurrentModel((Model)formGrid.t.getSelectedObject());

        data.setCurrentModel((eanObject) formGrid.t.getSelectedObject());
    }

}
