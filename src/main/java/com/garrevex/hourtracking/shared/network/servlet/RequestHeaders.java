package com.garrevex.hourtracking.shared.network.servlet;

/**
 * Containing only the definition of headers that will be used.
 * 
 */
public class RequestHeaders {
	// ###### BEGIN Server header definition
	// Her er alle headere som sendes fra klient til server.

	public static final String CLIENT_NAME = "CLIENT-NAME";
	/**
	 * Header names are matched as exact strings on both sides. Renaming one breaks every peer
	 * still using the old name.
	 */
	public static final String CLIENT_VERSION = "CLIENT-VERSION";
	public static final String ORGANIZATION_NUMBER = "ORGANIZATION-NUMBER";
	public static final String ORGANIZATION_NAME = "ORGANIZATION-NAME";
	public static final String ORGANIZATION_PASSWORD = "ORGANIZATION-PASSWORD";
	public static final String USER_ID = "USER-ID";
	public static final String NEW_VERSION = "NEW-VERSION";
	public static final String USE_GZIP = "USE-GZIP";
	public static final String SYNC_VERSION = "SYNC-VERSION";
	public static final String NOTIFY_EMAIL = "NOTIFY-EMAIL";
	public static final String HOUR_ID = "HOUR-ID";
	// ###### END Server header definition
}
