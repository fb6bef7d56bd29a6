/*
 * A single thing a role can be scoped to: its id, its name and its target type.
 */
package com.garrevex.role.roles;

public interface RoleTarget
{
	public String getId();

	public String getName();

	public RoleTargetType getTargetType();
}
