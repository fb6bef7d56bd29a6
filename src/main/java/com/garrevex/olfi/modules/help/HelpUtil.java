/*
 * Tags an AWT component with a context-sensitive JavaHelp ID string.
 */
package com.garrevex.olfi.modules.help;

import java.awt.Component;

import javax.help.CSH;

public class HelpUtil {

	public static void setHelpIdOnComponent(Component comp, String id) {
		CSH.setHelpIDString(comp, id);
	}

}
