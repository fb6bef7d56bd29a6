/*
 * Read-only grid form that lists package records and has a right-click entry to open the item of
 * the selected package.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;

public class PackageHistoryView extends dataForm {

    private dataGrid data;

    public PackageHistoryView() {

        super("Pakkehistorikk", "Pakkehistorikk", null, true);

        DBService d = new DBService(trelast_pakkeObject.class);

        data = new dataGrid(d, true);

        if (Workbench.isTrelast()) {
        }

        data.setReadOnly(true);

        // The grid's top bar is shown without a header and with selection (utvalg) enabled.
        data.top.setUseHeader(false);
        data.top.useUtvalg();

        hovedpanel.add(data, BorderLayout.CENTER);

        // Only the close button is kept and the template control is hidden; a failure here is
        // printed and the form still opens.
        try {
            removeAllButClose();
            this.setMalVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        data.t.getMouseMenu().addMouseMenu(new OpenMerchandise(this) {

            @Override
            public String getId() {
                // The item to open is looked up by the selected package's vareid.
                trelast_pakkeObject p = (trelast_pakkeObject) data.t.getSelectedObject();

                return p.getVareid();
            }

        });

    }

}
