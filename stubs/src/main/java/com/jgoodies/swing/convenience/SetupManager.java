/*
 * Stand-in for com.jgoodies.swing.convenience.SetupManager from the JGoodies Swing Suite, which no
 * registry serves. At start it shows the licence agreement that the resource bundle key
 * license.agreement.path names and asks the user to accept it; nothing else passes the check,
 * and without the agreement, or without a screen to ask on, the answer is no. It also counts how
 * often the application has been used.
 */
package com.jgoodies.swing.convenience;

import com.jgoodies.swing.application.Globals;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public final class SetupManager {

    private static final String AGREEMENT_KEY = "license.agreement.path";

    private SetupManager() {
    }

    /** Shows the licence agreement and returns whether the user accepted it. */
    public static boolean checkLicense() {
        URL agreement = agreement();
        if (agreement == null || GraphicsEnvironment.isHeadless()) {
            return false;
        }
        JEditorPane text;
        try {
            text = new JEditorPane(agreement);
        } catch (IOException e) {
            return false;
        }
        text.setEditable(false);
        JScrollPane scroll = new JScrollPane(text);
        scroll.setPreferredSize(new Dimension(560, 400));
        Object[] options = {"Jeg godtar", "Jeg godtar ikke"};
        int answer = JOptionPane.showOptionDialog(null, scroll, "Lisensavtale", JOptionPane.YES_NO_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, options[1]);
        return answer == 0;
    }

    /** The place of the agreement the application's resource bundle names, or null. */
    private static URL agreement() {
        Globals globals = current();
        if (globals == null) {
            return null;
        }
        String path;
        try {
            path = ResourceBundle.getBundle(globals.getResourcesBundlePath()).getString(AGREEMENT_KEY);
        } catch (MissingResourceException e) {
            return null;
        }
        URL url = Thread.currentThread().getContextClassLoader().getResource(path);
        if (url == null && new File(path).isFile()) {
            try {
                url = new File(path).toURI().toURL();
            } catch (IOException e) {
                return null;
            }
        }
        return url;
    }

    /** Counts one more use of the application in the user's preferences. */
    public static void incrementUsageCounter() {
        Globals globals = current();
        if (globals != null) {
            Preferences prefs = Preferences.userRoot().node(globals.getPreferencesNode());
            prefs.putInt("usage.count", prefs.getInt("usage.count", 0) + 1);
        }
    }

    private static Globals current() {
        return Globals.current();
    }
}
