/*
 * Checked exception holding the task, the user who already updated it and the boolean result they
 * set, for callers reporting the earlier update.
 */
package com.garrevex.olfi.modules.tasks.module.exception;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;

public class AlreadyUpdatedException extends Exception {

	private final Task task;
	private final TaskUser updatedBy;
	private final boolean newValue;

	public AlreadyUpdatedException(Task task, TaskUser updatedBy, boolean newValue) {
		// updatedBy must be non-null, because its user id goes into the message.
		super("The task has already been updated by "+updatedBy.getUserId()+"' with the result "+newValue);
		
		this.task = task;
		this.updatedBy = updatedBy;
		this.newValue = newValue;
	}

	public boolean isNewValue() {
		return newValue;
	}

	public Task getTask() {
		return task;
	}

	public TaskUser getUpdatedBy() {
		return updatedBy;
	}

	
	
}
