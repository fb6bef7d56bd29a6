/*
 * Shows a list of cash register audit files as a table inside a panel supplied by the caller; the
 * constructor performs the first fill.
 */
package com.garrevex.olfi.modules.regnskap.saft.cashregister;

import cashregister.taxation.standardauditfile.no.Auditfile;

import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.util.List;

import javax.swing.JPanel;

public class SaftCashregisterComponent {

    public SaftCashregisterComponent(List<Auditfile> auditFileList, JPanel component) {
        refresh(auditFileList, component);
    }

    public void refresh(List<Auditfile> auditFileList, JPanel component) {
        // Each refresh builds a fresh recipe and table under the key "SaftCashregisterAuditfile",
        // passing an empty Auditfile alongside the list.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("SaftCashregisterAuditfile");
        GarrevexTable<Auditfile> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, auditFileList,
                new Auditfile());

        OverlayPanel view = createTable.getView();
        // The panel's existing children are removed before the new view is added, and revalidate
        // and repaint follow so the swap is laid out and drawn.
        component.removeAll();
        component.add(view);
        component.revalidate();
        component.repaint();
    }
}
