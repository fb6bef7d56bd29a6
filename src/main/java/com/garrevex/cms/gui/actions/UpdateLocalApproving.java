/*
 * Refreshes local approval for voucher documents inside one ProgressRunnable run in the progress
 * dialog. For each document it fetches the tasks, updates and saves each one, and then records the
 * document's path on the task. Errors on a task are shown in a message box and the loop goes on. A
 * document whose repository node is missing counts as having no tasks.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.storage.TaskRepositoryUtil;
import com.garrevex.olfi.modules.tasks.storage.exceptions.RepositoryNodeNotFoundException;
import com.garrevex.olfi.modules.tasks.storage.exceptions.UserRelationException;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class UpdateLocalApproving extends AbstractProgressAction {

	private final rep_nodeObject[] nodes;

	public UpdateLocalApproving(rep_nodeObject[] nodes) {

		this.putValue(AbstractAction.NAME, "Oppdater lokal godkjenning");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Oppdater lokal godkjenning");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));

		this.nodes = nodes;
	}

	@Override
	public Runnable[] getRunnables(ZProgressDialog dialog) {
		return new Runnable[] { new ProgressRunnable(new ProgressWorker[] { dialog }) {
			@Override
			public void run() {
				for (rep_nodeObject document : nodes) {
					List<Task> nodeTasks;
					try {
						// A missing repository node is printed and replaced by an empty list, so
						// the loop moves on to the next document.
						nodeTasks = VoucherRepositoryUtil.getTaskForDocument(document);
					} catch (RepositoryNodeNotFoundException ex) {
						ex.printStackTrace();
						nodeTasks = new ArrayList<Task>();
					}
					// A null list is skipped the same way as an empty one.
					if (nodeTasks != null) {
						for (Task t : nodeTasks) {
							// null entries are skipped, and the progress text names each task as
							// it is handled.
							if (t != null) {
								setProgressText("Oppdaterer task: " + t.getName());

								// saveTask runs only if updateTask did not throw; either failure
								// is reported and processing continues.
								try {
									TaskUtil.updateTask(t);
									TaskRepositoryUtil.saveTask(t);
								} catch (RepositoryNodeNotFoundException ex) {
									MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke lagre bilag", ex).showDialog();
								} catch (UserRelationException ex) {
									// The message tells the user to move the task to the inbox or
									// rerun this same routine.
									MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke relatere oppgaven opp mot bruker for " + t.getName() + ", flytt til inboks eller kjør rutinen Bilag -> \"Oppdater lokal godkjenning\"", ex).showDialog();
								}

								// In its own try, so the document path is set even when updating
								// or saving the task failed.
								try {
									VoucherRepositoryUtil.setDocumentPath(t, document);
								} catch (MissingResourceException ex) {
									MessageBox.createErrorMessageBox("Feil under lagring", "Kunne ikke lagre bilag", ex).showDialog();
								}
							}
						}
					}
				}
			}
		} };

	}
}
