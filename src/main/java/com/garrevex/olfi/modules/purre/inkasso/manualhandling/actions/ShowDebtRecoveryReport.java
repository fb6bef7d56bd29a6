/*
 * Action that shows a purre list report on screen, built from a PurreWorkListTableTab, running
 * inside a progress dialog.
 */
package com.garrevex.olfi.modules.purre.inkasso.manualhandling.actions;

import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;
import com.garrevex.olfi.modules.purre.worklist.PurreWorkListTableTab;
import com.garrevex.olfi.modules.report.reportUtil;

import java.util.List;

import javax.swing.Action;

public class ShowDebtRecoveryReport extends AbstractProgressAction {
	private final PurreWorkListTableTab workList;

	public ShowDebtRecoveryReport(PurreWorkListTableTab workList) {
		this.workList = workList;
		putValue(NAME, "Inkassoliste til skjerm");
		putValue(SHORT_DESCRIPTION, "Inkassolisterapport til skjerm");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/report.png"));
	}
	
	@Override
	public Runnable[] getRunnables(final ZProgressDialog dialog) {
		// A single runnable sets the progress text, then asks reportUtil to show the print built
		// from the tab's full purre list under the title "Purreliste".
		return new Runnable[] {
			new Runnable() {
				@Override
				public void run() {
					dialog.setProgressText("Genererer print...");

					try {
						reportUtil.visRapportTilSkjerm(
								PurreUtil.getPurrelistePrint(workList.getPurreList()), "Purreliste");
					} catch(Exception ex) {
						dialog.addErrorMessage("Kunne ikke vise rapport til skjerm!", ex);
					}
				}
			}
		};
	}
	
	@Override
	public boolean isEnabled() {
		// Enabled only when the tab exists and its selection is non-null and non-empty.
		if(workList != null && workList.getSelectedObjects() != null){
			List<Purre> purre = workList.getSelectedObjects();
			if(purre.size() > 0) {
				return true;
			}
		}
		return false;
	}
}
