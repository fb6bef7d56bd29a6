/*
 * Module installer that, when the module is restored, sets a system property naming the
 * LookAndFeel/MenuBar.instance layer entry as the menu bar.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        System.out.println("GarrevexMenubar: restored()");
        installMenubar();
    }

    /**
     * We install our own menubar instance
     */
    private void installMenubar() {
        System.setProperty("netbeans.winsys.menu_bar.path", "LookAndFeel/MenuBar.instance");
    }
}
