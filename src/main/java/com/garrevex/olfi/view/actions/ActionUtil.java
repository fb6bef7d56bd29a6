/*
 * Copies display properties from one Swing action to another, so a second action can mirror the
 * first one's label, icons, descriptions and selection state.
 */
package com.garrevex.olfi.view.actions;

import javax.swing.Action;

public class ActionUtil {

    
    /**
     * Each of the nine listed keys is overwritten on the target, with null when the source has no
     * value for it. Keys not listed, such as MNEMONIC_KEY and ACTION_COMMAND_KEY, keep the
     * target's values.
     */
    public static void copyActionValues(Action source, Action target) {
        target.putValue(Action.NAME, source.getValue(Action.NAME));
        target.putValue(Action.ACCELERATOR_KEY, source.getValue(Action.ACCELERATOR_KEY));
        target.putValue(Action.DEFAULT, source.getValue(Action.DEFAULT));
        target.putValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY, source.getValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY));
        target.putValue(Action.LARGE_ICON_KEY, source.getValue(Action.LARGE_ICON_KEY));
        target.putValue(Action.LONG_DESCRIPTION, source.getValue(Action.LONG_DESCRIPTION));
        target.putValue(Action.SELECTED_KEY, source.getValue(Action.SELECTED_KEY));
        target.putValue(Action.SHORT_DESCRIPTION, source.getValue(Action.SHORT_DESCRIPTION));
        target.putValue(Action.SMALL_ICON, source.getValue(Action.SMALL_ICON));
    }
}
