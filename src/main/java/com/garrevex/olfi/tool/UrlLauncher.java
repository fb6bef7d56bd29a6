package com.garrevex.olfi.tool;

/**
 * Moved to core-util; this name delegates to com.garrevex.core.util.UrlLauncher.
 */
public class UrlLauncher {

	/**
	 * Adds nothing of its own; every call goes to the core-util class.
	 */
	public static void openURL(String url) {
		com.garrevex.core.util.UrlLauncher.openURL(url);
	}
}
