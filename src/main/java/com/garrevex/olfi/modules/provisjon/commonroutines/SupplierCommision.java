/*
 * Registers a routine in the commission group, linked through CommissionGroup.groupId, with texts
 * and icons but no description; opening it builds a LeverandorProvisjonsViewer.
 */
package com.garrevex.olfi.modules.provisjon.commonroutines;

import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;
import com.garrevex.olfi.modules.provisjon.LeverandorProvisjonsViewer;

import java.awt.Component;

public class SupplierCommision extends AbstractCustomRoutine {

	public SupplierCommision() {
		this.setGroupId(CommissionGroup.groupId);
		this.setTitle("Leverandørprovisjon");
		this.setSubtitle("Oversikt over provisjon til betaling samt historikk");
		this.setDescription(null);
		this.setLargeIconPath("images/32/factory.png");
		this.setSmallIconPath("images/16/factory.png");
	}

	@Override
	public Component getCustomComponent() {
		// A fresh viewer is built on each call, so separate openings share no viewer state.
		return new LeverandorProvisjonsViewer();
	}
}
