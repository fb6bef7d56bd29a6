/*
 * Callbacks an override field fires when it shows or hides its input.
 */
package com.garrevex.gui.overridefield;

import java.awt.Component;

public interface OverrideListener {

    public void fieldShown(Component inputComponent);

    public void fieldHidden(Component inputComponent);
}
