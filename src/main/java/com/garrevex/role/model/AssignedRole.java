/*
 * Immutable value that ties a Role to a target type and a target id string. Equality and hashing
 * use all three fields, so instances work as set members or map keys.
 */
package com.garrevex.role.model;

import com.garrevex.role.roles.Role;
import com.garrevex.role.roles.RoleTargetType;

import java.util.Objects;

public class AssignedRole
{
	private final Role role;
	private final RoleTargetType type;
	private final String target;

	public AssignedRole(Role role, RoleTargetType type, String target)
	{
		super();
		this.role = role;
		this.type = type;
		this.target = target;
	}

	public Role getRole()
	{
		return role;
	}

	public RoleTargetType getType()
	{
		return type;
	}

	public String getTargetId()
	{
		return target;
	}

	@Override
	public int hashCode()
	{
		// Starts at 7 and multiplies by 61 before adding each field's hash. Objects.hashCode gives
		// 0 for null, so any field may be null.
		int hash = 7;
		hash = 61 * hash + Objects.hashCode(role);
		hash = 61 * hash + Objects.hashCode(type);
		hash = 61 * hash + Objects.hashCode(target);
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Requires the exact same class rather than using instanceof, so a subclass instance never
		// equals an AssignedRole even when all fields match.
		if (getClass() != obj.getClass())
		{
			return false;
		}
		final AssignedRole other = (AssignedRole) obj;
		if (!Objects.equals(this.role, other.role))
		{
			return false;
		}
		if (!Objects.equals(this.type, other.type))
		{
			return false;
		}
		if (!Objects.equals(this.target, other.target))
		{
			return false;
		}
		return true;
	}
}
