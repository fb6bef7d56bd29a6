/*
 * Role holder for a group record that keeps a private copy of the group's rights and exposes it
 * read-only. Removal matches by role id, target table and target id through
 * Sys_memberObjectComparator rather than equals. So a freshly built right with the same fields
 * removes the stored one.
 */
package com.garrevex.role.model;

import com.garrevex.dataObjects.sys_groupObject;
import com.garrevex.dataObjects.sys_memberObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UserGroup implements RoleHolder
{
	private final sys_groupObject group;
	private final List<sys_memberObject> rights;

	public UserGroup(sys_groupObject group, List<sys_memberObject> rights)
	{
		this.group = group;
		this.rights = new ArrayList<>(rights);

	}

	public sys_groupObject getGroup()
	{
		return group;
	}

	@Override
	public List<sys_memberObject> getAssignedRoles()
	{
		return Collections.unmodifiableList(rights);
	}

	@Override
	public void addRole(sys_memberObject right)
	{
		rights.add(right);
	}

	@Override
	public sys_memberObject removeRole(sys_memberObject right)
	{
		// Uses an explicit iterator so the match can be removed during the loop. Only the first
		// entry comparing equal is removed, and the stored instance is returned, not the argument.
		// Returns null if nothing matched.
		for (Iterator<sys_memberObject> iterator = rights.iterator(); iterator.hasNext();)
		{
			sys_memberObject next = iterator.next();
			if (Sys_memberObjectComparator.getInstance().compare(next, right) == 0)
			{
				iterator.remove();
				return next;
			}
		}
		return null;
	}

	@Override
	public String getRoleOwnerId()
	{
		// Turns the numeric group id into a decimal string to fit the String owner-id contract;
		// for example, 42 becomes "42".
		return Integer.toString(group.getSys_group_id());
	}

	@Override
	public String getRoleOwnerName()
	{
		return group.getName();
	}

}
