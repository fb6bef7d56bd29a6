/*
 * Describes the project maintenance group, which MoveMainProjectRoutine joins through the shared
 * groupId constant.
 */
package com.garrevex.olfi.modules.project.commonroutines;

import com.garrevex.olfi.modules.commonroutines.DefaultGroupDescriptor;

import java.awt.Component;

public class ProjectGroup extends DefaultGroupDescriptor {
	/**
	 * Routines pass this value to setGroupId, so changing it here moves them with it.
	 */
	public static final String groupId = "Projects";
	
	public ProjectGroup() {
		setGroupId(groupId);
		setTitle("Prosjekt");
		setSubtitle("Vedlikeholdsrutiner for prosjekt");
		setDescription("I denne gruppen finner du rutiner for prosjektvedlikehold og prosjektflytting.");
		setLargeIconPath("images/32/project.png");
		setSmallIconPath("images/16/project.png");
	}
	
	/**
	 * Returning null means the group supplies no custom component.
	 */
	@Override
	public Component getCustomComponent() {
		return null;
	}

}
