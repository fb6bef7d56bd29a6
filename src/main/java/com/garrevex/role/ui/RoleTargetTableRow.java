package com.garrevex.role.ui;

import com.garrevex.role.roles.RoleTargetType;
import com.jgoodies.binding.beans.Model;

/**
 * One row of the role target table: a target and whether the role is granted on it. Changing
 * granted fires a "granted" property change.
 */
public class RoleTargetTableRow extends Model
{
	private boolean granted;
	private final String id;
	private final String name;
	private final RoleTargetType roleType;

	public RoleTargetTableRow(boolean granted, String id, String name, RoleTargetType roleType)
	{
		this.granted = granted;
		this.id = id;
		this.name = name;
		this.roleType = roleType;
	}

	public boolean isGranted()
	{
		return granted;
	}

	public void setGranted(boolean granted)
	{
		// The old value is passed on so listeners get both. No event fires when the value is
		// unchanged.
		boolean old = this.granted;
		this.granted = granted;
		firePropertyChange("granted", old, granted);
	}

	public String getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * The name of the target's type; rows are grouped by it.
	 */
	public String getRoleTypeName()
	{
		// A null type gives an empty name, so such rows group together.
		return roleType == null ? "" : roleType.getName();
	}
}
