/*
 * Swing action that marks the Purre cases selected in a NewInkassoCaseView for manual debt
 * recovery, running inside a progress dialog. For each case, the ledger entries in level-3 poster
 * groups are stamped and saved, the case is reloaded, and it is then moved from the work list to
 * the ManualHandling tab. The action is enabled only while something is selected.
 */
package com.garrevex.olfi.modules.purre.inkasso.manualhandling.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.purre.PurreUtil;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.DebtRecoveryConstants;
import com.garrevex.olfi.modules.purre.inkasso.manualhandling.ui.ManualHandling;
import com.garrevex.olfi.modules.purre.inkasso.ui.newcase.NewInkassoCaseView;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.util.List;

import javax.swing.Action;

public class CreateManualInkassoCase extends AbstractProgressAction {
	private final NewInkassoCaseView tableTab;
	private final ManualHandling manualTab;
	
	public CreateManualInkassoCase(NewInkassoCaseView workList, ManualHandling manualTab) {
		putValue(Action.NAME, "Håndter manuelt");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/hand_point.png"));	
		this.tableTab = workList;
		this.manualTab = manualTab;
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		// The selection is read once, when the runnables are built, so selection changes made
		// during the run do not affect it.
		final List<Purre> debtRecoveryBasis = tableTab.getSelectedObjects();
						
		return new ProgressRunnable[] {
			new ProgressRunnable("Opprett manuell inkassosak", debtRecoveryBasis.size(), new ProgressWorker[] { dialog }) {
				public void run() {

					for(Purre purre : debtRecoveryBasis) {
						// motpost is reset for each case: the first level-3 entry's motpostnr is
						// copied onto every later level-3 entry of that case, so entries holding
						// A, B and C all end up with A.
						String motpost = null;
						setProgressText("Oppretter: " + purre.getPurrenr());
						
						for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup()) {
							if(posterGroup.getLevel() == 3){
								for (reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList()) {
									if (motpost == null) {
										motpost = reskontro.getMotpostnr();
									}
									
									reskontro.setMotpostnr(motpost);
									reskontro.setInkassoref("MANUAL");
									// Each entry is saved on its own right after its fields
									// change, with inkassoref "MANUAL" and the manual status
									// level.
									reskontro.setPurrenivaa(DebtRecoveryConstants.MANUAL_DEBT_RECOVERY_STATUS);
									
									DBService db = new DBService<reskontroposterObject>(reskontroposterObject.class);
									db.lagre(reskontro);
								}
							}
						}
						
						// The Purre is reloaded only after all of its entries are saved, and
						// before it is moved between tabs.
						PurreUtil.reloadPurre(purre);
						
						// Move the case from the work list to the manual handling tab
						tableTab.removeRows(new Purre[] { purre });
						// Rows are added to the manual tab only when it already has a list.
						if(manualTab.getPurreList() != null) {
							manualTab.addRows(new Purre[] { purre });
						}
					}
				}
			},
		};
	}

	@Override
	public boolean isEnabled() {
		List<Purre> debtRecoveryBasis = tableTab.getSelectedObjects();
		if(debtRecoveryBasis.size() > 0) {
			return true;
		}
		return false;
	}
}
