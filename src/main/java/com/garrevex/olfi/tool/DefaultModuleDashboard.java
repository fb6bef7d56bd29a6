/*
 * Builds a per-module dashboard whose id is the module id with "_Dashboard" appended. It is
 * preloaded with a private note gadget, a public note gadget and a report list gadget. Only the
 * two note gadgets are tracked in defaultGadgets, so defaultSetup lays out those two and not the
 * report list.
 */
package com.garrevex.olfi.tool;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports.MyReportListGadget;

import java.util.ArrayList;
import java.util.List;

public class DefaultModuleDashboard extends DashboardController{

	private final Overlayable overlayPanel;
	private final List<Gadget> defaultGadgets = new ArrayList<Gadget>();
	
	public DefaultModuleDashboard(Overlayable overlayPanel, String id) {
		super(id+"_Dashboard");
		this.overlayPanel = overlayPanel;
				
		LazyRefreshableGadget privateNote = NoteGadgetComponent.createGadget(id+"WelcomePrivateNote", true);
		getGadgetManager().addGadget(privateNote);
		defaultGadgets.add(privateNote);
		
		// The key string is the same as the private note's; the two gadgets differ only in the
		// boolean argument.
		LazyRefreshableGadget publicNote = NoteGadgetComponent.createGadget(id+"WelcomePrivateNote", false);
		getGadgetManager().addGadget(publicNote);
		defaultGadgets.add(publicNote);
		
		getGadgetManager().addGadget(new MyReportListGadget(overlayPanel));
	}

	protected void defaultSetup() {
		setColumnCount(2);
		int i = 0;
		for(Gadget g : defaultGadgets){
			// With two columns, i%2 alternates between positions 0 and 1 and i/2 advances every
			// second gadget. Gadget 0 therefore goes to (0, 0) and gadget 1 to (1, 0).
			getGadgetManager().showGadget(g, getActiveDashboard(), i%2, i/2);
			i++;
		}
	}

}
