/*
 * Registers an accounting routine with one action that creates rounding-difference postings for
 * the ledger. The action runs OresavrundingUtil.generateRounding with a limit of 5 kroner while a
 * progress dialog is shown. It then reports how many postings were made.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import java.math.BigDecimal;

import javax.swing.SwingUtilities;

public class FixRoundingRoutine extends DefaultActionRoutine {

	public FixRoundingRoutine() {
		setGroupId("Accounting");
		setTitle("Reskontro øresdiff");
		setSubtitle("Diverse rutiner for øresdiff");
		setLargeIconPath("images/32/address_book.png");
		setSmallIconPath("images/16/address_book.png");

		addActionGroup(new ActionGroup("Reskontro øresdiff", new AbstractSimpleProgressAction(
				"Lage øresdiff føring på alle poster med diff +/- 5 kroner. Postene må være koblet med motpostnummer",
				GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
				return new ProgressRunnable(new ProgressWorker[] { dialog }) {
					@Override
					public void run() {
						setProgressText("Genererer poster");
						// The limit is passed as new BigDecimal(5); per the action text, only
						// entries linked by counter-entry number and within plus or minus 5 kroner
						// are covered.
						final int generateRounding = OresavrundingUtil.generateRounding(new BigDecimal(5));
						// The message box is shown on the Swing event thread, since this runnable
						// runs off it.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								MessageBox.createMessageBox("Øresdiff føring fullført",
										"Genererte  " + generateRounding + " føringer").showDialog();
							}
						});
					}
				};
			}
		}));
	}
}
