/*
 * Registers a routine in the commission group, linked through CommissionGroup.groupId, with texts
 * and icons but no description; opening it builds a SelgerProvisjonsViewer.
 */
package com.garrevex.olfi.modules.provisjon.commonroutines;

import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;
import com.garrevex.olfi.modules.provisjon.SelgerProvisjonsViewer;

import java.awt.Component;

public class SalesPersonCommision extends AbstractCustomRoutine {

	public SalesPersonCommision() {
		this.setGroupId(CommissionGroup.groupId);
		this.setTitle("Selgerprovisjon");
		this.setSubtitle("Oversikt over provisjon til betaling samt historikk");
		this.setDescription(null);
		this.setLargeIconPath("images/32/user1.png");
		this.setSmallIconPath("images/16/user1.png");
	}

	@Override
	public Component getCustomComponent() {
		// A fresh viewer is built on each call, so separate openings share no viewer state.
		return new SelgerProvisjonsViewer();
	}
}
