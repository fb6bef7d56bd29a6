/*
 * Stand-in for com.jgoodies.swing.application.AbstractMainFrame from the JGoodies Swing Suite,
 * which no registry serves. The application's main window: closing it asks
 * requestForWindowClose(), and when that agrees the application is told it ends and exits.
 */
package com.jgoodies.swing.application;

import com.jgoodies.swing.AbstractFrame;
import com.jgoodies.util.Utilities;

public abstract class AbstractMainFrame extends AbstractFrame {

    protected AbstractMainFrame(String title) {
        super(title);
    }

    /** Whether the window may close; it may unless a subclass says otherwise. */
    public boolean requestForWindowClose() {
        return true;
    }

    /** The application is about to end: the window's state is stored. */
    public void aboutToExitApplication() {
        storeState();
    }

    @Override
    protected void doCloseWindow() {
        if (requestForWindowClose()) {
            aboutToExitApplication();
            dispose();
            if (Utilities.systemExitAllowed()) {
                System.exit(0);
            }
        }
    }
}
