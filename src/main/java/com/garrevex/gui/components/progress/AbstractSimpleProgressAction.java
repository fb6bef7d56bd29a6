/*
 * Narrows the progress action to one task: getRunnables wraps the single ProgressRunnable the
 * subclass builds for the dialog in a one-element array, so runWithProgress queues exactly that
 * task.
 */
package com.garrevex.gui.components.progress;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.dialog.ZProgressDialog;

import javax.swing.Action;
import javax.swing.Icon;

public abstract class AbstractSimpleProgressAction extends AbstractProgressAction {

	/**
	 * Falls through to the parent's no-argument constructor, so the action starts with no name.
	 */
	public AbstractSimpleProgressAction() {

	}

	public AbstractSimpleProgressAction(Action template) {
		super(template);
	}

	public AbstractSimpleProgressAction(String name, Icon icon) {
		super(name, icon);
	}

	public AbstractSimpleProgressAction(String name) {
		super(name);
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		return new Runnable[] { getProgressRunnable(dialog) };
	}

	public abstract ProgressRunnable getProgressRunnable(ZProgressDialog dialog);

}
