/*
 * Progress action whose work of sending waiting data to the online Android timesheets is done by a
 * single SyncOutAllWaitingDataRunnable, which getRunnables builds around the progress dialog it is
 * given.
 */
package com.garrevex.olfi.modules.timer.android.actions;

import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.timer.android.runnables.SyncOutAllWaitingDataRunnable;

import javax.swing.Icon;

/**
 * Funksjon: 
 * Action for å sende data TIL android timelister på nett for alle brukere som har endret grunndata. 
 *
 */
public class SyncOutAction extends AbstractProgressAction {
	private static final String TITLE = "Send data";
	private static final String TOOLTIP = "Send data for alle brukere som har endret grunndata";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/android_synk16.png");
	public SyncOutAction() {
		initActionValues();
	}
	private void initActionValues() {
		putValue(NAME, TITLE);
		putValue(SHORT_DESCRIPTION, TOOLTIP);
		putValue(SMALL_ICON, ICON);
	}
	/**
	 * Builds a fresh runnable on each call, so each run gets its own instance tied to the dialog
	 * passed in.
	 */
	public Runnable[] getRunnables(ZProgressDialog zProgressDialog) {
		return new Runnable[] { new SyncOutAllWaitingDataRunnable(zProgressDialog)};
	}

}
