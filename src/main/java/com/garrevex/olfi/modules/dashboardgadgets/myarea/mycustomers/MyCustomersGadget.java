/*
 * Dashboard gadget listing the customers on which the logged-in user is set as seller; each call
 * to createContentPane builds a fresh MyCustomersTableTab wired to masterView.
 */
package com.garrevex.olfi.modules.dashboardgadgets.myarea.mycustomers;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.Dimension;

public class MyCustomersGadget extends LazyRefreshableGadget {

	public static int limit = 10;

	private final Overlayable masterView;

	public MyCustomersGadget(Overlayable masterView) {
		super("Mine kunder", "Kundene jeg er satt som selger på", GarrevexIcons
				.getIcon("images/32/businessmen.png"), GarrevexIcons.getIcon("images/16/businessmen.png"));
		this.masterView = masterView;
	}

	public Component createContentPane() {
		MyCustomersTableTab myCustomers = new MyCustomersTableTab(masterView);
		// The minimum size keeps the table at least 100 by 100 pixels, and the preferred size asks
		// for 300 pixels of height.
		myCustomers.setMinimumSize(new Dimension(100, 100));
		myCustomers.setPreferredSize(new Dimension(100, 300));
		return myCustomers;
	}
}
