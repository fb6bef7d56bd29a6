/*
 * Module lifecycle hook whose restored callback only prints a message to standard output.
 */
package com.garrevex.netbeans.ui.clockandresizer;

import org.openide.modules.ModuleInstall;

public class Installer extends ModuleInstall {
    
    @Override
    public void restored() {
        System.out.println("ClockAndResizerPlugin: restored()");
    }
    
}
