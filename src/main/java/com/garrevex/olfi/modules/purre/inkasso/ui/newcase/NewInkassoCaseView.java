/*
 * Worklist tab that filters entries to status 3 and shows "Ny sak" as the forced status name. Its
 * "Rutiner" menu creates Creno, Svea or manual cases, and its "Print" menu shows the debt recovery
 * report.
 */
package com.garrevex.olfi.modules.purre.inkasso.ui.newcase;

import com.garrevex.creno.actions.CreateCrenoCase;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.actions.CreateManualInkassoCase;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.actions.ShowDebtRecoveryReport;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui.ManualHandling;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.svea.actions.CreateSveaCase;

import javax.swing.Action;

public class NewInkassoCaseView extends PurreWorkListTableTab {

	public NewInkassoCaseView(ManualHandling tab, Overlayable parent) {
		super(parent, "PurrelisteInkasso");
		setForcedStatusName("Ny sak");
		setStatusFilter(3);
		// Only the manual-case action also receives the ManualHandling tab.
		addVerticalBarMenuGroup("Rutiner", new Action[] {new CreateCrenoCase(this), new CreateSveaCase(this), new CreateManualInkassoCase(this, tab)});
		addVerticalBarMenuGroup("Print", new Action[] {new ShowDebtRecoveryReport(this)});
	}

}
