/*
 * Stand-in for com.jgoodies.util.ScreenUtils from the JGoodies UIF, which no registry serves.
 * Places windows on the screen.
 */
package com.jgoodies.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** Centres the component on the screen's usable area. */
    public static void locateOnScreenCenter(Component component) {
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        component.setLocation(screen.x + Math.max(0, (screen.width - component.getWidth()) / 2),
                screen.y + Math.max(0, (screen.height - component.getHeight()) / 2));
    }
}
