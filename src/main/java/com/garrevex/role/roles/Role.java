/*
 * A grantable role: a numeric id, a display name, small and large icons, and the target types it
 * can apply to.
 */
package com.garrevex.role.roles;

import java.util.List;

import javax.swing.ImageIcon;

public interface Role
{
	public int getId();

	public String getName();

	public ImageIcon getSmallIcon();

	public ImageIcon getLargeIcon();

	public List<RoleTargetType> getTypes();
}
