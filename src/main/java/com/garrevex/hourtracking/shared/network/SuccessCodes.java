package com.garrevex.hourtracking.shared.network;

/**
 * Success codes start at 10000, outside the 5xx to 7xx range used by ErrorCodes.
 */
public class SuccessCodes {
	// ###### BEGIN successcode definitions
	// 10 000 - Direkte OK
	// 10 001 - Direkte OK, det er ingen data å sende.
	public static int OK = 10000;
	public static int NO_DATA = 10001;
	// ###### END successcode definitions
}
