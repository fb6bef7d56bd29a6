package com.garrevex.olfi.modules.tasks.module.exception;

import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;

/**
 * As with the permission exception, only one pair of fields is set depending on the constructor
 * used; the rest stay null.
 */
public class InvalidUserException extends Exception {

	private TaskUser user = null;
	private Task task = null;
	
	
	private String garrevexUserId = null;
	private String userId = null;
	
	/**
	 * 
	 * User does not exist in the task
	 * 
	 * @param task
	 * @param user 
	 */
	public InvalidUserException(Task task, TaskUser user) {
		// Concatenation calls toString on the user, so a null user is allowed here.
		super("User '"+user+"' does not exist in the current task");
		
		this.task = task;
		this.user = user;
	}
	
		
	/**
	 * User identified by ids does not exist in the task
	 * 
	 * @param garrevexUserId
	 * @param userId 
	 */
	public InvalidUserException(String garrevexUserId, String userId) {
		super("User '"+garrevexUserId+"' '"+userId+"' does not exist in the current task");
		
		this.garrevexUserId = garrevexUserId;
		this.userId = userId;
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


	/**
	 * @return the user
	 */
	public TaskUser getUser() {
		return user;
	}


	/**
	 * @return the task
	 */
	public Task getTask() {
		return task;
	}
}
