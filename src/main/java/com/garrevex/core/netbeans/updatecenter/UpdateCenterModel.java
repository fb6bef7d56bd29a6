/*
 * Static flags that Installer sets during boot and that the menu and status bar read later.
 */
package com.garrevex.core.netbeans.updatecenter;

public class UpdateCenterModel
{
	public static UpdateCenterType currentUpdateCenter = UpdateCenterType.NONE;
	public static UpdateCenterType forcedUpdateCenter = null;

	public static boolean lookForUpdates = true;
	public static boolean allowUpdates = true;
	public static boolean allowBeta = false;
}
