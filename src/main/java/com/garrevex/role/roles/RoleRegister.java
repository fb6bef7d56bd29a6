/*
 * Application-wide registry of available roles, stored in a map keyed by numeric id. Adding a role
 * whose id is already present replaces the earlier role.
 */
package com.garrevex.role.roles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoleRegister
{
	private static class SingletonHolder
	{
		private static final RoleRegister INSTANCE = new RoleRegister();
	}

	public static RoleRegister getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	private final Map<Integer, Role> availableRoles = new HashMap<>();

	public void addRole(Role role)
	{
		availableRoles.put(role.getId(), role);
	}

	public Role getRoleById(int role_id)
	{
		return availableRoles.get(role_id);
	}

	public boolean removeRole(Role role)
	{
		// The two-argument remove deletes only when the id currently maps to an equal role.
		// Another role with the same id stays, and the method returns false.
		return availableRoles.remove(role.getId(), role);
	}

	public void clearRoles()
	{
		availableRoles.clear();
	}

	public List<Role> getAvailableRoles()
	{
		// Returns a read-only snapshot copy. Its order follows HashMap iteration, not the order in
		// which roles were added.
		return Collections.unmodifiableList(new ArrayList<Role>(availableRoles.values()));
	}
}
