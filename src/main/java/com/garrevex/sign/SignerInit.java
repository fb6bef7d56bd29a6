package com.garrevex.sign;

/**
 * Stand-in for the signing pad driver's setup: the pad is a device reached through a native
 * library that is not on this machine. The signing pad options hand it the serial port and the
 * driver folder (with its 32 and 64 subfolders); nothing reads them, so nothing is kept and
 * nothing is loaded.
 */
public class SignerInit {

	/**
	 * Both setters ignore their argument, so calling them in any order has no effect.
	 */
	public static void setPort(String port) {
	}

	public static void setLib_path(String lib_path) {
	}
}
