/*
 * Login listener that puts the accountant role into RoleRegister when a user logs in and clears
 * the register on log-off. The register therefore holds roles only while a session is active. The
 * login-started and log-off-started events do nothing.
 */
package com.garrevex.role.roles;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.modules.agency.roles.AccountantRole;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

public class RoleInstaller implements LogListener
{
	private static class SingletonHolder
	{
		private static final RoleInstaller INSTANCE = new RoleInstaller();
	}

	public static RoleInstaller getInstance()
	{
		return SingletonHolder.INSTANCE;
	}

	private RoleInstaller()
	{
	}

	@Override
	public void loggedIn(LogEvent event)
	{
		// Adding the role again on each login causes no duplicates, because the register is keyed
		// by id and replaces the earlier entry.
		RoleRegister.getInstance().addRole(AccountantRole.getInstance());

	}

	@Override
	public void loginStarted(LogEvent event, ProgressRunnable loginRunnable)
	{
	}

	@Override
	public void loggedOff(LogEvent event)
	{
		RoleRegister.getInstance().clearRoles();
	}

	@Override
	public void logOffStarted(LogEvent event)
	{
	}
}
