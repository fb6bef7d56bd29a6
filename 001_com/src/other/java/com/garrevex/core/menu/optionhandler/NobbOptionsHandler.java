/*
 * Handles only the options id "nobb" and shows its menu element only when
 * NobbOptionsPage.isUsingNobb() returns true.
 */
package com.garrevex.core.menu.optionhandler;

import com.selrivo.options.NobbOptionsPage;

public class NobbOptionsHandler implements OptionsHandler {
	
	@Override
	public boolean handleOptions(String optionsId) {
		return optionsId.equals("nobb");
	}
	
	@Override
	public boolean showMenuElement(String optionsId) {
		return NobbOptionsPage.isUsingNobb();
	}
}
