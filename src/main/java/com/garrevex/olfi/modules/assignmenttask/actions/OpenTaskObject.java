/*
 * Swing action whose label joins a fixed prefix with the task's type, and which shows a fixed
 * small logo icon.
 */
package com.garrevex.olfi.modules.assignmenttask.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.tasks.data.Task;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenTaskObject extends AbstractAction {
	private final Task task;

	public OpenTaskObject(Task task) {
		this.task = task;
		// getType() is read only once here, so the label does not follow later changes to the
		// task's type.
		putValue(Action.NAME, "Åpne "+task.getType());
		putValue(Action.SHORT_DESCRIPTION, "tooltip");
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}
}
