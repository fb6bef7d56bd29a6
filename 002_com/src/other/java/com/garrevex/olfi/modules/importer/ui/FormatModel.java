/*
 * Presents import formats as one flat list split into groups for a groupable list. Only groups
 * reported as having visible and enabled children are kept, and a flat index is mapped to a group
 * by walking the groups in order and summing their sizes.
 */
package com.garrevex.olfi.modules.importer.ui;

import com.jidesoft.list.AbstractGroupableListModel;
import com.garrevex.olfi.modules.importer.settings.ImportPropertyUtil;
import com.garrevex.olfi.modules.importer.storage.ImportStorage;

import java.util.ArrayList;
import java.util.List;

public class FormatModel extends AbstractGroupableListModel {

	private final List<Group> groups = new ArrayList<Group>();

	public FormatModel(ImportStorage importLoader) {
		this(importLoader, false);
	}

	public FormatModel(ImportStorage importLoader, boolean global) {

		for(String groupId : ImportPropertyUtil.listGroupIds()) {
			if(ImportPropertyUtil.groupHasVisibleAndEnabledChildren(groupId))
				groups.add(new Group(ImportPropertyUtil.getGroup(groupId)));
		}
	}

	public int getSize() {
		int i = 0;
		for(Group g: groups) {
			i += g.size();
		}
		return i;
	}

	/**
	 * Adds group sizes until the index falls inside one. With sizes 2 and 3, index 3 skips the
	 * first group (count 2) and returns element 1 of the second. Index 5 throws with max 5.
	 */
	public Object getElementAt(int index) {
		int countedGroupMembers = 0;
		if(index > -1)
			for(Group g: groups) {
				if(g.size() + countedGroupMembers <= index)
					countedGroupMembers += g.size();
				else
					return g.get(index - countedGroupMembers);
			}
		throw new ArrayIndexOutOfBoundsException("Index "+ index +" is out of bounds "+
				(index > -1 ? "(max: "+countedGroupMembers+")" : ""));
	}

	/**
	 * Uses the same walk as getElementAt, but a negative or too-large index returns the last group
	 * instead of throwing.
	 */
	public Object getGroupAt(int index) {
		int countedGroupMembers = 0;
		if(index > -1)
			for(Group g: groups) {
				if(g.size() + countedGroupMembers <= index)
					countedGroupMembers += g.size();
				else
					return g;
			}
		return groups.get(groups.size() - 1);
	}

	public Object[] getGroups() {
		return groups.toArray();
	}
}
