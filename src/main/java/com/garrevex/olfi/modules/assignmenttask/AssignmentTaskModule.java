/*
 * Registers assignment tasks with the task framework through TaskModule by supplying a module id,
 * a visible name and icons. Icon choice ignores the task, group and user passed in: small and
 * medium sizes both get the image under images/16, and large sizes get the image under images/32.
 */
package com.garrevex.olfi.modules.assignmenttask;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.tasks.TaskModule;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.tasks.data.TaskUser;
import com.garrevex.olfi.modules.tasks.data.TaskUserGroup;

import javax.swing.Icon;

public class AssignmentTaskModule implements TaskModule {

	@Override
	public String getModuleId() {
		// Returned verbatim, so any comparison against this id has to use exactly this spelling.
		return "AssigmentTask";
	}

	@Override
	public String getModuleVisualName() {
		return "Oppgavetildeling";
	}

	@Override
	public Icon getSmallTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser) {
		return GarrevexIcons.getIcon("images/16/help.png");
	}

	@Override
	public Icon getMediumTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser) {
		return GarrevexIcons.getIcon("images/16/help.png");
	}

	@Override
	public Icon getLargeTaskUserIcon(Task task, TaskUserGroup group, TaskUser taskUser) {
		return GarrevexIcons.getIcon("images/32/question.png");
	}
	
	@Override
	public Icon getSmallTaskIcon(Task taskIcon) {
		return GarrevexIcons.getIcon("images/16/help.png");
	}

	@Override
	public Icon getMediumTaskIcon(Task taskIcon) {
		return GarrevexIcons.getIcon("images/16/help.png");
	}

	@Override
	public Icon getLargeTaskIcon(Task taskIcon) {
		return GarrevexIcons.getIcon("images/32/question.png");
	}
	
	/**
	 * The update, finish, create and delete callbacks have no body, so these events change nothing
	 * in this module.
	 */
	@Override
	public void taskUpdated(Task task, TaskUser taskUser) {
	
	}

	@Override
	public void taskFinished(Task task, TaskUser taskUser) {
	
	}

	@Override
	public void taskCreated(Task task, String taskOwner) {
		
	}
	
	@Override
	public void taskDeleted(Task task, String deleterUserId) {
		
	}
}
