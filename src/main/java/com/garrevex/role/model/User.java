/*
 * Role holder for one user, wrapping a selgerObject with the groups it belongs to and its directly
 * assigned rights. The constructor copies both lists, so later changes to the caller's lists don't
 * reach this object. Getters return read-only views, so rights change only through addRole and
 * removeRole.
 */
package com.garrevex.role.model;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.sys_memberObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class User implements RoleHolder
{
	private final selgerObject user;
	private final List<UserGroup> memberOfGroups;
	private final List<sys_memberObject> roles;

	/**
	 * Both lists must be non-null, because the ArrayList copy constructor throws on null.
	 */
	public User(selgerObject user, List<UserGroup> memberOfGroups, List<sys_memberObject> directRights)
	{
		this.user = user;
		this.memberOfGroups = new ArrayList<>(memberOfGroups);
		this.roles = new ArrayList<>(directRights);
	}

	public selgerObject getUser()
	{
		return user;
	}

	public List<UserGroup> getMemberOfGroups()
	{
		return Collections.unmodifiableList(memberOfGroups);
	}

	@Override
	public void addRole(sys_memberObject right)
	{
		roles.add(right);
	}

	@Override
	public sys_memberObject removeRole(sys_memberObject right)
	{
		// Matches with sys_memberObject.equals, unlike UserGroup, which matches through the
		// comparator. Only the first equal entry is removed. Returns the argument on success and
		// null when nothing matched.
		if (roles.remove(right))
		{
			return right;
		}
		else
		{
			return null;
		}
	}

	@Override
	public List<sys_memberObject> getAssignedRoles()
	{
		return Collections.unmodifiableList(roles);
	}

	@Override
	public String getRoleOwnerId()
	{
		return user.getSelgerid();
	}

	@Override
	public String getRoleOwnerName()
	{
		return user.getNavn();
	}
}
