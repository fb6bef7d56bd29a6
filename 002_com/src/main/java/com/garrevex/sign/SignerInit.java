package com.garrevex.sign;

/**
 * Stand-in for the signing pad driver's setup: the pad is a device reached through a native
 * library that is not on this machine. It keeps the serial port and the driver folder
 * (with its 32 and 64 subfolders) that the signing pad options hand it; nothing is loaded.
 */
public class SignerInit {

	private static String port;
	private static String lib_path;

	public static void setPort(String port) {
		SignerInit.port = port;
	}

	public static void setLib_path(String lib_path) {
		SignerInit.lib_path = lib_path;
	}
}
