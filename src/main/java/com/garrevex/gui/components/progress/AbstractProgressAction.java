/*
 * Swing action that, when fired, opens a progress dialog titled with the action's NAME (or a fixed
 * fallback), asks the subclass for tasks bound to that dialog, queues each one and shows the
 * dialog. After showDialog returns, it passes the event and the same task array to the
 * afterRunnable hook, which does nothing unless overridden.
 */
package com.garrevex.gui.components.progress;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;

public abstract class AbstractProgressAction extends AbstractAction {

	public AbstractProgressAction(String name, Icon icon) {
		super(name, icon);
	}

	public AbstractProgressAction(String name) {
		this(name, null);
	}

	public AbstractProgressAction() {
		this((String) null);
	}

	/**
	 * Takes its keys from the template through UiUtils rather than from a name and icon.
	 */
	public AbstractProgressAction(Action template) {
		UiUtils.copyActionKeys(this, template);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		runWithProgress(e);
	}

	public void runWithProgress(ActionEvent e) {
		String name = (String) getValue(NAME);
		if (name == null) {
			name = "Jobber";
		}
		ZProgressDialog dialog = MessageBox.createProgressBar(name);
		Runnable[] runnables = getRunnables(dialog);
		for (Runnable run : runnables) {
			dialog.addTask(run);
		}
		dialog.showDialog();
		afterRunnable(e, runnables);
	}

	public abstract Runnable[] getRunnables(ZProgressDialog dialog);

	/**
	 * Hook run last in runWithProgress with the tasks that were queued; empty by default.
	 */
	protected void afterRunnable(ActionEvent e, Runnable[] r) {

	}

}
