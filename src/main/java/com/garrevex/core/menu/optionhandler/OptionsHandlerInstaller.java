/*
 * Registers a new NobbOptionsHandler with MenuBuilder each time addOptionsHandlers is called.
 */
package com.garrevex.core.menu.optionhandler;

import com.garrevex.core.menu.MenuBuilder;

public class OptionsHandlerInstaller {

    public static void addOptionsHandlers() {
        MenuBuilder.addOptionsHandler(new NobbOptionsHandler());
    }
}
