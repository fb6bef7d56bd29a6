/*
 * Builds the supplier welcome dashboard. The constructor registers five gadgets with the gadget
 * manager: two note gadgets, storage status, my reports and the supplier list. It also keeps two
 * of them in defaultGadgets. defaultSetup sets a single column and shows only the gadgets held in
 * that list.
 */
package com.garrevex.olfi.modules.leverandor.dashboard;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.myreports.MyReportListGadget;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.list.StorageStatusGadget;
import com.garrevex.olfi.modules.leverandor.dashboard.gadget.SuppliersWithExtendedDataGadget;

import java.util.ArrayList;
import java.util.List;

public class SupplierWelcomeDashboard extends DashboardController {

	private final Overlayable overlayPanel;
	/**
	 * Only the gadgets added to this list are shown by defaultSetup; the others are only
	 * registered with the gadget manager.
	 */
	private final List<Gadget> defaultGadgets = new ArrayList<>();

	public SupplierWelcomeDashboard(Overlayable overlayPanel) {
		super("supplierWelcomeDashboard");
		this.overlayPanel = overlayPanel;
		// The boolean second argument is what tells this note apart from the next one, which is
		// created with false. Only this note and the supplier list go into defaultGadgets.
		LazyRefreshableGadget privateNote = NoteGadgetComponent.createGadget("supplierWelcomePrivateNote", true);
		getGadgetManager().addGadget(privateNote);
		defaultGadgets.add(privateNote);
		LazyRefreshableGadget publicNote = NoteGadgetComponent.createGadget("supplierWelcomePrivateNote", false);
		getGadgetManager().addGadget(publicNote);
		
		StorageStatusGadget storageStatusGadget = new StorageStatusGadget(overlayPanel);
		getGadgetManager().addGadget(storageStatusGadget);

		getGadgetManager().addGadget(new MyReportListGadget(overlayPanel));

		SuppliersWithExtendedDataGadget suppliersWithExtendedDataGadget = new SuppliersWithExtendedDataGadget();
		defaultGadgets.add(suppliersWithExtendedDataGadget);
		getGadgetManager().addGadget(suppliersWithExtendedDataGadget);
	}

	@Override
	protected void defaultSetup() {
		// One column holds the shown gadgets, which are shown in the order they were added to
		// defaultGadgets.
		setColumnCount(1);
		for (Gadget g : defaultGadgets) {
			getGadgetManager().showGadget(g);
		}
	}

}
