/*
 * Shows package rows read through EntityService in a table inside a split menu view, with a menu
 * action that reloads them. The table field is created before the constructor body runs, so
 * setView can install it right after the super call.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status.productionstatus;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Table of the packages that have been through package production: packages produced into a
 * new package and packages produced from another, newest first.
 */
public class ProductionStatusView extends SplitMenuView {

    private final ProductionStatusTable table = new ProductionStatusTable();

    public ProductionStatusView() {
        super("ProductionStatusView");
        // table is already set here, because field initialisers run after super returns and before
        // the rest of the constructor.
        setView(table);
    }

    private class ProductionStatusTable extends BeanTableTab<trelast_pakkeObject> {
        public ProductionStatusTable() {
            super("ProductionStatusTable", trelast_pakkeObject.class);
            // Adds one vertical menu group holding a single action that reloads the table through
            // refresh().
            addVerticalBarMenuGroup("Tabellutvalg", GarrevexIcons.getIcon("images/32/table_selection_row.png"),
                    new Action[]{
                            new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    refresh();
                                }
                            }});
        }

        @Override
        public List<trelast_pakkeObject> initializeRows() {
            // A row matches when either produced flag equals 1. The parentheses keep the OR as one
            // term, and the rows are ordered by trelast_pakke.DATO_TID descending.
            return EntityService.getAll(trelast_pakkeObject.class, " (PRODUSERT_TIL = 1 OR PRODUSERT_FRA = 1) ", "trelast_pakke.DATO_TID desc", false);
        }
    }
}
