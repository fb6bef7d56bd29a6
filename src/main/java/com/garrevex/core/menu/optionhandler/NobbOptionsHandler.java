/*
 * Answers true to handleOptions only for the id "nobb"; showMenuElement ignores its id and returns
 * NobbOptionsPage.isUsingNobb().
 */
package com.garrevex.core.menu.optionhandler;

import com.garrevex.olfi.modules.varer.nobb.options.NobbOptionsPage;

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
