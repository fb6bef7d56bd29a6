package com.garrevex.role.roles;

/**
 * A role target of a given type, known by its id and shown by its name.
 */
public class DefaultRoleTarget implements RoleTarget
{
	private final RoleTargetType targetType;
	private final String id;
	private final String name;

	public DefaultRoleTarget(RoleTargetType targetType, String id, String name)
	{
		this.targetType = targetType;
		this.id = id;
		this.name = name;
	}

	/**
	 * Numeric ids are stored as decimal text, so 42 and "42" give the same id.
	 */
	public DefaultRoleTarget(RoleTargetType targetType, int id, String name)
	{
		this(targetType, Integer.toString(id), name);
	}

	@Override
	public String getId()
	{
		return id;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public RoleTargetType getTargetType()
	{
		return targetType;
	}
}
