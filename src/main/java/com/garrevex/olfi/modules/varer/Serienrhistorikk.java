/*
 * Read-only grid form over the serial-number history records. The grid's top-bar header is turned
 * off and its selection filter turned on, and a context-menu entry opens the item of a row.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;

import javax.swing.Action;

public class Serienrhistorikk extends dataForm {

    private dataGrid data;

    public Serienrhistorikk() {

        super(forms_2.form_serienrhistorikk, forms_2.form_serienrhistorikk,null,true);


        DBService d = new DBService(serienrhistorikkObject.class);


        data = new dataGrid(d,true);
        Action[] b=null;

        if(Workbench.isTrelast()) {
        }
        data.setReadOnly(true);
        data.top.setUseHeader(false);
        data.top.useUtvalg();
        hovedpanel.add(data, BorderLayout.CENTER);

        try {
            // Cuts the form's buttons down to close; an exception here is only printed, so the
            // grid is still shown.
            removeAllButClose();
            setMalVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.t.getMouseMenu().addMouseMenu(new OpenMerchandise(this));

    }

    public dataGrid getData() {
        return data;
    }
}
