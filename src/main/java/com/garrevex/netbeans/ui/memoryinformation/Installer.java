/*
 * Prints a line to standard output when the NetBeans module system restores this module.
 */
package com.garrevex.netbeans.ui.memoryinformation;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {

    @Override
    public void restored() {
        System.out.println("MemoryInformationPlugin: restored()");
    }
}
