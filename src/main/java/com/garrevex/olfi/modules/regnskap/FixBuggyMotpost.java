/*
 * Registers an accounting routine whose single action clears the paid flag on ledger posts whose
 * group still has a non-zero sum. The runnable walks one grouped query of paid posts and runs an
 * update for each group. It then reports the number of groups handled in a message box.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import javax.swing.SwingUtilities;

public class FixBuggyMotpost extends DefaultActionRoutine {

	public FixBuggyMotpost() {
		setGroupId("Accounting");
		setTitle("Motpost oppheving");
		setSubtitle("Rutine for å oppheve betalt status på poster med motpostnummer som ikke går i 0");
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");

		addActionGroup(new ActionGroup("Kjør rutine", new AbstractSimpleProgressAction("Oppheve betalt status på reskontroposter som er merket feil", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[]{dialog}) {

					@Override
					public void run() {
						int i = 0;
				         setProgressText("Genererer poster");
				         // Groups by MOTPOSTNR and RESKONTRONR. A paid group with posts of 100 and
				         // -90 sums to 10 and is selected; a group summing to 0 is left alone.
				         String sql = "select MOTPOSTNR, RESKONTRONR , sum(belop) as belop from reskontroposter where betalt=1 group by MOTPOSTNR, RESKONTRONR having belop <> 0";
				         jData d = new jData();
				         // A second jData runs the updates while d still holds the result being
				         // walked. Both are closed in finally, even if the query or an update
				         // throws.
				         jData b = new jData();
				         try {
				         	d.query(sql);
				         	if (d.gotoFirst()) {
				         		do {
						            int motpost = d.getPropertyint("MOTPOSTNR");
						            int reskontro = d.getPropertyint("RESKONTRONR");
						            
						            // Resets every post of the group, so the whole group becomes
						            // unpaid again.
						            b.queryUpdateIntNoWarning("update reskontroposter set betalt=0 where MOTPOSTNR=" + motpost + " and RESKONTRONR=" + reskontro + "");
						            // Counts groups, not individual posts, so the reported number
						            // is the number of groups reset.
						            i++;
				         		} while (d.gotoNext());
				         	}
				         } finally {
				         	d.close();
				         	b.close();
				         }

						final int count = i;
						// The message box is created on the Swing event thread through
						// invokeLater.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								MessageBox.createMessageBox("Motpost reparering fullført", "Opphevde  " + count + " poster").showDialog();
							}
						});
					}
				};
			}
		}));
	}
}
