/*
 * Menu action that recalculates the cost price of every production item. Triggering it opens a
 * confirmation dialog. Its affirmative button starts a progress task, which reads each VAREID with
 * PRODVARE=1, finds that item's standard production and updates the item's cost from it, then
 * closes the dialog. The user can stop the task between items.
 */
package com.garrevex.olfi.modules.varer.action;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowUpdateProductionCostDialog extends AbstractAction {

	private static final String TITLE = "Oppdater produksjonskostnader";
	private static final String TOOLTIP = TITLE;

	/**
	 * ICON, ACCELERATOR and MNEMONIC are declared below, but as static fields they are initialised
	 * when the class loads, before any instance exists.
	 */
	public ShowUpdateProductionCostDialog() {
		if (TITLE != null)
			this.putValue(NAME, TITLE);
		if (ICON != null)
			this.putValue(SMALL_ICON, ICON);
		if (TITLE != null)
			this.putValue(SHORT_DESCRIPTION, TOOLTIP);
		if (ACCELERATOR != null)
			this.putValue(ACCELERATOR_KEY, ACCELERATOR);
		this.putValue(MNEMONIC_KEY, MNEMONIC);
	}
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/hammer.png");
	/**
	 * The menu shortcut mask is Ctrl on most platforms and Command on macOS.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_R;

	@Override
	public void actionPerformed(ActionEvent e) {
		final StandardDialog standardDialog = new StandardDialog(GarrevexIcons.getIcon("images/32/money_envelope.png"));
		standardDialog.setTitle(TITLE);
		standardDialog.setView(new WelcomePanel("Produksjonskostnader", "Oppdater produksjonskostnader for alle produksjonsvarer", "Denne rutinen vil oppdatere kostprisen for alle varer som er produksjonsvare samt har satt pris til 'Manuell kostpris'", GarrevexIcons.getIcon("images/32/money_envelope.png"), new Action[]{}));
		standardDialog.addDefaultAbortButton();
		// The abort button closes the dialog without changes. The affirmative button hands the
		// dialog to the progress action, whose task disposes it when finished.
		standardDialog.addAffirmativeButton(new newSimpleProgressAction(standardDialog));
		standardDialog.setMinimumSize(new Dimension(420, 150));
		standardDialog.showDialogInCenter();
	}

	private static class newSimpleProgressAction extends AbstractProgressAction {

		private static final String TITLE = "Oppdater produksjonskostnader";
		private static final String TOOLTIP = null;
		private static final Icon ICON = null;
		private final StandardDialog standardDialog;

		/**
		 * TOOLTIP is null here, so SHORT_DESCRIPTION is set to null.
		 */
		private newSimpleProgressAction(StandardDialog standardDialog) {
			if (TITLE != null)
				this.putValue(NAME, TITLE);
			if (ICON != null)
				this.putValue(SMALL_ICON, ICON);
			if (TITLE != null)
				this.putValue(SHORT_DESCRIPTION, TOOLTIP);
			this.standardDialog = standardDialog;
		}

		@Override
		public Runnable[] getRunnables(ZProgressDialog progress) {
			return new Runnable[]{new newSimpleProgressActionRunnable(progress)};
		}

		private class newSimpleProgressActionRunnable extends ProgressRunnable {

			public newSimpleProgressActionRunnable(ProgressWorker... progressWorkers) {
				super("Oppdater produksjonskostnader", progressWorkers);
			}

			@Override
			public void run() {
				jData sql = new jData();
				try {
					// The cursor is closed in the finally block even if an update throws.
					sql.query("select VAREID from varer where PRODVARE=1");
					if (sql.gotoFirst()) {
						do {
							String merchandise = sql.getPropertyString("VAREID");
							// The stop flag is checked after each id is read and before its
							// update. Items already processed keep their new cost.
							if (isStop()) {
								break;
							}
							setProgressText("Oppdaterer kost for vare: " + merchandise);
							int standardProductionForMerchandise = MerchandiseProductionService.getStandardProductionForMerchandise(merchandise);
							MerchandiseProductionService.updateMerchandiseCostWithProductionCost(standardProductionForMerchandise, merchandise);
						} while (sql.gotoNext());
					}
				} finally {
					sql.close();
				}
				// Reached after a full run or a stop, but not when an exception escapes the loop,
				// in which case the dialog stays open.
				standardDialog.dispose();
			}
		}
	}
}
