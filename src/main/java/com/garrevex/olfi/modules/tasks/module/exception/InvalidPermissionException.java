package com.garrevex.olfi.modules.tasks.module.exception;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;

/**
 * Two constructors fill disjoint fields: either task, group and user, or the two id strings; the
 * other getters then return null.
 */
public class InvalidPermissionException extends Exception {
	
	
	private Task task = null;
	private TaskUserGroup userGroup = null;
	private TaskUser user = null;
	
	private String userId = null;
	private String garrevexUserId = null;

	/**
	 * 
	 * User exists in task but has no permission for the action performed
	 * 
	 * @param task
	 * @param userGroup
	 * @param user 
	 */
	public InvalidPermissionException(Task task, TaskUserGroup userGroup, TaskUser user) {
		// The user argument is dereferenced for the message, so it must not be null.
		super("User '"+user.getName()+"' does not have write permission to the task at this time");
		
		this.task = task;
		this.userGroup = userGroup;
		this.user = user;
	}
	
	
	/**
	 * User has no access to perform action
	 * 
	 * @param garrevexUserId
	 * @param userId 
	 */
	public InvalidPermissionException(String garrevexUserId, String userId) {
		// Either id may be null; string concatenation then prints "null" in the message.
		super("User '"+garrevexUserId+"' '"+userId+"' does not have write permission to the task at this time");
		
		this.userId = userId;
		this.garrevexUserId = garrevexUserId;
	}

	/**
	 * @return the task
	 */
	public Task getTask() {
		return task;
	}

	/**
	 * @return the user
	 */
	public TaskUser getUser() {
		return user;
	}

	/**
	 * @return the userGroup
	 */
	public TaskUserGroup getUserGroup() {
		return userGroup;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the garrevexUserId
	 */
	public String getGarrevexUserId() {
		return garrevexUserId;
	}
}
