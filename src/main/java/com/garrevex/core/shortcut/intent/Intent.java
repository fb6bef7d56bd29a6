/*
 * Marks a Swing Action that can be found by a string id.
 */
package com.garrevex.core.shortcut.intent;

import javax.swing.Action;

public interface Intent extends Action {

    public String getIntentId();

}
