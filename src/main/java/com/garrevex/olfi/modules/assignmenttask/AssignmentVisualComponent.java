/*
 * Opens the assignment view only when the signed-in Workbench user's Selgerid equals the garrevex
 * user id of one of the task's active users. On a match, a new AssignmentTaskController is built
 * on each call, and its view goes into the given overlay titled with the task name; otherwise an
 * error box is shown.
 */
package com.garrevex.olfi.modules.assignmenttask;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.assignmenttask.ui.AssignmentTaskController;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;
import com.garrevex.olfi.modules.tasks.module.TaskUserReply;
import com.garrevex.olfi.modules.tasks.module.TaskUtil;
import com.garrevex.olfi.modules.tasks.module.UserReplyListener;

import java.util.List;

/**
 * Viewer for assignment tasks: it shows the task to the active user whose turn it is, refuses
 * anyone else, and never replies.
 */
public class AssignmentVisualComponent implements TaskUserReply {

	public AssignmentVisualComponent() {
		
	}

	@Override
	public void showViewerComponentForTask(Task task, Overlayable overlayable) {
		
		TaskUser user = null;
		// An empty list skips the loop and leaves user null, which leads to the error dialog.
		List<TaskUser> taskUserus = TaskUtil.getActiveUsers(task);

		for (TaskUser tu : taskUserus) {
			// Null or blank task-user ids are skipped so they can never match, and because equals
			// is called on the workbench id, that id must be non-null.
			if (tu.getGarrevexUserId() != null && tu.getGarrevexUserId().length() > 0 && Workbench.getUser().getSelgerid().equals(tu.getGarrevexUserId())) {
				user = tu;
				// Stops at the first match, so a second entry for the same user changes nothing.
				break;
			}
		}
		
		if (user != null) {
			overlayable.showOverlay(new AssignmentTaskController(task).getView(), task.getName());
		} else {
			ZDialog mb = MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ikke tilgang", "Det er ikke din brukers tur til å godkjenne dokumentet");
			mb.showDialog();
		}
	}

	@Override
	public boolean addUserReplyListener(UserReplyListener listener) {
		// Reports success without storing the listener, and the fire methods below have no body,
		// so a registered listener is never called from this class.
		return true;
	}

	@Override
	public void fireAnswerGivenEvent(Task task, TaskUserGroup group, TaskUser taskUser) {
		
	}

	@Override
	public void fireSkipTaskEvent(Task task, TaskUserGroup group, TaskUser taskUser) {
		
	}
}
