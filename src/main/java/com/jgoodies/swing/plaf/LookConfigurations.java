package com.jgoodies.swing.plaf;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.LookAndFeel;

/**
 * The look configuration the user has chosen, kept in the user's preferences as the class names
 * of the look and feel and of its theme.
 */
public final class LookConfigurations {

    private static final String LOOK_KEY = "lookAndFeel";
    private static final String THEME_KEY = "lookTheme";

    private LookConfiguration selectedConfiguration;

    public LookConfigurations(LookConfiguration selectedConfiguration) {
        this.selectedConfiguration = selectedConfiguration;
    }

    public LookConfiguration getSelectedConfiguration() {
        return selectedConfiguration;
    }

    public void storeIn(Preferences prefs) {
        // Without a selection both keys are removed, so a later restore selects none.
        if (selectedConfiguration == null) {
            prefs.remove(LOOK_KEY);
            prefs.remove(THEME_KEY);
            return;
        }
        // Only the class names are stored. Restoring creates new instances through a no-argument
        // constructor, so a look or theme without one cannot be restored.
        prefs.put(LOOK_KEY, selectedConfiguration.getLookAndFeel().getClass().getName());
        if (selectedConfiguration.getTheme() != null) {
            prefs.put(THEME_KEY, selectedConfiguration.getTheme().getClass().getName());
        } else {
            // The key is removed so that the theme of an earlier look is not restored together
            // with this one.
            prefs.remove(THEME_KEY);
        }
    }

    /**
     * The configuration stored in the preferences; none is selected when nothing is stored or the
     * stored classes cannot be loaded.
     */
    public static LookConfigurations restoreFrom(Preferences prefs) {
        String lookClassName = prefs.get(LOOK_KEY, null);
        if (lookClassName == null) {
            return new LookConfigurations(null);
        }
        try {
            // Any failure here gives no selection, including one that comes only from the theme.
            // Such failures are a missing class, a missing no-argument constructor, or a class
            // that is not a LookAndFeel.
            LookAndFeel look = (LookAndFeel) Class.forName(lookClassName).getDeclaredConstructor().newInstance();
            String themeClassName = prefs.get(THEME_KEY, null);
            Object theme = themeClassName == null ? null : Class.forName(themeClassName).getDeclaredConstructor().newInstance();
            return new LookConfigurations(new LookConfiguration(look, theme));
        } catch (Exception ex) {
            Logger.getLogger(LookConfigurations.class.getName()).log(Level.WARNING, "Can't restore " + lookClassName, ex);
            return new LookConfigurations(null);
        }
    }
}
