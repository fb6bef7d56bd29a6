/*
 * Swing action that records an answer to one task. The constructor fixes whether the answer counts
 * as done, and picks a matching label, tooltip and icon. actionPerformed sends the task, the
 * current user's seller id, that flag and the comment text to TaskUtil.updateTask.
 */
package com.garrevex.olfi.modules.assignmenttask.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.module.exception.AlreadyUpdatedException;
import com.garrevex.olfi.modules.tasks.module.exception.InvalidPermissionException;
import com.garrevex.olfi.modules.tasks.module.exception.InvalidUserException;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTextArea;

public class CompleteTask extends AbstractAction {
	private final boolean success;
	/**
	 * Only read when the action fires, so whatever the user has typed by then is what gets saved.
	 */
	private final JTextArea comment;
	private final Task task;

	public CompleteTask(boolean success, JTextArea comment, Task task) {
		this.task = task;
		this.success = success;
		this.comment = comment;
		// Two instances built with opposite flags give a matching pair of buttons with distinct
		// label, tooltip and icon.
		putValue(Action.NAME, success ? "Ferdig" : "Kan ikke utføres");
		putValue(Action.SHORT_DESCRIPTION, success ? "Oppgaven er ferdig utført" : "Oppgaven kan ikke utføres");
		putValue(Action.SMALL_ICON, success ? GarrevexIcons.getIcon("images/16/check.png") : GarrevexIcons.getIcon("images/16/cancel.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			TaskUtil.updateTask(task, Workbench.getUser().getSelgerid(), null, success, comment.getText());
		} catch (AlreadyUpdatedException ex) {
			// All three rejections get the same title and message; the caught exception is passed
			// on to the alert handler.
			AlertHandler.showError("Arbeidsoppgave", "Svaret kunne ikke lagres", ex);
		} catch (InvalidPermissionException ex) {
			AlertHandler.showError("Arbeidsoppgave", "Svaret kunne ikke lagres", ex);
		} catch (InvalidUserException ex) {
			AlertHandler.showError("Arbeidsoppgave", "Svaret kunne ikke lagres", ex);
		}
	}
}
