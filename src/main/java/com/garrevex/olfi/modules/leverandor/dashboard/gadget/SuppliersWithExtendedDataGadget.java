/*
 * Dashboard gadget that shows the active supplier list as a paged table. createContentPane wraps a
 * SuppliersWithExtendedDataPageination in a pagination component, which asks it for the record
 * count and for each page of rows. The constructor sets the title, the description and icons in
 * two sizes.
 */
package com.garrevex.olfi.modules.leverandor.dashboard.gadget;

import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;

import java.awt.Component;
import java.awt.Dimension;

public class SuppliersWithExtendedDataGadget extends LazyRefreshableGadget {

	private static final int maxDefault = 10;

	/**
	 * Created with the key "swedgPageSize" and a default of maxDefault, which is 10.
	 */
	private RememberingIntegerSelector pageSizeComp = new RememberingIntegerSelector("swedgPageSize", maxDefault);

	public SuppliersWithExtendedDataGadget() {
		super("Leverandørliste", "Liste over leverandører", GarrevexIcons.getIcon("images/24/table.png"), GarrevexIcons.getIcon("images/16/table.png"));
	}

	@Override
	public Component createContentPane() {
		return new GarrevexTablePaginationImplementation(new SuppliersWithExtendedDataPageination());
	}
	
	@Override
	protected void configProgressPanel(ProgressPanel progressPanel) {
		super.configProgressPanel(progressPanel);
		// Gives the progress panel a preferred size of 100 wide by 300 high, after the base
		// configuration has run.
		progressPanel.setPreferredSize(new Dimension(100, 300));
	}

}
