/*
 * Read-only grid of trelast_pakke records, shown inside a dataForm that keeps only its close
 * button and has a selection (utvalg) bar in the grid header. The grid's context menu opens the
 * item of the selected package and shows package details in the OverlayPanel given to the
 * constructor, so that panel must be non-null for the details to appear.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class PackageHistoryView extends dataForm {
    private dataGrid data;
    private OverlayPanel overlay;

    public PackageHistoryView(OverlayPanel overlay) {
        super("Pakkehistorikk", "Pakkehistorikk", null, true);
        DBService<trelast_pakkeObject> dbService = new DBService(trelast_pakkeObject.class);
        data = new dataGrid(dbService, true);
        this.overlay = overlay;
        if (Workbench.isTrelast()) {
        }
        // The grid is read-only, so history rows cannot be edited from this view.
        data.setReadOnly(true);
        data.top.setUseHeader(false);
        data.top.useUtvalg();
        hovedpanel.add(data, BorderLayout.CENTER);
        // Removing the standard buttons can fail; the error is printed and the form is still
        // built.
        try {
            removeAllButClose();
            setMalVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.t.getMouseMenu().addMouseMenu(new OpenMerchandise(this) {
            @Override
            public String getId() {
                trelast_pakkeObject p = (trelast_pakkeObject) data.t.getSelectedObject();
                return p.getVareid();
            }
        });
        data.t.getMouseMenu().addMouseMenu(new AbstractAction("Pakkedetaljer", GarrevexIcons.getIcon("images/16/view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selection is checked before the component is built; the package number is
                // appended to the title only if reading it does not throw, otherwise the title
                // stays Pakke.
                if ((trelast_pakkeObject) data.t.getSelectedObject() != null) {
                    PackageInformationComponent comp = new PackageInformationComponent();
                    comp.setModel((trelast_pakkeObject) data.t.getSelectedObject());
                    String title = "Pakke";
                    try {
                        title += " " + ((trelast_pakkeObject) data.t.getSelectedObject()).getPakkenr();
                    } catch (Exception ex) {
                    }
                    overlay.showOverlay(comp, title);
                }
            }
        });

    }

}
