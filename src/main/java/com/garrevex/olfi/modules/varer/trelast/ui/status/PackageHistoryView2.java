/*
 * Standalone bean table that lists every package record, with a footer table model and its menu
 * groups also shown in the right-click popup.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class PackageHistoryView2 extends BeanTable<trelast_pakkeObject> {

    public PackageHistoryView2() {
        // Passes the table name, title, description, large and small icons, and a prototype
        // package object.
        super("PackageHistoryTable", "Pakkehistorikk", "Oversikt over pakker i systemet", GarrevexIcons.getIcon("images/32/package_gear.png"), GarrevexIcons.getIcon("images/16/package_gear.png"), new trelast_pakkeObject());

        this.setDefaultOpenAction(new AbstractAction("Åpne", GarrevexIcons.getIcon("images/16/document_view.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

        });

        this.setAddDefaultOpenMouseListener(true);
        this.setAddDefaultOpenMouseListener(true);

        this.setAddVerticalBarMenuGroupsToMousePopup(true);

        this.setShowFooterTableModel(true);
    }

    /**
     * Loads every package in one query: the row limit is turned off, so the table holds every row
     * of the package table.
     */
    @Override
    public List<trelast_pakkeObject> initializeRows() {
        DBService dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);

        dBService.useLimit(false);

        return dBService.getAll(false).getLinjer();
    }

}
