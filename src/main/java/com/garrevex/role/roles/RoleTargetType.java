/*
 * A category of role targets, with an id and a name, that lists the targets available under it.
 */
package com.garrevex.role.roles;

import java.util.List;

public interface RoleTargetType
{
	public String getId();

	public String getName();

	public List<RoleTarget> getTargetIdsForType();
}
