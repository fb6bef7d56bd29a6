/*
 * Stand-in for JIDE's commercial wizard (com.jidesoft.wizard), which no registry serves.
 * The look the wizards of the program take.
 */
package com.jidesoft.wizard;

public final class WizardStyle {

    private WizardStyle() {
    }

    /** The wizards look the same in every style here. */
    public static void setStyle(int newStyle) {
    }
}
