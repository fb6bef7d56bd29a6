package com.garrevex.handyman.model.checklist;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Groups linked to one checklist type, kept in insertion order.
 */
public class GroupList {
	/**
	 * Contains different references to linked groups for this
	 * checklistType
	 */
	private Collection groups = new ArrayList();
	
	public void addGroup(Group group){
		groups.add(group);
	}
	
	/**
	 * Exposes the backing collection, so callers can add or remove groups directly.
	 */
	public Collection getGroups(){
		return groups;
	}
}
