/*
 * Stand-in for com.jgoodies.swing.util.WindowUtils from the JGoodies Swing Suite, which no registry
 * serves. Keeps a window's bounds in preferences and sets its icons.
 */
package com.jgoodies.swing.util;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

public final class WindowUtils {

    private WindowUtils() {
    }

    /** Remembers the normal bounds of a window while it is moved and resized. */
    public static class SizeChangeHandler extends ComponentAdapter {
        private final Window window;

        public SizeChangeHandler(Window window) {
            this.window = window;
        }

        @Override
        public void componentResized(ComponentEvent e) {
            remember();
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            remember();
        }

        private void remember() {
            if (!(window instanceof Frame) || ((Frame) window).getExtendedState() == Frame.NORMAL) {
                ((javax.swing.RootPaneContainer) window).getRootPane().putClientProperty(NORMAL_BOUNDS, window.getBounds());
            }
        }
    }

    static final String NORMAL_BOUNDS = "WindowUtils.normalBounds";

    private static String prefix(Window w) {
        return w.getName() == null ? "window" : w.getName();
    }

    /** Puts the window back where the preferences say, if that is on the screen. */
    public static void restoreBounds(Window window, Preferences prefs) {
        String p = prefix(window);
        int x = prefs.getInt(p + ".x", Integer.MIN_VALUE);
        if (x == Integer.MIN_VALUE) {
            return;
        }
        Rectangle r = new Rectangle(x, prefs.getInt(p + ".y", 0), prefs.getInt(p + ".width", window.getWidth()), prefs.getInt(p + ".height", window.getHeight()));
        Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        if (screen.intersects(r)) {
            window.setBounds(r.intersection(screen));
        }
        if (window instanceof Frame && prefs.getBoolean(p + ".maximized", false)) {
            ((Frame) window).setExtendedState(Frame.MAXIMIZED_BOTH);
        }
    }

    public static void storeBounds(Preferences prefs, Window window) {
        String p = prefix(window);
        Rectangle r = window.getBounds();
        boolean maximized = window instanceof Frame && (((Frame) window).getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH;
        if (maximized && window instanceof javax.swing.RootPaneContainer) {
            Object normal = ((javax.swing.RootPaneContainer) window).getRootPane().getClientProperty(NORMAL_BOUNDS);
            if (normal instanceof Rectangle) {
                r = (Rectangle) normal;
            }
        }
        prefs.putInt(p + ".x", r.x);
        prefs.putInt(p + ".y", r.y);
        prefs.putInt(p + ".width", r.width);
        prefs.putInt(p + ".height", r.height);
        prefs.putBoolean(p + ".maximized", maximized);
    }

    /** Gives the window the icons that are there, the small one first. */
    public static void setImageIcon(Window window, Image small, Image large) {
        List<Image> images = new ArrayList<>();
        if (small != null) {
            images.add(small);
        }
        if (large != null) {
            images.add(large);
        }
        if (!images.isEmpty()) {
            window.setIconImages(images);
        }
    }
}
