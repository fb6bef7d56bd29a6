/*
 * Appends Group objects to a private ArrayList; getGroups exposes that list directly, and it
 * starts empty after construction.
 */
package com.garrevex.handyman.model;

import java.util.ArrayList;
import java.util.Collection;

public class GroupList {

	private Collection groupList;

	public GroupList() {
		groupList = new ArrayList();
	}

	public void addGroup(Group group) {
		groupList.add(group);
	}

	public Collection getGroups() {
		return groupList;
	}
}
