/*
 * Stand-in for com.jgoodies.swing.application.ActionManager from the JGoodies Swing Suite, which no
 * registry serves. Keeps the application's actions by id; an action registered takes its label
 * (with & before the mnemonic), tooltip and accelerator from the actions bundle when it has them.
 */
package com.jgoodies.swing.application;

import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class ActionManager {

    private static final Map<String, Action> ACTIONS = new HashMap<>();
    private static ResourceBundle bundle;

    private ActionManager() {
    }

    public static void setBundlePath(String path) {
        bundle = ResourceBundle.getBundle(path);
    }

    public static Action register(String id, Action action) {
        ACTIONS.put(id, action);
        String label = text(id + ".label");
        if (label != null) {
            int amp = label.indexOf('&');
            if (amp >= 0 && amp + 1 < label.length()) {
                action.putValue(Action.MNEMONIC_KEY, (int) Character.toUpperCase(label.charAt(amp + 1)));
                label = label.substring(0, amp) + label.substring(amp + 1);
            }
            action.putValue(Action.NAME, label);
        }
        String tooltip = text(id + ".tooltip");
        if (tooltip != null) {
            action.putValue(Action.SHORT_DESCRIPTION, tooltip);
        }
        String accelerator = text(id + ".accelerator");
        if (accelerator != null && KeyStroke.getKeyStroke(accelerator) != null) {
            action.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(accelerator));
        }
        return action;
    }

    private static String text(String key) {
        try {
            return bundle == null ? null : bundle.getString(key);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
