/*
 * Variant whose click opens a message progress box showing getText() under the title, then queues
 * and runs the subclass's tasks; unlike runWithProgress, this path never calls afterRunnable.
 */
package com.garrevex.gui.components.progress;

import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;

public abstract class AbstractProgressMessageAction extends AbstractProgressAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		String name = (String) getValue(NAME);
		if (name == null) {
			name = "N/A";
		}
		ZProgressDialog dialog = MessageBox.createProgressMessageBox(name, getText());
		Runnable[] runnables = getRunnables(dialog);
		for (Runnable run : runnables) {
			dialog.addTask(run);
		}
		dialog.showDialog();
	}

	public abstract String getText();

}
