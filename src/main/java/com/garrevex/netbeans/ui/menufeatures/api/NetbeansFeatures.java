package com.garrevex.netbeans.ui.menufeatures.api;

import java.awt.Frame;
import java.awt.GraphicsDevice;

import org.openide.LifecycleManager;
import org.openide.awt.Toolbar;
import org.openide.awt.ToolbarPool;
import org.openide.windows.TopComponent;
import org.openide.windows.WindowManager;

/**
 * The platform features the Garrevex menus offer: full screen, the output console, exit and the
 * toolbars.
 */
public class NetbeansFeatures {

    /**
     * The id the platform gives the output window. findTopComponent gives null when no such window
     * exists.
     */
    private static final String OUTPUT_ID = "output"; // NOI18N

    /**
     * Shows the main window on the whole screen, or back in its window when it already is.
     */
    public static void toggleFullScreen() {
        Frame mainWindow = WindowManager.getDefault().getMainWindow();
        GraphicsDevice device = mainWindow.getGraphicsConfiguration().getDevice();
        if (!device.isFullScreenSupported()) {
            // Without full-screen support, XOR flips the maximized bits and leaves the iconified
            // bit alone: NORMAL 0 ^ 6 = 6 (maximized), and 6 ^ 6 = 0 (normal).
            mainWindow.setExtendedState(mainWindow.getExtendedState() ^ Frame.MAXIMIZED_BOTH);
        } else if (device.getFullScreenWindow() == mainWindow) {
            // Null ends full-screen mode and returns the window to its frame.
            device.setFullScreenWindow(null);
        } else {
            device.setFullScreenWindow(mainWindow);
        }
    }

    /**
     * Opens the output window, where the program's console output is shown.
     */
    public static void showConsole() {
        TopComponent outputWindow = WindowManager.getDefault().findTopComponent(OUTPUT_ID);
        // With no output window registered, this does nothing.
        if (outputWindow != null) {
            outputWindow.open();
            outputWindow.requestActive();
        }
    }

    public static void exitSystem() {
        LifecycleManager.getDefault().exit();
    }

    public static void hideAllToolbars() {
        for (Toolbar toolbar : ToolbarPool.getDefault().getToolbars()) {
            // The toolbars are only hidden, not removed, so setVisible(true) shows them again.
            toolbar.setVisible(false);
        }
    }
}
