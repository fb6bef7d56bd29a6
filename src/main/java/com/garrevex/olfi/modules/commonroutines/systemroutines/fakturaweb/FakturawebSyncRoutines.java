/*
 * Sets up a system routine with its title, subtitle and icons. It then adds one action group per
 * activated web module, labelled with the module's name and holding a single sync action.
 */
package com.garrevex.olfi.modules.commonroutines.systemroutines.fakturaweb;

import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;

/**
 * A full synchronisation with Garrevex Web of each module the client has activated, one module
 * at a time.
 */
public class FakturawebSyncRoutines extends DefaultActionRoutine {

	public FakturawebSyncRoutines() {
		setGroupId("System");
		setTitle("Garrevex Web synkronisering");
		setSubtitle("Full synkronisering av aktiverte moduler");
		setLargeIconPath("images/32/garrevex_web.png");
		setSmallIconPath("images/16/garrevex_web.png");

		// The activated modules are read only here, in the constructor, so the groups reflect the
		// modules active at that moment. With no module active, the routine has no action groups.
		for (FakturawebModule module : FakturawebModuleManager.getModulesActivated()) {
			addActionGroup(new ActionGroup(module.getName(), new SyncModuleAction(module, null, "Synkroniser")));
		}
	}
}
