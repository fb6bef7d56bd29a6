package com.jgoodies.swing.plaf;

import javax.swing.LookAndFeel;

/**
 * A look and feel together with the theme it is shown in (null for a look without themes).
 */
public final class LookConfiguration {

    /**
     * An unchangeable pair, in which the theme may be null.
     */
    private final LookAndFeel lookAndFeel;
    private final Object theme;

    public LookConfiguration(LookAndFeel lookAndFeel, Object theme) {
        this.lookAndFeel = lookAndFeel;
        this.theme = theme;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public Object getTheme() {
        return theme;
    }
}
