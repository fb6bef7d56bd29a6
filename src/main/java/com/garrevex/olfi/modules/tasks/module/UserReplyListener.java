package com.garrevex.olfi.modules.tasks.module;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;

/**
 * Listens to the answers given through a TaskUserReply.
 */
public interface UserReplyListener {

    public void answerGiven(Task task, TaskUserGroup group, TaskUser taskUser);

    public void skipTask(Task task, TaskUserGroup group, TaskUser taskUser);
}
