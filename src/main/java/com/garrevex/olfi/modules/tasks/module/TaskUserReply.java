package com.garrevex.olfi.modules.tasks.module;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;

/**
 * The viewer of a task's module: shows the task to the user whose turn it is and tells its
 * listeners about the answers given.
 */
public interface TaskUserReply {

    public boolean addUserReplyListener(UserReplyListener listener);

    public void fireAnswerGivenEvent(Task task, TaskUserGroup group, TaskUser taskUser);

    public void fireSkipTaskEvent(Task task, TaskUserGroup group, TaskUser taskUser);

    public void showViewerComponentForTask(Task task, Overlayable overlayable);
}
