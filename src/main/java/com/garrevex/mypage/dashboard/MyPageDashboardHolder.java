/*
 * A dashboard controller with a single gadget, "Klienter". Its content, a CloudClients panel, is
 * built only when the gadget first needs it. defaultSetup places the listed gadgets in a
 * two-column grid.
 */
package com.garrevex.mypage.dashboard;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.db.Server;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

public class MyPageDashboardHolder extends DashboardController {

	public static final String DASHBOARD_ID = "DashboardHolderMyPage";

	private final List<Gadget> defaultGadgets = new ArrayList<Gadget>();

	public MyPageDashboardHolder( Overlayable overlayPanel, Server server) {
		super(DASHBOARD_ID);

		// createContentPane captures overlayPanel and server, so the CloudClients panel is built
		// from them only when the lazy gadget asks for its content.
		LazyRefreshableGadget klients = new LazyRefreshableGadget("Klienter", "Mine cloud klienter",
		GarrevexIcons.getIcon("images/32/cabinet.png"), GarrevexIcons.getIcon("images/16/cabinet.png")) {

			@Override
			public Component createContentPane() {
				return new CloudClients(overlayPanel, server);
			}
		};
		// The gadget is kept in defaultGadgets so defaultSetup can place it, and it is registered
		// with the gadget manager as well.
		defaultGadgets.add(klients);
		this.getGadgetManager().addGadget(klients);

	}

	@Override
	protected void defaultSetup() {
		this.setColumnCount(2);

		int i = 0;
		for (Gadget g : defaultGadgets) {
			// i % 2 alternates between 0 and 1, and i / 2 goes up after every second gadget. For i
			// = 0, 1 and 2 the pairs are (0,0), (1,0) and (0,1).
			this.getGadgetManager().showGadget(g, this.getActiveDashboard(), i % 2, i / 2);
			i++;
		}

	}

}
