package com.garrevex.olfi.modules.help;

/**
 * Marks the help module: its class loader is the one that finds the help set
 * (com/garrevex/help/Garrevex.hs) and the help pages.
 */
public final class JavaHelp {

	/**
	 * Private, so no instance is made outside this class; only the class itself is of use.
	 */
	private JavaHelp() {
	}
}
