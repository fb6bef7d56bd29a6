/*
 * Decides, per options id, whether the id is handled and whether its menu element is shown.
 */
package com.garrevex.core.menu.optionhandler;

public interface OptionsHandler {

    public boolean handleOptions(String id);

    public boolean showMenuElement(String id);
}
