/*
 * Developer-only action that runs an EmptyArchiveRunnable inside the progress dialog supplied by
 * the AbstractProgressAction base.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.cms.gui.runnables.EmptyArchiveRunnable;
import com.garrevex.core.Workbench;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.AbstractAction;

public class CleanArchiveAction extends AbstractProgressAction {

	public CleanArchiveAction() {
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Rydd arkiv");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
		this.putValue(AbstractAction.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/32/garbage.png"));
	}

	/**
	 * Overriding isEnabled means availability is read from Workbench on every query, not from an
	 * enabled flag set earlier.
	 */
	@Override
	public boolean isEnabled() {
		return Workbench.isDeveloperMode();
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		// The one runnable gets the dialog so it can report its progress there.
		return new Runnable[] { new EmptyArchiveRunnable(dialog) };

	}

}
