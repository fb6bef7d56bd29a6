/*
 * Checked exception carrying a task and a user group that is not part of it, both returned
 * unchanged by the getters.
 */
package com.garrevex.olfi.modules.tasks.module.exception;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;

public class InvalidTaskUserGroupException extends Exception {

	private final TaskUserGroup userGroup;
	private final Task task;

	public InvalidTaskUserGroupException(Task task, TaskUserGroup userGroup) {
		// String concatenation uses the group's toString, and a null group prints as null.
		super("UserGroup '" + userGroup + "' does not exist in the current task");
		
		this.userGroup = userGroup;
		this.task = task;
	}

	
	/**
	 * @return the task
	 */
	public Task getTask() {
		return task;
	}

	/**
	 * @return the userGroup
	 */
	public TaskUserGroup getUserGroup() {
		return userGroup;
	}
}
