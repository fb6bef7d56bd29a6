/*
 * Table of order heads filtered to the current seller and to a range of order types, sorted by
 * type. Its default open action shows the selected offer over the master view.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.myoffers;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myoffers.actions.OpenSelectedOffer;
import com.garrevex.olfi.modules.grid.ModelBeanTable;

public class MyOffersTableTab extends ModelBeanTable<hodeObject> {

    public MyOffersTableTab(Overlayable masterView) {
        super("MyRecentOffersTableTab", new hodeObject());

        // Current user's orders with order type 100-149
        addPersistentWhere("selgerid", Workbench.getUser().getSelgerid(), "=");
        // Both bounds are strict, so 99 and 150 are excluded while 100 and 149 are included.
        addPersistentWhere("ordretypeid", 150, "<");
        addPersistentWhere("ordretypeid", 99, ">");
        this.setOrderBy("ordretypeid");

        // The key and mouse listeners enabled below run this action on the table's selection.
        setDefaultOpenAction(new OpenSelectedOffer(masterView, this));
        setAddDefaultOpenKeyListener(true);
        setAddDefaultOpenMouseListener(true);
        setShowTableColumnChooserAction(true);

    }

}
