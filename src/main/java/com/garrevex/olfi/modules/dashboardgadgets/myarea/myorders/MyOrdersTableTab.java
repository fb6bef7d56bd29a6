/*
 * Table of hodeObject rows limited by fixed conditions: the current user's selgerid, ordretypeid
 * below 900 and ordretypeid not equal to 600. Rows are sorted by ordretypeid. Opening a row
 * through the key or mouse listeners runs OpenSelectedOrder.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myorders;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myorders.actions.OpenSelectedOrder;
import com.garrevex.olfi.modules.grid.ModelBeanTable;

public class MyOrdersTableTab extends ModelBeanTable<hodeObject> {

    public MyOrdersTableTab(Overlayable masterView) {
        super("MyRecentOrdersTableTab", new hodeObject());

        // The user's selgerid is read once, here, so the filter stays tied to the user who was
        // logged in when the tab was built.
        addPersistentWhere("selgerid", Workbench.getUser().getSelgerid(), "=");
        addPersistentWhere("ordretypeid", 900, "<");
        addPersistentWhere("ordretypeid", 600, "<>");

        setOrderBy("ordretypeid");

        // The action gets this tab so it can read the selected row when it runs.
        setDefaultOpenAction(new OpenSelectedOrder(masterView, this));

        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);

        setShowTableColumnChooserAction(true);
    }
}
