/*
 * Dialog for entering a new delivery address. The editor controller's view edits model in place,
 * and the OK action stores it and reports the outcome through the exit value. If model is marked
 * standard, the customer's other addresses lose that flag before the save. Aborting leaves the
 * exit value at 0 with nothing written.
 */
package com.garrevex.olfi.modules.kunder.deliveryaddress;

import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

public class CreateDeliveryAddressDialog extends StandardDialog<Integer> {

    public CreateDeliveryAddressDialog(final leveringsadrObject model) {
        super("Ny leveringsaddressse", "Opprett ny leveringsaddressse", GarrevexIcons.getIcon("images/32/wheel.png"));
        DeliveryAddressEditorController deliveryAddressEditorController = new DeliveryAddressEditorController(model);
        setView(deliveryAddressEditorController.getView());
        // 0 = nothing saved, 1 = address saved
        setExitValue(0);
        addAffirmativeButton(new AbstractOkAction() {

            public void actionPerformed(ActionEvent e) {
                // Clears STANDARD on every address with this kundeid before saving. Done after
                // lagre, it would also clear the new address, which has standard set.
                if(model.getStandard()) {
                    jData sql = new jData();
                    try {
                        sql.queryUpdateInt("UPDATE leveringsadr SET STANDARD='0' WHERE kundeid = " + model.getKundeid());
                    }finally {
                        // Closes the jData even when the update throws.
                        sql.close();
                    }
                }
                DBService<leveringsadrObject> ps = new DBService<leveringsadrObject>(leveringsadrObject.class);
                ps.lagre(model);
                // Set before dispose, so code that reads the exit value after the dialog closes
                // sees 1.
                CreateDeliveryAddressDialog.this.setExitValue(1);
                CreateDeliveryAddressDialog.this.dispose();
            }
        });
        addDefaultAbortButton();

    }

}
