/*
 * Contract shared by User and UserGroup for anything that owns rights: an owner id, a display name
 * and a changeable list of sys_memberObject rights.
 */
package com.garrevex.role.model;

import com.garrevex.dataObjects.sys_memberObject;

import java.util.List;

public interface RoleHolder
{
	public String getRoleOwnerId();

	public String getRoleOwnerName();

	public List<sys_memberObject> getAssignedRoles();

	public void addRole(sys_memberObject right);

	public sys_memberObject removeRole(sys_memberObject right);
}
