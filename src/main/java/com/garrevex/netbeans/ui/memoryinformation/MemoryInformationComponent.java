/*
 * Supplies a memory status bar item as the component that the NetBeans status line shows for this
 * provider.
 */
package com.garrevex.netbeans.ui.memoryinformation;

import com.jidesoft.status.MemoryStatusBarItem;

import java.awt.Component;

import org.openide.awt.StatusLineElementProvider;

public class MemoryInformationComponent implements StatusLineElementProvider {

    private final MemoryStatusBarItem gc;

    public MemoryInformationComponent() {
        // Built once per provider, so every call to getStatusLineElement returns this same item.
        gc = new MemoryStatusBarItem();
    }

    @Override
    public Component getStatusLineElement() {
        return gc;
    }
}
