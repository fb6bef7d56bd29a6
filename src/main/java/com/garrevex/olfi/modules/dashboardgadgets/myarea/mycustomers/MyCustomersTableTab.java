/*
 * Table of kundeObject rows limited to the current user's seller id and ordered by navn, whose key
 * and mouse listeners trigger the default open action that shows the selected customer in
 * masterView.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mycustomers;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.mycustomers.actions.OpenSelectedCustomer;
import com.garrevex.olfi.modules.grid.ModelBeanTable;
import com.garrevex.olfi.modules.varer.action.CreateOrderAction;

public class MyCustomersTableTab extends ModelBeanTable<kundeObject> {

	public MyCustomersTableTab(Overlayable masterView) {
		super("MyCustomersTableTab", new kundeObject());
		setDefaultOpenAction(new OpenSelectedCustomer(masterView, this));
		setDefaultCreateAction(new CreateOrderAction(masterView, this));
		setAddDefaultOpenKeyListener(true);
		setAddDefaultOpenMouseListener(true);
		// The seller id is read from the user once, at construction, and kept as a persistent
		// where clause.
		addPersistentWhere("selgerid", Workbench.getUser().getSelgerid(), "=");
		setOrderBy("navn");
		setShowTableColumnChooserAction(true);
	}

}
