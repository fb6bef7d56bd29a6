/*
 * Creates a Creno case for each selected reminder row and transfers it in one progress task.
 * Invalid rows only show an error box. Rows that were sent are reloaded and removed from the work
 * list, and all results are collected in one report that is handled at the end.
 */
package com.garrevex.creno.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.creno.communication.CrenoCommunicator;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.utils.CrenoTransferUtil;
import com.garrevex.creno.utils.CrenoUpdateUtil;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;

import java.util.List;

import javax.swing.Action;

public class CreateCrenoCase extends AbstractProgressAction {

    private final PurreWorkListTableTab crenoBasis;

    public CreateCrenoCase(PurreWorkListTableTab crenoBasis) {
	this.crenoBasis = crenoBasis;
	putValue(Action.NAME, "Opprett Creno sak");
	putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/creno_logo16x16.png"));
    }

    @Override
    public Runnable[] getRunnables(final ZProgressDialog dialog) {
	// The selection is read when the runnables are built, so later selection changes do not affect
	// the running task.
	final List<Purre> selectedPurre = crenoBasis.getSelectedObjects();
	return new Runnable[]{new ProgressRunnable("Opprett Creno", selectedPurre.size(), dialog) {

	    @Override
	    public void run() {
		// A single report collects messages for every case and is passed to handleReport once,
		// after the loop.
		CrenoCaseReport report = new CrenoCaseReport();
		for (Purre crenoBase : selectedPurre) {
		    // A row that fails the validity check is skipped with an error box and stays in the
		    // list.
		    if (CrenoTransferUtil.isValidCrenoCase(crenoBase)) {
			CrenoCase cCase = CrenoTransferUtil.createCrenoCase(crenoBase);
			setProgressText("Oppretter sak: " + cCase.getCaseId());
			// A failed transfer is only printed and the row stays in the list; only a sent row is
			// reloaded and removed below.
			try {
			    CrenoCommunicator.transferCaseData(cCase,report);
			} catch (Exception e) {
			    e.printStackTrace();
			    continue;
			}
			PurreUtil.reloadPurre(crenoBase);
			crenoBasis.removeRows(crenoBase);
		    } else {
			MessageBox.createErrorMessageBox("Ingen inkasso", "Det er ingen ting å kjøre inkasso mot kunden: " + crenoBase.getKundeid()).showDialog();
		    }
		}
		CrenoUpdateUtil.handleReport(report);
	    }
	}};
    }

    @Override
    public boolean isEnabled() {
	// The action is enabled only when Creno is switched on and its data is filled in.
	return CrenoUtil.isCrenoEnabled() && CrenoUtil.isCrenoDataFilledIn();
    }
}
